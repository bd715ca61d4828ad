package io.gitee.lhcyh.mpim;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.gitee.lhcyh.mpim.service.MpimService;

import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

/** Finds what a user sees on the screen, and puts the keyboard under an editor. */
public final class Views {
    /** The first view under v that shows text, or null. */
    public static View find(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The keyboard service bound to editor, its input view below the editor on the editor's screen. */
    public static MpimService keyboardUnder(EditText editor) {
        MpimService service = Robolectric.buildService(MpimService.class).create().get();
        ReflectionHelpers.setField(service, "mStartedInputConnection", editor.onCreateInputConnection(new EditorInfo()));
        LinearLayout screen = new LinearLayout(editor.getContext());
        screen.setOrientation(LinearLayout.VERTICAL);
        screen.addView(editor);
        screen.addView(service.onCreateInputView());
        ((Activity) editor.getContext()).setContentView(screen);
        return service;
    }
}
