package reflect;

public final class LifecycleUtils {
    /** Throws when a required parameter is null. */
    public static void checkNotNull(Object value, String name) {
        if (value == null) {
            throw new NullPointerException("Parameter specified as non-null is null: " + name);
        }
    }
}
