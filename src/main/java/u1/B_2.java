package u1;

import java.io.IOException;

/**
 * A stream the peer reset; a is the error code (8 refused, 9 cancel).
 */
public final class B_2 extends IOException {
    public final int a;

    public B_2(int a) {
        super("stream was reset: " + a);
        this.a = a;
    }
}
