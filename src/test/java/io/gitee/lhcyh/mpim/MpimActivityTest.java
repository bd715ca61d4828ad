/*
 * Drives the launcher screen under Robolectric through the states a user meets: keyboard disabled,
 * enabled but not default, and selected, then a wide screen, saved settings, the privacy policy
 * and the update check. Each test sets the enabled list and default input method with ime, may
 * mark the policy accepted, then opens the screen with open. open waits for the update request to
 * finish before draining the main looper. Opened screens go into the static opened list, and close
 * tears them down after every test. The update check goes to a closed local port unless useServer
 * starts the stub and points mpim.api at it.
 */
package io.gitee.lhcyh.mpim;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.DownloadManager;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.RadioButton;
import android.widget.SeekBar;
import app.ime.input.ToolPanel;
import app.ui.widgets.StackLayout;
import com.sun.net.httpserver.HttpServer;
import io.gitee.lhcyh.mpim.service.MpimService;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import settings.AppSettings;
import settings.AppSettings2;
import stubs.ApiStub;
import tasks.PostMessageTask;
import ui.touch.ToggleSwitch;
import util.FontUtils;
import v1.AiApi;

@RunWith(RobolectricTestRunner.class)
public class MpimActivityTest {
    /**
     * Component id of the keyboard service in the package/.Class form the default input method
     * setting uses; ime(true, ID) makes this keyboard the selected one.
     */
    static final String ID = "io.gitee.lhcyh.mpim/.service.MpimService";
    final Application app = RuntimeEnvironment.getApplication();
    /**
     * Static so the static open helper can record controllers; close empties it after every test.
     */
    static final List<ActivityController<MpimActivity>> opened = new ArrayList<>();
    HttpServer server;

    @Before
    public void noServer() {
        // Reset before each test so a port set by an earlier useServer does not carry over; port 1
        // on loopback is closed, so the update check fails and no update dialog appears.
        System.setProperty("mpim.api", "http://127.0.0.1:1");
    }

    @After
    public void close() {
        // Takes every screen from this test through pause, stop and destroy, since the list is
        // static and would otherwise carry live activities into the next test.
        opened.forEach(c -> c.pause().stop().destroy());
        opened.clear();
        // A delay of zero stops the stub at once.
        if (server != null) server.stop(0);
    }

    void ime(boolean enabled, String defaultId) {
        // Enabled means a one-entry list holding this app's service; disabled means an empty list.
        shadowOf(app.getSystemService(InputMethodManager.class)).setEnabledInputMethodInfoList(enabled
                ? List.of(new InputMethodInfo("io.gitee.lhcyh.mpim", "io.gitee.lhcyh.mpim.service.MpimService", "摩斯输入法", null))
                : List.of());
        // A null id leaves no default input method, as in the first state of
        // screenFollowsTheInputMethodState.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD, defaultId);
    }

    void accepted() {
        // Only the acceptance differs from the defaults, so the screen opens without the privacy
        // policy.
        AppSettings s = new AppSettings();
        s.privacyAccepted = true;
        FontUtils.saveSettings(app, s);
    }

    void useServer() throws Exception {
        // Port 0 lets the stub take a free port, which is read back for mpim.api.
        server = ApiStub.start(0);
        System.setProperty("mpim.api", "http://127.0.0.1:" + server.getAddress().getPort());
    }

    /** Opens the screen and waits until its update check has been answered. */
    static ActivityController<MpimActivity> open() throws InterruptedException {
        // setup runs create, start, resume and visible, which starts the update request.
        ActivityController<MpimActivity> c = Robolectric.buildActivity(MpimActivity.class).setup();
        opened.add(c);
        // Polls up to 500 times at 10 ms, about five seconds, until the HTTP client has no running
        // or queued calls; idle then runs whatever the answer queued on the main looper.
        for (int i = 0; i < 500 && AiApi.client.dispatcher().runningCallsCount() + AiApi.client.dispatcher().queuedCallsCount() > 0; i++) {
            Thread.sleep(10);
        }
        idle();
        return c;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static View find(Activity a, String text) {
        return Views.find(a.getWindow().getDecorView(), text);
    }

    /** The first view of the type in the nearest enclosing row of v. */
    static <T> T near(View v, Class<T> type) {
        // Climbs from v itself through its ancestors and searches each one's whole subtree, so the
        // closest match in the tree wins: for a label this finds the switch or seek bar of its own
        // row before one in another row.
        for (View p = v; p != null; p = (View) p.getParent()) {
            T t = first(p, type);
            if (t != null) return t;
        }
        return null;
    }

    static <T> T first(View v, Class<T> type) {
        // Pre-order: v itself is tested before its children, and children left to right.
        if (type.isInstance(v)) return type.cast(v);
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            T t = first(((ViewGroup) v).getChildAt(i), type);
            if (t != null) return t;
        }
        return null;
    }

