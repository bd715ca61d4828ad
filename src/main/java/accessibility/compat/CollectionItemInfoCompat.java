/*
 * Keeps the platform item object untyped, in a final field set once.
 */
package accessibility.compat;

/**
 * Wraps a platform CollectionItemInfo.
 */
public class CollectionItemInfoCompat {
    public final Object info;

    public CollectionItemInfoCompat(Object info) {
        this.info = info;
    }
}
