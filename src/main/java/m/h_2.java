package m;

import java.util.HashMap;

/**
 * Values keyed by long ids.
 */
public final class h_2 extends HashMap<Long, Object> {
}
