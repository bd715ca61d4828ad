package androidx.appcompat.widget;

/**
 * The bar that owns an ActionMenuView.
 */
public class Toolbar {
}
