/*
 * Checks clip saving and the clipboard page on a keyboard bound to a fresh editor. Clips go in
 * through the service's ClipboardManager after the looper clock moves past the 200 ms gap, and the
 * stored history is read back with FontUtils.load. The page is driven by touch events whose hold
 * time runs on the main looper, so 20 ms acts as a tap and 1000 ms as a long press.
 */
package app.keyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static io.gitee.lhcyh.mpim.Views.find;

import android.app.Activity;
import android.content.ClipData;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.ui.widgets.ScrollContainer;
import app.ui.widgets.StackLayout;

import history.ClipHistory;
import history.SavedClips;

import io.gitee.lhcyh.mpim.Views;
import io.gitee.lhcyh.mpim.service.MpimService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import ui.dialog.DialogBuilder;

import util.FontUtils;

/** Clips saved by the keyboard's clipboard listener, and the clipboard page opened from its top bar. */
@RunWith(RobolectricTestRunner.class)
// Instrumented, so the listener's System.currentTimeMillis reads the clock the looper advances.
@Config(instrumentedPackages = "app.actions")
public class ClipboardPageTest {
    EditText editor;
    MpimService service;

    @Before
    public void setUp() {
        editor = new EditText(Robolectric.buildActivity(Activity.class).setup().get());
        service = Views.keyboardUnder(editor);
    }

    /** Lets more than 200 ms pass, then copies text. */
    void copy(String text) {
        // 300 ms puts each copy more than 200 ms after the last one, so none is ignored.
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        service.clipboardManager.setPrimaryClip(ClipData.newPlainText("", text));
    }

    List<String> saved() {
        ClipHistory h = FontUtils.load(service, ClipHistory.class);
        // With nothing stored yet, this returns an empty list; stored items run oldest first.
        return h == null ? new ArrayList<>() : h.items;
    }

    /** The item around the text shown that listens to touches. */
    View item(View root, String text) {
        View v = find(root, text);
        while (ReflectionHelpers.getField(v, "mListenerInfo") == null
                || ReflectionHelpers.getField(ReflectionHelpers.getField(v, "mListenerInfo"), "mOnTouchListener") == null) {
            v = (View) v.getParent();
        }
        return v;
    }

    void touch(View v, long holdMillis) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        // The looper clock moves by holdMillis between down and up, so the up's event time carries
        // the hold.
        ShadowLooper.idleMainLooper(holdMillis, TimeUnit.MILLISECONDS);
        v.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 5, 5, 0));
        ShadowLooper.idleMainLooper();
    }

    void tap(String text) {
        touch(item(editor.getRootView(), text), 20);
    }

    void longPress(String text) {
        touch(item(editor.getRootView(), text), 1000);
    }

    void tab(String text) {
        find(editor.getRootView(), text).performClick();
    }

    /** Clips as the page lists them, top first. */
    List<String> listed() {
        List<String> texts = new ArrayList<>();
        for (Object row : ((ScrollContainer) service.clipboardPage.cursor).content.children) {
            // Each row is a StackLayout whose first child shows the clip text.
            texts.add(((TextView) ((StackLayout) row).getChild(0).view).getText().toString());
        }
        return texts;
    }

    /** Taps the clear icon, then 确认 in the dialog it shows. */
    void clear() {
        ClipboardPage page = service.clipboardPage;
        // The clear icon is the first child of the page's first child; the dialog it opens is
        // reached through the page's slotCount field.
        touch(((StackLayout) page.getChild(0)).getChild(0).view, 20);
        PopupWindow popup = ((DialogBuilder) page.slotCount).popup.popup;
        touch(item(popup.getContentView(), "确认"), 20);
    }

    @Test
    public void copiedTextIsSaved() {
        copy("hello");
        // An empty clip is not saved.
        copy("");
        assertEquals(Arrays.asList("hello"), saved());
    }

    @Test
    public void changesWithin200msAreIgnored() {
        copy("one");
        // "two" comes exactly 200 ms after "one" and is dropped; "three" comes 300 ms later and is
        // kept.
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        service.clipboardManager.setPrimaryClip(ClipData.newPlainText("", "two"));
        copy("three");
        assertEquals(Arrays.asList("one", "three"), saved());
    }

    @Test
    public void onlyTheTenNewestAreKept() {
        for (int i = 1; i <= 12; i++) {
            copy("c" + i);
        }
        // Twelve copies leave the newest ten in copy order, so c1 and c2 are gone.
        assertEquals(Arrays.asList("c3", "c4", "c5", "c6", "c7", "c8", "c9", "c10", "c11", "c12"), saved());
    }

    @Test
    public void pageListsNewestFirstEntersATappedClipAndReturnsToTheKeyboard() {
        copy("first");
        copy("second");
        tap("剪贴板");
        ClipboardPage page = service.clipboardPage;
        assertSame(page, service.container.getChild(0));
        // The page lists newest first, the reverse of the stored order; tapping a row enters its
        // text into the editor.
        assertEquals(Arrays.asList("second", "first"), listed());
        tap("first");
        assertEquals("first", editor.getText().toString());
        // 》 also closes a dialog still open.
        touch(((StackLayout) page.getChild(0)).getChild(0).view, 20);
        PopupWindow popup = ((DialogBuilder) page.slotCount).popup.popup;
        tap("》");
        // After 》 the page reference is cleared and the container holds only the main layout.
        assertFalse(popup.isShowing());
        assertNull(service.clipboardPage);
        assertSame(service.mainLayout, service.container.getChild(0));
        assertEquals(1, service.container.children.size());
    }

    @Test
    public void clipsMoveToFavoritesAndClearingOneTabLeavesTheOther() {
        copy("a");
        copy("b");
        copy("c");
        tap("剪贴板");
        // A clip saved while the page is open survives a long press on another row.
        copy("d");
        // A long press moves a clip to favorites, so the clip tab keeps d and c while favorites
        // lists b then a, newest first.
        longPress("a");
        longPress("b");
        assertEquals(Arrays.asList("d", "c"), listed());
        tab("收藏夹");
        assertEquals(Arrays.asList("b", "a"), listed());
        // A long press removes a favorite.
        longPress("a");
        assertEquals(Arrays.asList("b"), listed());
        // Clearing the favorites tab empties only its stored list; the clip tab still shows d and
        // c, and the history keeps them oldest first, without a and b.
        clear();
        assertEquals(0, listed().size());
        assertEquals(0, FontUtils.load(service, SavedClips.class).items.size());
        tab("剪贴板");
        assertEquals(Arrays.asList("d", "c"), listed());
        assertEquals(Arrays.asList("c", "d"), saved());
    }
}
