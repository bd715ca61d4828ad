package u1;

import java.io.IOException;

/**
 * The connection was shut down.
 */
public final class a_2 extends IOException {
}
