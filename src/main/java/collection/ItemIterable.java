/*
 * A source of items that hands out an iterator over them.
 */
package collection;

import java.util.Iterator;

public interface ItemIterable {
    Iterator iterator();
}
