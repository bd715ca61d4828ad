package z0;

/**
 * Shared helper created once by flatbuffers.Table; holds the size it was made with.
 */
public final class e_2 {
    public static e_2 c;
    public final int a;

    public e_2(int a) {
        this.a = a;
    }
}
