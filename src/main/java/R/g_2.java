package R;

/**
 * The emoji setup: b loads the metadata.
 */
public final class g_2 {
    public final h_2 b;

    public g_2(h_2 b) {
        this.b = b;
    }
}
