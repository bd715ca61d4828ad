/*
 * Checks the dialog builder's percent sizing and tap-outside closing, and the dimming of a pressed
 * panel, all on a host stack layout that fills a fresh activity. layout measures and lays out the
 * whole window at exactly 1000 by 800 px, so percent sizes turn into known pixels before the
 * asserts.
 */
package ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import app.ui.widgets.StackLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import ui.panel.ContentPanel;

@RunWith(RobolectricTestRunner.class)
public class DialogBuilderTest {
    private StackLayout host;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Filling the activity at 100% gives the dialog a known area to size against.
        host = new StackLayout(activity);
        host.setWidth("100%");
        host.setHeight("100%");
        activity.setContentView(host.view);
    }

    private void layout() {
        View root = host.view.getRootView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1000, 800);
    }

    /**
     * Press and release at the same point 50 ms apart, then the main looper runs what the release
     * queued.
     */
    private static void tap(View view, float x, float y) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void bodyIsSizedInPercentOfTheCoveredLayout() {
        DialogBuilder dialog = new DialogBuilder(host);
        dialog.setWidth("50%");
        dialog.setHeight("25%");
        layout();
        // 50% of the 1000 px width is 500, centred at left (1000 − 500) / 2 = 250; the height is a
        // quarter of the host, within 1 px for rounding.
        assertEquals(500, dialog.body.view.getWidth());
        assertEquals(host.view.getHeight() / 4, dialog.body.view.getHeight(), 1);
        assertEquals(250, dialog.body.view.getLeft());
    }

    @Test
    public void tapOutsideBodyClosesOnlyWhenCancelable() {
        DialogBuilder dialog = new DialogBuilder(host);
        dialog.setWidth("50%");
        dialog.body.addChild(new ContentPanel(host.view.getContext()));
        layout();
        // Inside the body nothing closes.
        View body = dialog.body.view;
        // The tap goes to the dialog's root at the body's centre.
        tap(dialog.root.view, (body.getLeft() + body.getRight()) / 2f, (body.getTop() + body.getBottom()) / 2f);
        assertNotNull(dialog.root.view.getParent());
        dialog.cancelable = false;
        // (10, 10) lies left of the body, which starts at x = 250.
        tap(dialog.root.view, 10, 10);
        assertNotNull(dialog.root.view.getParent());
        dialog.cancelable = true;
        tap(dialog.root.view, 10, 10);
        // Closing removes the root from its parent.
        assertNull(dialog.root.view.getParent());
    }

    @Test
    public void pressDimsAPanelAndLiftingRestoresIt() {
        ContentPanel panel = new ContentPanel(host.view.getContext());
        host.addChild(panel);
        layout();
        long t = SystemClock.uptimeMillis();
        panel.view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        // The press dims the panel to alpha 0.6, and the release 900 ms later restores it to 1.
        assertEquals(0.6f, panel.view.getAlpha(), 0.01f);
        panel.view.dispatchTouchEvent(MotionEvent.obtain(t, t + 900, MotionEvent.ACTION_UP, 1, 1, 0));
        assertEquals(1f, panel.view.getAlpha(), 0.01f);
    }
}
