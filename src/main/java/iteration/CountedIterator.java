/*
 * Caps another iterator at count elements, taking both the count and the source from a
 * CountedIterable when built, while left counts down on each next().
 */
package iteration;

import iterables.CountedIterable;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Hands out at most count elements of the source.
 */
public final class CountedIterator implements Iterator {
    public int left;
    public final Iterator iterator;

    public CountedIterator(CountedIterable source) {
        this.left = source.count;
        this.iterator = source.iterable.iterator();
    }

    @Override
    public boolean hasNext() {
        // Ends at whichever runs out first: count 2 over five source elements gives two, and count
        // 5 over two elements also gives two.
        return left > 0 && iterator.hasNext();
    }

    @Override
    public Object next() {
        if (left == 0) {
            throw new NoSuchElementException();
        }
        left--;
        return iterator.next();
    }
}
