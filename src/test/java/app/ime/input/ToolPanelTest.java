/*
 * Drives the keyboard's tool panel through simulated touches against a local HTTP server, then
 * checks the editor text and the panel's result line. The server starts once for the class. Before
 * each test, the mpim.api property points AiApi at that server, a fresh keyboard is bound to a new
 * editor, and the 工具 key opens the panel. settle waits for OkHttp's calls to end before running
 * what their replies posted on the main looper.
 */
package app.ime.input;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static io.gitee.lhcyh.mpim.Views.find;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import app.emoji.LoadingDotsView;

import com.sun.net.httpserver.HttpServer;

import io.gitee.lhcyh.mpim.Views;
import io.gitee.lhcyh.mpim.service.MpimService;

import java.io.File;

import okhttp3.Dispatcher;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import stubs.ApiStub;

import v1.AiApi;

/** The tool panel as a user taps it, with the keyboard bound to an editor and the API stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ToolPanelTest {
    static HttpServer server;
    static String api;
    EditText editor;
    MpimService service;
    ToolPanel panel;

    @BeforeClass
    public static void startServer() throws Exception {
        // Port 0 lets the system pick a free port; the port actually bound is read back for the
        // base URL.
        server = ApiStub.start(0);
        api = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @AfterClass
    public static void stopServer() {
        server.stop(0);
    }

    @Before
    public void setUp() {
        // AiApi.post reads this property on every request, so a test may set it again before
        // tapping.
        System.setProperty("mpim.api", api);
        editor = new EditText(Robolectric.buildActivity(Activity.class).setup().get());
        service = Views.keyboardUnder(editor);
        tap("工具");
        panel = service.activePanel;
    }

    /** The view showing text, or the item around it that listens. */
    View item(String text) {
        View v = find(editor.getRootView(), text);
        // Climbs to the first ancestor that has an OnTouchListener, found through the View's
        // private listener fields, because the panel's items react to touches and not to clicks.
        while (ReflectionHelpers.getField(v, "mListenerInfo") == null
                || ReflectionHelpers.getField(ReflectionHelpers.getField(v, "mListenerInfo"), "mOnTouchListener") == null) {
            v = (View) v.getParent();
        }
        return v;
    }

    void tap(String text) {
        touch(item(text), 0);
        ShadowLooper.idleMainLooper();
    }

    void touch(View v, int dragY) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        // The move at t+20 carries the drag offset and the up keeps it, so dragY 0 is a plain tap
        // and 60 a 60-pixel drag down.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 5, 5 + dragY, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, 5, 5 + dragY, 0));
    }

    /** Waits for the API's replies, runs what they posted, and returns the result line. */
    String settle() throws InterruptedException {
        Dispatcher d = AiApi.client.dispatcher();
        // Polls up to 500 times at 10 ms, about 5 s, while calls are running or queued.
        for (int i = 0; i < 500 && d.runningCallsCount() + d.queuedCallsCount() > 0; i++) {
            Thread.sleep(10);
        }
        ShadowLooper.idleMainLooper();
        return ((TextView) ((LoadingDotsView) panel.resultView).view).getText().toString();
    }

    /** A shown message keeps the result line busy for 1.5 s. */
    void waitForResultLine() throws InterruptedException {
        // Sleeps in real time while the result line reports running, then runs what was posted
        // meanwhile.
        while (((LoadingDotsView) panel.resultView).isRunning()) {
            Thread.sleep(50);
        }
        ShadowLooper.idleMainLooper();
    }

    String text() {
        return editor.getText().toString();
    }

    @Test
    public void convertsTheWholeFieldWhenNothingIsSelected() throws Exception {
        editor.setText("漢字轉換");
        // With nothing selected, the whole field is converted.
        tap("转简体");
        assertEquals("转换成功！", settle());
        assertEquals("汉字转换", text());
    }

    @Test
    public void noTextShowsPromptAndSendsNothing() throws Exception {
        tap("转拼音");
        assertEquals("请先输入文本！", settle());
        assertEquals("", text());
    }

    @Test
    public void encryptsAndDecryptsWithTheWheelPassword() throws Exception {
        editor.setText("秘密");
        tap("文本加密");
        // 确认 confirms the password dialog that the encrypt key opened.
        tap("确认");
        assertEquals("加密成功！", settle());
        String sealed = text();
        assertNotEquals("秘密", sealed);
        waitForResultLine();
        tap("文本解密");
        // The wheels start at the password saved on the last confirm.
        tap("确认");
        assertEquals("解密成功！", settle());
        assertEquals("秘密", text());
    }

    @Test
    public void wrongPasswordShowsServerError() throws Exception {
        editor.setText("秘密");
        tap("文本加密");
        tap("确认");
        settle();
        String sealed = text();
        waitForResultLine();
        tap("文本解密");
        // Dragging the first wheel down turns it from 0 to 9.
        View wheel = ((ViewGroup) find(editor.getRootView(), "设置密码：").getParent()).getChildAt(1);
        // The wheel row sits beside the 设置密码： label; its first child is dragged 60 pixels down.
        touch(((ViewGroup) wheel).getChildAt(0), 60);
        tap("确认");
        assertEquals("密码错误！", settle());
        assertEquals(sealed, text());
        // The field keeps the sealed text, and the stored password is 9000, so confirming saved
        // the wheel value even though decryption failed.
        assertEquals("9000", util.FontUtils.load(editor.getContext(), config.PasswordStore.class).password);
    }

    @Test
    public void translatesToEnglishAndToAPickedLanguage() throws Exception {
        editor.setText("你好");
        tap("译为英文");
        assertEquals("翻译成功！", settle());
        assertEquals("[en] 你好", text());
        waitForResultLine();
        tap("其他语言");
        RadioButton cantonese = (RadioButton) find(editor.getRootView(), "粤语");
        // 粤语 starts checked; picking 日语 unchecks it, and 确认 closes the dialog, so 日语 is no longer
        // found.
        assertTrue(cantonese.isChecked());
        find(editor.getRootView(), "日语").performClick();
        assertFalse(cantonese.isChecked());
        tap("确认");
        assertEquals("翻译成功！", settle());
        assertEquals("[jp] [en] 你好", text());
        assertNull(find(editor.getRootView(), "日语"));
    }

    @Test
    public void qrCodePreviewSavesTheImageAndCloses() throws Exception {
        editor.setText("https://example.org");
        tap("转二维码");
        settle();
        View save = find(editor.getRootView(), "保存");
        ViewGroup box = (ViewGroup) save.getParent().getParent();
        // The preview bitmap is 200 pixels wide; 保存 writes exactly one file of more than 100 bytes
        // to the public Pictures directory.
        assertEquals(200, ((BitmapDrawable) ((ImageView) box.getChildAt(0)).getDrawable()).getBitmap().getWidth());
        tap("保存");
        File[] saved = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].length() > 100);
        tap("×");
        assertNull(find(editor.getRootView(), "保存"));
    }

    @Test
    public void aiAnswersInADialogAndDrawsAPreview() throws Exception {
        editor.setText("为什么");
        tap("问AI");
        settle();
        View answer = find(editor.getRootView(), "你问的是：为什么");
        // The answer shows in a dialog and the editor keeps the typed question.
        assertEquals("为什么", text());
        // The dialog lays out at a width where the answer can be read and × tapped.
        assertTrue(answer.getWidth() > 0 && find(editor.getRootView(), "×").getWidth() > 0);
        tap("×");
        assertNull(find(editor.getRootView(), "你问的是：为什么"));
        waitForResultLine();
        tap("文生图");
        settle();
        // 文生图 shows a preview with the AI notice and a 保存 button.
        assertTrue(find(editor.getRootView(), "内容为AI生成，仅供参考！") != null);
        assertTrue(find(editor.getRootView(), "保存") != null);
    }

    @Test
    public void streamedPolishReplacesAndContinuationAppendsOnce() throws Exception {
        editor.setText("你好  吗");
        tap("AI润色");
        settle();
        // The polished reply replaces the field text; AI续写 then appends its reply after it.
        assertEquals("你好 吗。", text());
        View more = item("AI续写");
        touch(more, 0);
        // A second tap while the request runs is ignored.
        touch(more, 0);
        settle();
        assertEquals("你好 吗。接着写：你好 吗。", text());
    }

    @Test
    public void failedConnectionShowsConnectionError() throws Exception {
        // Nothing is expected to listen on port 1 of the loopback address, so both a plain and a
        // streamed request fail to connect and the text stays as typed.
        System.setProperty("mpim.api", "http://127.0.0.1:1");
        editor.setText("你好");
        tap("转简体");
        assertEquals("连接失败！", settle());
        tap("AI润色");
        assertEquals("连接失败！", settle());
        assertEquals("你好", text());
    }

    @Test
    public void closeMarkClosesPanelAndDialogAndShowsKeyboard() {
        tap("文本加密");
        assertTrue(find(panel.view, "设置密码：") != null);
        // 》 closes the panel and the dialog it opened, and the main layout is back as the
        // container's first child.
        tap("》");
        assertNull(service.activePanel);
        assertSame(service.mainLayout, service.container.getChild(0));
        assertNull(find(panel.view, "设置密码："));
    }
}
