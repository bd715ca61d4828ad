package I;

/**
 * A pool that keeps up to its size of released objects for reuse.
 */
public final class b {
    public final Object[] pool;
    public int size;

    public b(int maxSize) {
        pool = new Object[maxSize];
    }
}
