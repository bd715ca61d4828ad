package androidx.appcompat.view;

import android.content.Context;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;

/**
 * Small stand-in for the AppCompat class of this name (that library is not on the class path),
 * with only the members the library pieces compiled into the app touch.
 *
 * Shows a support action mode as a platform ActionMode.
 */
public final class SupportActionModeWrapper extends android.view.ActionMode {
    public final Context context;
    public final ActionMode wrappedObject;

    public SupportActionModeWrapper(Context context, ActionMode wrappedObject) {
        this.context = context;
        this.wrappedObject = wrappedObject;
    }

    @Override public void setTitle(CharSequence title) { wrappedObject.setTitle(title); }
    @Override public void setTitle(int resId) { wrappedObject.setTitle(resId); }
    @Override public void setSubtitle(CharSequence subtitle) { wrappedObject.setSubtitle(subtitle); }
    @Override public void setSubtitle(int resId) { wrappedObject.setSubtitle(resId); }
    @Override public void setCustomView(View view) { wrappedObject.setCustomView(view); }
    @Override public void invalidate() { wrappedObject.invalidate(); }
    @Override public void finish() { wrappedObject.finish(); }
    @Override public Menu getMenu() { return wrappedObject.getMenu(); }
    @Override public CharSequence getTitle() { return wrappedObject.getTitle(); }
    @Override public CharSequence getSubtitle() { return wrappedObject.getSubtitle(); }
    @Override public View getCustomView() { return wrappedObject.getCustomView(); }
    @Override public MenuInflater getMenuInflater() { return wrappedObject.getMenuInflater(); }
}
