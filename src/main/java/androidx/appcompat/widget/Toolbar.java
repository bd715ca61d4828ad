package androidx.appcompat.widget;

/**
 * Small stand-in for the AppCompat class of this name (that library is not on the class path),
 * with only the members the library pieces compiled into the app touch.
 *
 * The bar that owns an ActionMenuView.
 */
public class Toolbar {
}
