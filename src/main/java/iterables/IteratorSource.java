/*
 * A source that hands out an untyped Iterator when asked.
 */
package iterables;

import java.util.Iterator;

public interface IteratorSource {
    Iterator iterator();
}
