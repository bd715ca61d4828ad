package androidx.appcompat.view;

/**
 * Small stand-in for the AppCompat class of this name (that library is not on the class path),
 * with only the members the library pieces compiled into the app touch.
 *
 * An action mode of the support library.
 */
public abstract class ActionMode extends android.view.ActionMode {
}
