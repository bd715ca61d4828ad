/*
 * Drives the keyboard service end to end: setUp binds its input view to a focused editor in
 * another activity, and helpers tap keys, drag across them, type dot-dash strings and commit
 * previews. Key events that reach the editor are recorded in sent, so tests can check both
 * committed text and Android key codes. restartWith saves new settings and restarts the input
 * view, which makes the keyboard read them mid-test. The tests j5 to j12 cover the top bar,
 * letters and timeout, Chinese candidates, English suggestions, punctuation, commands and delete,
 * drags, and sound and vibration.
 */
package io.gitee.lhcyh.mpim.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.media.SoundPool;
import android.os.SystemClock;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethod;
import android.widget.EditText;
import android.widget.TextView;

import app.actions.MorseKeyboardView;
import app.ime.input.ChatUtils;
import app.ime.input.ToolPanel;
import app.keyboard.ClipboardPage;
import app.keyboard.SymbolPanel;
import app.ui.widgets.StackLayout;
import io.gitee.lhcyh.mpim.MpimActivity;
import settings.AppSettings;
import settings.AppSettings2;
import ui.touch.TouchHandler;
import util.FontUtils;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.ShadowViewRootImpl;

/** The keyboard as a user drives it: the service's input view bound to an editor in an activity. */
@RunWith(RobolectricTestRunner.class)
public class MpimServiceTest {
    MpimService service;
    EditText editor;
    MorseKeyboardView kb;
    StackLayout keys;
    /**
     * Android key codes of each key-down event the editor received, in order.
     */
    List<Integer> sent = new ArrayList<>();

    @Before
    public void setUp() {
        // The editor and the keyboard each in a window of their own, as on a device.
        Activity app = Robolectric.buildActivity(Activity.class).setup().get();
        Activity ime = Robolectric.buildActivity(Activity.class).setup().get();
        service = Robolectric.buildService(MpimService.class).create().get();
        editor = new EditText(app);
        app.setContentView(editor);
        ime.setContentView(service.onCreateInputView());
        editor.requestFocus();
        // Records action 0, key down, only; add returns true, so the trailing && false makes the
        // listener return false and the editor still handles the key.
        editor.setOnKeyListener((v, code, event) -> event.getAction() == 0 && sent.add(code) && false);
        // Key events from the input connection reach a focused window only.
        ((ShadowViewRootImpl) Shadow.extract(editor.getRootView().getParent())).callWindowFocusChanged(true);
        EditorInfo info = new EditorInfo();
        ((InputMethod) service.onCreateInputMethodInterface()).startInput(editor.onCreateInputConnection(info), info);
        service.onStartInputView(info, false);
        kb = service.mainLayout;
        keys = (StackLayout) kb.getChild(3);
    }

