/*
 * Pairs a source with a non-negative count, rejecting negative counts in the constructor, and
 * hands itself to a new CountedIterator on each iterator() call.
 */
package iterables;

import iteration.CountedIterator;

import java.util.Iterator;

public final class CountedIterable implements IteratorSource {
    public final IteratorSource iterable;
    public final int count;

    public CountedIterable(IteratorSource iterable, int count) {
        this.iterable = iterable;
        this.count = count;
        if (count < 0) {
            String message = "count must be non-negative, but was " + count + ".";
            throw new IllegalArgumentException(message.toString());
        }
    }

    @Override
    public final Iterator iterator() {
        return new CountedIterator(this);
    }
}
