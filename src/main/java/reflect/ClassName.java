/*
 * Holds a Java class and, once at load time, builds a shared map from Java class names to Kotlin
 * type names.
 */
package reflect;

import java.util.HashMap;

/**
 * A Java class together with the Kotlin names of the built-in types.
 */
public final class ClassName {
    /** Java class name to Kotlin name, for primitives and the types Kotlin maps. */
    public static final HashMap kotlinNames = new HashMap();
    public final Class jClass;

    static {
        // A flat array of pairs: each Java name is followed by its Kotlin simple name, and
        // collection types carry a collections prefix.
        String[] names = {"boolean", "Boolean", "char", "Char", "byte", "Byte", "short", "Short", "int", "Int",
                "float", "Float", "long", "Long", "double", "Double", "java.lang.Boolean", "Boolean",
                "java.lang.Character", "Char", "java.lang.Byte", "Byte", "java.lang.Short", "Short",
                "java.lang.Integer", "Int", "java.lang.Float", "Float", "java.lang.Long", "Long",
                "java.lang.Double", "Double", "java.lang.Object", "Any", "java.lang.String", "String",
                "java.lang.CharSequence", "CharSequence", "java.lang.Throwable", "Throwable",
                "java.lang.Number", "Number", "java.lang.Comparable", "Comparable", "java.lang.Enum", "Enum",
                "java.lang.annotation.Annotation", "Annotation", "java.lang.Iterable", "collections.Iterable",
                "java.util.Iterator", "collections.Iterator", "java.util.Collection", "collections.Collection",
                "java.util.List", "collections.List", "java.util.Set", "collections.Set",
                "java.util.Map", "collections.Map", "java.util.ListIterator", "collections.ListIterator",
                "java.util.Map$Entry", "collections.Map.Entry"};
        // Steps by two over the pairs. Both int and java.lang.Integer map to kotlin.Int, and
        // java.util.Map$Entry, written with the nested-class dollar sign as Class.getName gives
        // it, maps to kotlin.collections.Map.Entry.
        for (int i = 0; i < names.length; i += 2) {
            kotlinNames.put(names[i], "kotlin." + names[i + 1]);
        }
    }

    public ClassName(Class jClass) {
        this.jClass = jClass;
    }
}
