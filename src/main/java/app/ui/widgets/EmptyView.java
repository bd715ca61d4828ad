/*
 * A TouchHandler that adds no fields or methods of its own.
 */
package app.ui.widgets;

import ui.touch.TouchHandler;

public final class EmptyView extends TouchHandler {
}
