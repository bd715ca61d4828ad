package o1;

public final class c_2 {
    /** The library's name, used in thread names. */
    public static final String g = "okhttp";
}
