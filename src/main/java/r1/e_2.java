package r1;

import java.io.IOException;

/**
 * Finds connections for a call; counts the failures it is told of.
 */
public final class e_2 {
    public int failures;

    public void c(IOException e) {
        failures++;
    }
}
