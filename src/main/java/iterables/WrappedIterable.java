/*
 * Adapts a DialogButtonListener to Java's Iterable for for-each loops; each iterator() call
 * returns a new SourceIterator over the same source.
 */
package iterables;

import app.ime.input.DialogButtonListener;

import traversal.SourceIterator;

import java.util.Iterator;

public final class WrappedIterable implements Iterable {
    public final DialogButtonListener source;

    public WrappedIterable(DialogButtonListener source) {
        this.source = source;
    }

    @Override
    public final Iterator iterator() {
        DialogButtonListener source = this.source;
        return new SourceIterator(source);
    }
}
