/*
 * Yields exactly two elements, value then unit, such as 20.0 then "dp" for the result of
 * FontUtils.parseDimension("20dp").
 */
package traversal;

import app.ime.input.DialogButtonListener;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Walks the two parts of a pair: its value, then its unit.
 */
public final class SourceIterator implements Iterator {
    public final DialogButtonListener source;
    public int index;

    public SourceIterator(DialogButtonListener source) {
        this.source = source;
    }

    @Override
    public boolean hasNext() {
        return index < 2;
    }

    @Override
    public Object next() {
        if (index >= 2) {
            throw new NoSuchElementException();
        }
        // Post-increment: at index 0 it returns value and index becomes 1; at index 1 it returns
        // unit and index becomes 2.
        return index++ == 0 ? source.value : source.unit;
    }
}
