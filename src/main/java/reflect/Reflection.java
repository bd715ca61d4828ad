/*
 * Wraps the given class in a new ClassName on every call.
 */
package reflect;

public final class Reflection {
    public static ClassName getOrCreateKotlinClass(Class jClass) {
        return new ClassName(jClass);
    }
}