    static void touch(View v) {
        // A down at time 0 and an up 20 ms later at (1, 1) make a short press; idle then runs what
        // the release queued.
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 1, 1, 0));
        idle();
    }

    /** Taps v where its listener sits: on v or on the panel around it. */
    static void tap(View v) {
        // At each level a touch listener is checked before a click listener, and the first level
        // with either is used, so tapping a label inside a tappable panel taps the panel.
        for (View p = v; p != null; p = (View) p.getParent()) {
            if (shadowOf(p).getOnTouchListener() != null) {
                touch(p);
                return;
            }
            if (p.hasOnClickListeners()) {
                p.performClick();
                idle();
                return;
            }
        }
        fail("nothing to tap");
    }

    @Test
    public void screenFollowsTheInputMethodState() throws Exception {
        accepted();
        ime(false, null);
        // Privacy accepted and no enabled input method: the screen shows the app name and the
        // enable button.
        MpimActivity a = open().get();
        assertNotNull(find(a, "摩斯输入法"));
        tap(find(a, "启用摩斯输入法"));
        // The enable button starts the input method settings for a result with request code 1000.
        ShadowActivity.IntentForResult settings = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_INPUT_METHOD_SETTINGS, settings.intent.getAction());
        assertEquals(1000, settings.requestCode);

        // Enables this keyboard while another stays default; delivering the result makes the
        // screen recheck and show its next state.
        ime(true, "other.ime/.Ime");
        shadowOf(a).receiveResult(settings.intent, Activity.RESULT_OK, null);
        assertNotNull(find(a, "大道至简·摩斯输入"));
        tap(find(a, "切换到摩斯输入法"));
        // Tapping the switch button while this keyboard is not the default shows a toast asking
        // the user to pick it.
        assertEquals("请选择摩斯输入法", ShadowToast.getTextOfLatestToast());

        // After this broadcast, with another keyboard still default, there are two toasts and no
        // test field; the next one, with this service as default, adds no toast and brings the
        // test field, the policy link and the version.
        app.sendBroadcast(new Intent(Intent.ACTION_INPUT_METHOD_CHANGED));
        idle();
        assertEquals(2, ShadowToast.shownToastCount());
        assertNull(find(a, "测试输入："));
        ime(true, ID);
        app.sendBroadcast(new Intent(Intent.ACTION_INPUT_METHOD_CHANGED));
        idle();
        assertEquals(2, ShadowToast.shownToastCount());
        assertNotNull(find(a, "测试输入："));
        assertNotNull(find(a, "隐私政策"));
        assertNotNull(find(a, "v1.0.0"));
    }

    @Test
    public void wideScreenGetsTwoColumns() throws Exception {
        accepted();
        ime(true, ID);
        ActivityController<MpimActivity> c = open();
        // On the default narrow screen the tool panel at child 1 has orientation 2; at 1400 dp
        // wide it has orientation 1 with two children, and the stack at child 2 also takes
        // orientation 1.
        assertEquals(2, ((ToolPanel) c.get().layout.getChild(1)).orientation);
        RuntimeEnvironment.setQualifiers("w1400dp-h800dp-mdpi");
        c.configurationChange();
        ToolPanel area = (ToolPanel) c.get().layout.getChild(1);
        assertEquals(1, area.orientation);
        assertEquals(2, area.children.size());
        assertEquals(1, ((StackLayout) c.get().layout.getChild(2)).orientation);
    }

    @Test
    public void settingsAreSavedShownAgainAndReadByTheKeyboard() throws Exception {
        accepted();
        ime(true, ID);
        ActivityController<MpimActivity> c = open();
        MpimActivity a = c.get();
        // Each label is located by text and its control taken from the same row with near;
        // touching the vibration switch turns it off.
        touch(near(find(a, "按键震动"), ToggleSwitch.class));
        near(find(a, "音量"), SeekBar.class).setProgress(30);
        touch(near(find(a, "启用字符超时"), ToggleSwitch.class));
        // The saved values below show volume progress 30 stored as 0.3 and timeout progress 100
        // stored as 4000 ms.
        near(find(a, "字符超时"), SeekBar.class).setProgress(100);
        touch(near(find(a, "右键滑动移动光标"), ToggleSwitch.class));
        // Turning on right-slide changes the hint text for the slide gestures.
        assertNotNull(find(a, "左键滑动移动候选字词，右键滑动移动光标"));
        // Choosing the dark option saves nightMode 2 and recreates the activity.
        tap(find(a, "开启"));

        // Both settings classes are read back from storage, so every change was saved and the
        // acceptance kept.
        AppSettings s = FontUtils.load(app, AppSettings.class);
        AppSettings2 s2 = FontUtils.load(app, AppSettings2.class);
        assertFalse(s.vibrationEnabled);
        assertTrue(s.privacyAccepted);
        assertEquals(2, s.nightMode);
        assertEquals(0.3f, s2.keySoundVolume, 0.001f);
        assertTrue(s2.charTimeoutEnabled);
        assertEquals(4000L, s2.charTimeoutMillis);
        assertTrue(s2.rightSlideMovesCursor);

        // The controller now holds a new activity, so the old reference must be replaced before
        // reading the rebuilt screen.
        assertNotSame("dark mode rebuilds the screen", a, c.get());
        a = c.get();
        assertEquals(Configuration.UI_MODE_NIGHT_YES, a.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK);
        assertFalse(near(find(a, "按键震动"), ToggleSwitch.class).isOn);
        assertEquals(100, near(find(a, "字符超时"), SeekBar.class).getProgress());
        assertTrue(((RadioButton) find(a, "开启")).isChecked());
        assertNotNull(find(a, "左键滑动移动候选字词，右键滑动移动光标"));

        // A fresh keyboard service reads the same stored settings when its input view starts.
        MpimService keyboard = Robolectric.buildService(MpimService.class).create().get();
        keyboard.onCreateInputView();
        keyboard.onStartInputView(new EditorInfo(), false);
        assertFalse(keyboard.mainLayout.settings.vibrationEnabled);
        assertEquals(0.3f, keyboard.mainLayout.inputSettings.keySoundVolume, 0.001f);
        assertEquals(4000L, keyboard.mainLayout.inputSettings.charTimeoutMillis);
        assertTrue(keyboard.mainLayout.inputSettings.rightSlideMovesCursor);
    }

    @Test
    public void privacyPolicyShowsUntilAccepted() throws Exception {
        // Without accepted() the policy shows on open, and declining finishes the activity.
        ime(true, ID);
        MpimActivity a = open().get();
        tap(find(a, "不同意"));
        assertTrue(a.isFinishing());

        a = open().get();
        tap(find(a, "同意"));
        assertNull(find(a, PostMessageTask.POLICY));
        // A setting saved after accepting keeps the acceptance.
        touch(near(find(a, "按键震动"), ToggleSwitch.class));
        assertTrue(FontUtils.load(app, AppSettings.class).privacyAccepted);

        // A third screen reads the stored acceptance and opens without the policy; the policy link
        // shows the text again.
        a = open().get();
        assertNull(find(a, PostMessageTask.POLICY));
        tap(find(a, "隐私政策"));
        assertNotNull(find(a, PostMessageTask.POLICY));
    }

    @Test
    public void newVersionIsDownloadedAndInstalled() throws Exception {
        // The stub reports ApiStub.VERSION, which differs from the installed version, so the
        // dialog appears.
        useServer();
        accepted();
        ime(true, ID);
        MpimActivity a = open().get();
        assertNotNull(find(a, "版本更新"));
        assertNotNull(find(a, ApiStub.VERSION));
        tap(find(a, "确认"));
        assertNull(find(a, "版本更新"));
        assertEquals("后台下载中...", ShadowToast.getTextOfLatestToast());
        // The download id is kept on the receiver so the completion broadcast can be matched to
        // it.
        long id = a.imeChangeReceiver.downloadId;
        DownloadManager.Request request = shadowOf(app.getSystemService(DownloadManager.class)).getRequest(id);
        String apk = "mpim" + ApiStub.VERSION + ".apk";
        assertEquals(apk, shadowOf(request).getDestination().getLastPathSegment());
        assertTrue(shadowOf(request).getUri().toString().endsWith(apk));

        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), apk);
        // As on a device, Downloads lies inside external storage.
        ShadowEnvironment.setExternalStorageDirectory(file.getParentFile().getParentFile().toPath());
        // Creates the file the download would have written, so the install step finds it.
        file.getParentFile().mkdirs();
        assertTrue(file.createNewFile());
        // The completion broadcast carries the same id; the screen answers with a view intent for
        // the package archive through the app's file provider, named after the apk.
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        idle();
        Intent install = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        Uri uri = install.getData();
        assertEquals("content://io.gitee.lhcyh.mpim.fileprovider", uri.getScheme() + "://" + uri.getAuthority());
        assertEquals(apk, uri.getLastPathSegment());
    }

    @Test
    public void updateDialogOnlyForAnotherVersion() throws Exception {
        accepted();
        ime(true, ID);
        // With the closed port the check fails and no dialog shows.
        assertNull("failed check", find(open().get(), "版本更新"));

        useServer();
        MpimActivity a = open().get();
        assertNotNull(find(a, "版本更新"));
        tap(find(a, "取消"));
        assertNull(find(a, "版本更新"));

        // An installed version name equal to the stub's version suppresses the dialog.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = ApiStub.VERSION;
        assertNull("same version", find(open().get(), "版本更新"));
    }
}
