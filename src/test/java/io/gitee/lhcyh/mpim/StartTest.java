/*
 * Smoke tests that start the app under Robolectric: the launcher screen is set up and torn down,
 * and the keyboard service, bound to an editor, types one letter. mpim.api is set once for the
 * class, and only when the run does not already give it.
 */
package io.gitee.lhcyh.mpim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethod;
import android.widget.EditText;
import android.widget.TextView;

import app.actions.MorseKeyboardView;
import app.ui.widgets.StackLayout;
import io.gitee.lhcyh.mpim.service.MpimService;
import ui.touch.TouchHandler;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/**
 * Starts the app under Robolectric: the launcher screen through its lifecycle, then the keyboard
 * bound to an editor. The README's start command runs it with -Dmpim.api pointing at the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @BeforeClass
    public static void localApi() {
        // Without the stand-in, the update check goes to a closed port on this machine.
        if (System.getProperty("mpim.api") == null) {
            System.setProperty("mpim.api", "http://127.0.0.1:1");
        }
    }

    /**
     * Down and up at (5, 5) 30 ms apart, timed from the current uptime, then the main looper runs
     * what the release queued.
     */
    static void tap(TouchHandler h) {
        long t = SystemClock.uptimeMillis();
        h.view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        h.view.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 5, 5, 0));
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void launcherScreenRunsThroughItsLifecycle() {
        ActivityController<MpimActivity> controller = Robolectric.buildActivity(MpimActivity.class).setup();
        // The labels are searched in the screen's own layout view.
        View screen = controller.get().layout.view;
        assertNotNull(Views.find(screen, "摩斯输入法"));
        assertNotNull(Views.find(screen, "启用摩斯输入法"));
        controller.pause().stop().destroy();
    }

    @Test
    public void keyboardTypesIntoAnEditor() {
        // Two separate activities give the editor and the keyboard a window each.
        Activity app = Robolectric.buildActivity(Activity.class).setup().get();
        Activity ime = Robolectric.buildActivity(Activity.class).setup().get();
        MpimService service = Robolectric.buildService(MpimService.class).create().get();
        EditText editor = new EditText(app);
        app.setContentView(editor);
        ime.setContentView(service.onCreateInputView());
        EditorInfo info = new EditorInfo();
        ((InputMethod) service.onCreateInputMethodInterface()).startInput(editor.onCreateInputConnection(info), info);
        service.onStartInputView(info, false);
        MorseKeyboardView keyboard = service.mainLayout;
        // Child 3 of the keyboard holds the dot key at index 0 and the dash key at index 1.
        StackLayout dotDash = (StackLayout) keyboard.getChild(3);

        // With toggleLanguage(false) the dot-dash code previews as a with its code, and tapping
        // the preview commits a straight to the editor.
        keyboard.keyPad.toggleLanguage(false);
        tap(dotDash.getChild(0));
        tap(dotDash.getChild(1));
        assertEquals("a ·-", ((TextView) keyboard.displayText.view).getText().toString());
        tap(keyboard.displayText);
        assertEquals("a", editor.getText().toString());
    }
}