    static void tap(TouchHandler h) {
        // Press and release at (5, 5) 30 ms apart, then the main looper runs what the release
        // queued.
        long t = SystemClock.uptimeMillis();
        h.view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        h.view.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 5, 5, 0));
        ShadowLooper.idleMainLooper();
    }

    /** Four moves of dx each. */
    static void drag(TouchHandler h, float dx) {
        drag(h, dx, 0);
    }

    /** Four moves of dx and dy each. */
    static void drag(TouchHandler h, float dx, float dy) {
        // Starts at (100, 100) and moves every 10 ms to offsets dx·k and dy·k for k = 1 to 4; with
        // dx = 40 each step moves 40 px and the finger lifts at x = 260.
        long t = SystemClock.uptimeMillis();
        h.view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        for (int k = 1; k <= 4; k++) {
            h.view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * k, MotionEvent.ACTION_MOVE, 100 + dx * k, 100 + dy * k, 0));
        }
        h.view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 100 + dx * 4, 100 + dy * 4, 0));
        ShadowLooper.idleMainLooper();
    }

    void type(String code) {
        for (char c : code.toCharArray()) {
            // A middle dot presses the dot key; any other character presses the dash key.
            tap(keys.getChild(c == '·' ? 0 : 1));
        }
    }

    /** Types a code and taps the preview; the editor reports the new selection as Android does. */
    void enter(String... codes) {
        for (String code : codes) {
            type(code);
            tap(kb.displayText);
            // The -1, -1 composing bounds report that no composing region remains after the
            // commit.
            service.onUpdateSelection(0, 0, 0, 0, -1, -1);
        }
    }

    TouchHandler bottom(int i) {
        return kb.keyPad.getChild(i);
    }

    TouchHandler topButton(int i) {
        return (TouchHandler) kb.host.itemViews.get(i);
    }

    String text(TouchHandler h) {
        return ((TextView) h.view).getText().toString();
    }

    String editorText() {
        return editor.getText().toString();
    }

    /**
     * Collects the text of every TextView depth first; views that are neither TextView nor
     * ViewGroup add nothing.
     */
    static void texts(View v, List<String> out) {
        if (v instanceof TextView) {
            out.add(((TextView) v).getText().toString());
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                texts(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    String slots() {
        List<String> out = new ArrayList<>();
        texts(kb.candidateBar.view, out);
        // Empty labels leave runs of spaces when joined, which are trimmed and collapsed: "你们",
        // "", "···---" gives "你们 ···---".
        return String.join(" ", out).trim().replaceAll(" +", " ");
    }

    void restartWith(AppSettings app, AppSettings2 keys) {
        FontUtils.saveSettings(service, app);
        FontUtils.saveSettings(service, keys);
        // Restarting the input view makes the keyboard read the settings just saved.
        service.onStartInputView(new EditorInfo(), false);
    }

    @Test
    public void j5TopBarKeysAndLayoutSwitch() {
        assertEquals("·", text(((StackLayout) keys.getChild(0)).getChild(0)));
        assertEquals("-", text(((StackLayout) keys.getChild(1)).getChild(0)));
        assertNotEquals("", text(kb.host.modeIcon));
        List<String> labels = new ArrayList<>();
        texts(kb.keyPad.view, labels);
        assertTrue(labels.containsAll(List.of("····-·", "---·", "··--·", "··--", "----", "·-·-")));
        // Button 0 opens the launcher screen; buttons 2 and 3 put a tool panel and then the
        // clipboard page into the container, the second replacing the first.
        tap(topButton(0));
        assertEquals(MpimActivity.class.getName(), shadowOf(service).getNextStartedActivity().getComponent().getClassName());
        tap(topButton(2));
        assertTrue(service.container.getChild(0) instanceof ToolPanel);
        tap(topButton(3));
        assertTrue(service.container.getChild(0) instanceof ClipboardPage);
        assertEquals(1, service.container.children.size());
        // The layout switch moves the top bar into the middle column between the two keys, and back.
        tap(topButton(5));
        assertFalse(kb.children.contains(kb.host));
        tap(topButton(5));
        assertTrue(kb.children.contains(kb.host));
    }

    @Test
    public void j6LettersPreviewDispatchAndTimeout() throws InterruptedException {
        type("·-");
        assertEquals("a ·-", text(kb.displayText));
        tap(kb.displayText);
        // In this starting mode the letter goes into the composer, not the editor.
        assertEquals("a", kb.composer.input);
        assertEquals("", editorText());
        // An unknown code clears the preview, so the next key starts a new code.
        type("······");
        assertEquals("", text(kb.displayText));
        // The trace ends as hE: after bottom(2) the pending ···· lands as h, bottom(0) makes the
        // next letter uppercase, and entering · adds E.
        tap(bottom(2));
        type("····");
        tap(bottom(5));
        tap(bottom(0));
        enter("·");
        assertEquals("hE", editorText());
        AppSettings2 timeout = new AppSettings2();
        timeout.charTimeoutEnabled = true;
        timeout.charTimeoutMillis = 100;
        // With a 100 ms character timeout the pending code commits by itself; the real sleep lets
        // the timer's time pass before the looper runs it, appending A.
        restartWith(new AppSettings(), timeout);
        type("·-");
        Thread.sleep(400);
        ShadowLooper.idleMainLooper();
        assertEquals("hEA", editorText());
    }

    @Test
    public void j7ChineseCandidatesShiftChoiceAndSyllableMark() {
        // n, i, m, e, n in Morse build the pinyin ni'men with its syllable mark; each candidate
        // shows the code that picks it.
        enter("-·", "··", "--", "·", "-·");
        assertEquals("ni'men", text(kb.inputLabel));
        assertTrue(slots().contains("你们 ···---"));
        // bottom(0) switches the candidates to the traditional forms.
        tap(bottom(0));
        assertTrue(slots().contains("你們 ···---"));
        type("···---");
        assertEquals("你們 ···---", text(kb.displayText));
        tap(kb.displayText);
        assertEquals("你們", editorText());
        // After the commit the composer is empty and the candidate bar offers follow-up characters
        // such as 嗎.
        assertEquals("", kb.composer.input);
        assertTrue(slots().contains("嗎"));
        // Space adds the syllable mark, delete trims the pinyin and leaves the editor alone.
        enter("-··-", "··");
        tap(bottom(3));
        assertEquals("xi'", kb.composer.input);
        tap(bottom(4));
        // The first delete removes the mark and the second the i.
        tap(bottom(4));
        assertEquals("x", kb.composer.input);
        assertEquals("你們", editorText());
    }

    @Test
    public void j8EnglishSuggestionsKeepTheTypedCase() {
        // bottom(2) switches to letters and bottom(0) turns on uppercase for H; the second
        // bottom(0) turns it off before ·, giving He.
        tap(bottom(2));
        tap(bottom(0));
        enter("····");
        tap(bottom(0));
        enter("·");
        assertEquals("He", kb.composer.input);
        // The suggestion keeps the typed capital and shows its own code; entering that code
        // commits Her.
        assertTrue(slots().contains("Her ····--"));
        enter("····--");
        assertEquals("Her", editorText());
    }

    @Test
    public void j9PunctuationSymbolsAndThePanel() {
        // The same code gives the full-width comma first and, after bottom(2), the ASCII comma;
        // ----- gives 0.
        enter("--··--");
        tap(bottom(2));
        enter("--··--", "-----");
        assertEquals("，,0", editorText());
        tap(bottom(1));
        // bottom(1) opens the symbol panel as child 0 of the keyboard; its first and last items
        // type a and _, and bottom(1) again closes it.
        SymbolPanel panel = (SymbolPanel) kb.getChild(0);
        tap(panel.content.getChild(0));
        tap(panel.content.getChild(panel.content.children.size() - 1));
        assertEquals("，,0a_", editorText());
        tap(bottom(1));
        assertFalse(kb.children.contains(panel));
        // Every punctuation code types its mark: each prefix of a code is an entry, so none starts over.
        tap(bottom(2));
        StringBuilder marks = new StringBuilder("，,0a_");
        // The second bottom(2) returns to the mode of the first comma, so each of the 34 codes
        // from formatSecond must type chinesePunctuation of the same index.
        for (int i = 1; i <= 34; i++) {
            enter(ChatUtils.formatSecond(i));
            marks.append(ChatUtils.chinesePunctuation(i));
        }
        assertEquals(marks.toString(), editorText());
    }

    @Test
    public void j10CommandsTypedAndHoldingDelete() throws InterruptedException {
        tap(bottom(2));
        enter("·-", "-···", "-·-·", "----", "··--", "·-·-");
        // The six codes leave a, b, a space and a newline in the editor.
        assertEquals("ab \n", editorText());
        // Left and right go out only with a character on that side, up and down always.
        enter("--··-", "·-··-", "--··-", "·-·-·", "·---·");
        // These are Android key codes: 66 is KEYCODE_ENTER, 21 and 22 are DPAD left and right, 19
        // and 20 are DPAD up and down.
        assertEquals(List.of(66, 21, 22, 19, 20), sent);
        editor.setSelection(editor.length());
        // With the cursor at the end, these four codes add D and leave the symbol panel open.
        enter("····-·", "-··", "··--·", "---·");
        assertEquals("ab \nD", editorText());
        assertTrue(kb.getChild(0) instanceof SymbolPanel);
        TouchHandler delete = bottom(4);
        long t = SystemClock.uptimeMillis();
        delete.view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        // Holding delete: a second of looper time passes the hold delay and a real 160 ms sleep
        // lets the repeat run, so fewer than four of the five characters remain.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        Thread.sleep(160);
        ShadowLooper.idleMainLooper();
        delete.view.dispatchTouchEvent(MotionEvent.obtain(t, t + 1500, MotionEvent.ACTION_UP, 5, 5, 0));
        ShadowLooper.idleMainLooper();
        String held = editorText();
        assertTrue(held, held.length() < 4);
        // After the release more time and idling leave the text as it was, so the repeat has
        // stopped.
        Thread.sleep(150);
        ShadowLooper.idleMainLooper();
        assertEquals(held, editorText());
        // A bracketed token goes as a whole, an emoji in it included.
        editor.setText("a[\uD83D\uDE00]");
        editor.setSelection(editor.length());
        tap(bottom(4));
        assertEquals("a", editorText());
    }

    @Test
    public void j11DragsMoveTheCursorAndPageTheCandidates() {
        // In letter mode, t and h leave candidates to page through.
        tap(bottom(2));
        enter("-", "····");
        // 5 px moves stay below the 30 px threshold; 40 px moves pass it.
        drag(keys.getChild(0), 5);
        assertTrue(sent.isEmpty());
        // The cursor follows the finger: right, then down.
        editor.setSelection(0);
        drag(keys.getChild(0), 40);
        drag(keys.getChild(0), 0, 40);
        assertEquals(22, (int) sent.get(0));
        assertEquals(20, (int) sent.get(sent.size() - 1));
        // By default dragging the dash key pages the candidates: one drag changes the item under
        // THIRD, and more drags grow the list past its first length.
        int shown = ((List) kb.candidateBar.list).size();
        Object middle = kb.candidateBar.itemForKey(symbols.SpecialKey.THIRD);
        drag(keys.getChild(1), 40);
        assertNotEquals(middle, kb.candidateBar.itemForKey(symbols.SpecialKey.THIRD));
        drag(keys.getChild(1), 40);
        drag(keys.getChild(1), 40);
        assertTrue(((List) kb.candidateBar.list).size() > shown);
        AppSettings2 swapped = new AppSettings2();
        swapped.rightSlideMovesCursor = true;
        // With rightSlideMovesCursor set the dash key moves the cursor instead, and a leftward
        // drag sends 21.
        restartWith(new AppSettings(), swapped);
        sent.clear();
        drag(keys.getChild(1), -40);
        assertEquals(21, (int) sent.get(0));
    }

    @Test
    public void j12SoundsAndVibrationFollowTheSettings() {
        Vibrator vibrator = (Vibrator) service.getSystemService(Context.VIBRATOR_SERVICE);
        ShadowSoundPool pool = shadowOf((SoundPool) kb.soundEffects.soundPool);
        AppSettings quiet = new AppSettings();
        quiet.vibrationEnabled = false;
        AppSettings2 mute = new AppSettings2();
        mute.keySoundEnabled = false;
        // With vibration and key sound off, typing plays neither sound resource and vibrates for 0
        // ms.
        restartWith(quiet, mute);
        type("·-");
        assertFalse(pool.wasResourcePlayed(0x7f0e0001) || pool.wasResourcePlayed(0x7f0e0000));
        assertEquals(0, shadowOf(vibrator).getMilliseconds());
        AppSettings2 loud = new AppSettings2();
        loud.keySoundVolume = 0.3f;
        // With default vibration and volume 0.3, the dot plays one resource at left volume 0.3 and
        // vibrates 15 ms; the dash plays the other and vibrates 30 ms.
        restartWith(new AppSettings(), loud);
        type("·");
        assertEquals(0.3f, pool.getResourcePlaybacks(0x7f0e0001).get(0).leftVolume, 0.001f);
        assertEquals(15, shadowOf(vibrator).getMilliseconds());
        type("-");
        assertTrue(pool.wasResourcePlayed(0x7f0e0000));
        assertEquals(30, shadowOf(vibrator).getMilliseconds());
    }
}
