package m;

import java.util.HashMap;

/**
 * A plain key-value map.
 */
public class j_2 extends HashMap {
    public j_2(int capacity) {
        super(capacity);
    }
}
