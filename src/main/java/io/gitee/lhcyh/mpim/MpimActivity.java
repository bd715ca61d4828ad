/*
 * Guides the user through enabling and selecting the input method service named by imeServiceName,
 * then offers a test field and its settings. All content lives in one root StackLayout that
 * refreshContent clears and rebuilds into one of three states: service not enabled, enabled but
 * not the system default, or enabled and default. The rebuild runs on create, on each
 * configuration change, and on a request-code-1000 result once the service is enabled. onCreate
 * also applies the saved night mode, registers imeReceiver until onDestroy, posts to the
 * latest-version endpoint and queues the privacy check.
 */
package io.gitee.lhcyh.mpim;

import app.ime.input.ChatRequest;
import app.ime.input.DownloadCompleteReceiver;
import app.ime.input.ImeCallback;
import app.ime.input.InputMethodReceiver;
import app.ime.input.ToolPanel;

import app.emoji.StatusLabelRow;

import ui.panel.ContentPanel;
import ui.panel.KeyToggleRow;

import settings.AppSettings;
import settings.AppSettings2;

import ui.touch.CursorEditText;
import ui.touch.TouchHandler;

import app.ui.widgets.EmptyView;
import app.ui.widgets.StackLayout;
import app.ui.widgets.TextLabel;

import res.ResourceColors;

import tasks.PostMessageTask;

import config.EmojiConfig;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import base.OptionsMenuActivity;
import base.ThemeDelegate;

import util.FontUtils;
import v1.AiApi;

public class MpimActivity extends OptionsMenuActivity {

    public static final int MODE_DEFAULT = 0;
    /**
     * Registered in onCreate for input-method-change broadcasts and unregistered and cleared in
     * onDestroy; the two calls must stay paired, because unregistering a receiver that was never
     * registered throws IllegalArgumentException.
     */
    public InputMethodReceiver imeReceiver;
    /**
     * Never assigned in this class; onDestroy unregisters it only when non-null, so it may stay
     * null for the activity's whole lifetime.
     */
    public DownloadCompleteReceiver imeChangeReceiver;
    // --- 配置常量 ---
    public final String imeServiceName = "io.gitee.lhcyh.mpim/.service.MpimService";
    public final String itemHeight = "60dp";
    public StackLayout layout;

    /**
     * Refreshes only when the request-code-1000 result arrives with the service enabled; if the
     * user came back without enabling it, the screen stays as it was.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1000 && isImeEnabled(imeServiceName)) {
            refreshContent(); // 权限开启后，立即切换到“切换输入法”按钮模式
        }
    }

    /**
     * A rebuild is needed here because refreshContent picks one or two settings columns and a row
     * or stacked bottom bar from the current screen width.
     */
    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        refreshContent();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // load may return null, so a default AppSettings supplies nightMode; the mode is set
        // before any content view is built.
        AppSettings settings = (AppSettings) FontUtils.load(this, AppSettings.class);
        ThemeDelegate.setNightMode((settings == null ? new AppSettings() : settings).nightMode);

        StackLayout stackLayout = new StackLayout(this);
        stackLayout.setWidth("100%");
        stackLayout.setHeight("100%");
        stackLayout.distribution = 3;
        stackLayout.alignment = 3;
        layout = stackLayout;
        // layout must be assigned here, before refreshContent and showPrivacyIfNeeded, since both
        // read it.
        setContentView(layout.view);

        // 注册广播
        imeReceiver = new InputMethodReceiver(0, this);
        // 注册监听
        registerReceiver(imeReceiver, new IntentFilter(Intent.ACTION_INPUT_METHOD_CHANGED));

        refreshContent(); // 初始界面加载

        // 从服务器获取最新版本
        ChatRequest versionRequest = AiApi.post("/mpimResources/getLastVersion", null, false);
        versionRequest.onSuccess = new ImeCallback(this, 3);
        versionRequest.onFailure = new EmojiConfig(4);
        // With force true, the privacy task is posted only while privacy has not been accepted.
        showPrivacyIfNeeded(true);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // imeReceiver is always registered in onCreate, so it is unregistered without a null
        // check; imeChangeReceiver may be null and is guarded.
        unregisterReceiver(imeReceiver);
        DownloadCompleteReceiver receiver = imeChangeReceiver;
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
        imeReceiver = null;
        imeChangeReceiver = null;
    }

    /**
     * 核心刷新逻辑：根据输入法状态渲染 UI
     */
    public final void refreshContent() {
        // Every branch begins with removeAllChildren, so repeated calls replace the screen instead
        // of appending to it.
        if (!isImeEnabled(imeServiceName)) {
            // --- 状态 A：权限未开启 ---
            layout.removeAllChildren(); // 彻底移除上次的所有子控件
            layout.orientation = 2;
            layout.alignment = 3;
            layout.distribution = 4;

            StatusLabelRow indicator = new StatusLabelRow(this, itemHeight);
            layout.addChild(indicator);
            TextLabel text = createLabel("摩斯输入法", "35dp");
            layout.addChild(text);
            TextLabel status = new TextLabel(this, "Morse-IME");
            status.setTextColor(ResourceColors.getColor(this, 2131034703));
            layout.addChild(status);

            ContentPanel mainBtn = buildSwitchCard("启用摩斯输入法");
            // ImeCallback codes in this class: 1 for this enable button, 2 for the switch button
            // in state B, 0 for the privacy link, 3 for the version response.
            mainBtn.setOnSingleTapListener(new ImeCallback(MpimActivity.this,1));
            layout.addChild(mainBtn);

            layout.addChild(buildFeedbackSection());

        } else {
            String enabledName = imeServiceName;
            // The setting can be null when no default is recorded, hence the null check; any other
            // value, such as another keyboard's id, leads to state B.
            String actualId = Settings.Secure.getString(getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD);

            if (actualId != null && actualId.equals(enabledName)) {
                // --- 状态 C：已设为默认 (显示测试框和设置) ---
                layout.removeAllChildren(); // 清空权限视图
                layout.orientation = 2;
                layout.distribution = 4;

                StackLayout testRow = new StackLayout(this);
                testRow.alignment = 3;

                TextLabel testLabel = new TextLabel(this, "测试输入：");
                testLabel.setTextSize("28dp");
                testLabel.setTextColor(ResourceColors.getColor(this, 2131034703));
                testRow.addChild(testLabel);

                final TouchHandler inputView;
                // EmptyView acts as a bare TouchHandler wrapper so the raw CursorEditText can go
                // through addChild; the edit text gets a generated id so it has a distinct id
                // rather than NO_ID.
                inputView = new EmptyView();
                CursorEditText cursorEditText = new CursorEditText(this,
                    ResourceColors.getColor(this, 2131034703));
                cursorEditText.setId(View.generateViewId());
                inputView.view = cursorEditText;

                cursorEditText.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,  // 让输入框宽度自适应
                    ViewGroup.LayoutParams.WRAP_CONTENT
                ));
                cursorEditText.setHint("测试输入   ");
                cursorEditText.setTypeface(Typeface.MONOSPACE);
                // Caps the WRAP_CONTENT growth at 700 raw pixels, regardless of density.
                cursorEditText.setMaxWidth(700);
                int hintColor = ResourceColors.getColor(this, 2131034210);
                cursorEditText.setHintTextColor(hintColor);
                int bgColor = ResourceColors.getColor(this, 2131034209);
                cursorEditText.setBackgroundColor(bgColor);
                testRow.addChild(inputView);
                layout.addChild(testRow);

                int screenWidth = getResources().getDisplayMetrics().widthPixels;

                // Width is in pixels and read on each refresh: a 1080-pixel portrait screen is
                // narrow and gets one 95% column, while the same device rotated to 2340 pixels
                // gets two 45% columns.
                boolean isWideScreen = screenWidth >= 1350;

                ToolPanel settingsArea = new ToolPanel(this);
                settingsArea.dialog = "25dp";
                settingsArea.service = "20dp";
                // Settings are reloaded on every rebuild rather than reusing onCreate's copy, so
                // values saved since then are shown; null falls back to defaults.
                AppSettings settings = (AppSettings) FontUtils.load(this, AppSettings.class);
                if (settings == null) {
                    settings = new AppSettings();
                }
                settingsArea.settings = settings;
                AppSettings2 resultViewSettings = (AppSettings2) FontUtils.load(this, AppSettings2.class);
                if (resultViewSettings == null) {
                    resultViewSettings = new AppSettings2();
                }
                settingsArea.resultView = resultViewSettings;

                if (isWideScreen) {
                    // 宽屏：分左右两列
                    settingsArea.setWidth("100%");
                    settingsArea.orientation = 1;
                    settingsArea.distribution = 4;
                    Context ctx = settingsArea.view.getContext();

                    // 左列
                    StackLayout leftCol = new StackLayout(ctx);
                    leftCol.setWidth("45%");
                    leftCol.orientation = 2;
                    // dialog holds the 25dp string set above and is cast back to String; the
                    // toggle starts from the saved vibrationEnabled value.
                    leftCol.addChild(new KeyToggleRow(settingsArea, ctx, (String) settingsArea.dialog, settingsArea.settings.vibrationEnabled));
                    leftCol.addChild(settingsArea.createHintPicker());
                    leftCol.addChild(settingsArea.createInputModePicker());

                    // 右列
                    Context ctx2 = settingsArea.view.getContext();
                    StackLayout rightCol = new StackLayout(ctx2);
                    rightCol.setWidth("45%");
                    rightCol.orientation = 2;
                    rightCol.addChild(settingsArea.createDelayPicker());
                    rightCol.addChild(settingsArea.createSpeedPicker());

                    // Wide order is toggle, hint and input mode on the left, delay and speed on
                    // the right; the narrow branch uses toggle, delay, hint, speed, input mode.
                    settingsArea.addChild(leftCol);
                    settingsArea.addChild(rightCol);
                } else {
                    settingsArea.setWidth("95%");
                    settingsArea.orientation = 2;
                    settingsArea.addChild(new KeyToggleRow(settingsArea, settingsArea.view.getContext(), (String) settingsArea.dialog, settingsArea.settings.vibrationEnabled));
                    settingsArea.addChild(settingsArea.createDelayPicker());
                    settingsArea.addChild(settingsArea.createHintPicker());
                    settingsArea.addChild(settingsArea.createSpeedPicker());
                    settingsArea.addChild(settingsArea.createInputModePicker());
                }

                layout.addChild(settingsArea);

                StackLayout feedBackPanel = buildFeedbackSection();

                // 隐私政策链接
                Context ctx = layout.view.getContext();
                TextLabel link = new TextLabel();
                TextLabel.loadTypeface(ctx);
                TextView linkView = new TextView(ctx);
                linkView.setId(View.generateViewId());
                linkView.setText("隐私政策");
                link.view = linkView;
                // Paint.setFlags below replaces every paint flag with underline alone, which
                // clears anti-aliasing, so setAntiAlias(true) must follow it; of the two text
                // sizes, the later 15dp call is the one left in effect.
                link.setTextSize("25dp");
                ((TextView)(link.view)).getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                ((TextView)(link.view)).getPaint().setAntiAlias(true);
                link.setTextSize("15dp");
                link.setTextColor(Color.BLUE);
                link.setOnSingleTapListener(new ImeCallback(MpimActivity.this,0));

                // 版本号标签
                String versionName = "Unknown";
                // If looking up this app's own package throws NameNotFoundException, the label
                // reads vUnknown.
                try {
                    PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
                    versionName = packageInfo.versionName;
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
                TextLabel versionLabel = new TextLabel(this, "v" + versionName);
                versionLabel.setTextColor(ResourceColors.getColor(this, 2131034723));
                versionLabel.setTextSize("15dp");

                // 底部栏（反馈 + 版本号 + 隐私政策）
                StackLayout bottomBar = new StackLayout(this);
                bottomBar.setWidth("100%"); // 宽度填满
                bottomBar.alignment = 3;

                // 根据屏幕宽度决定排列方向
                int consoleScreenWidth = getResources().getDisplayMetrics().widthPixels;
                // Same 1350-pixel threshold as the settings area: wide screens set feedback,
                // version and privacy link in a row, narrow ones stack them.
                if (consoleScreenWidth >= 1350) {
                    bottomBar.orientation = 1; // 宽屏
                } else {
                    bottomBar.orientation = 2; // 窄屏
                }
                bottomBar.distribution = 4;
                bottomBar.addChild(feedBackPanel);
                bottomBar.addChild(versionLabel);
                bottomBar.addChild(link);
                layout.addChild(bottomBar);
            } else {
                // --- 状态 B：已启用但未设为默认 ---
                layout.removeAllChildren();
                layout.orientation = 2;
                layout.alignment = 3;
                layout.distribution = 4;

                StatusLabelRow indicator = new StatusLabelRow(this, itemHeight);
                layout.addChild(indicator);
                TextLabel text = createLabel("大道至简·摩斯输入", "30dp");
                layout.addChild(text);

                TextLabel status = new TextLabel(this, "Morse-IME");
                status.setTextColor(ResourceColors.getColor(this, 2131034703));
                layout.addChild(status);

                ContentPanel mainBtn = buildSwitchCard("切换到摩斯输入法");
                mainBtn.setOnSingleTapListener(new ImeCallback(MpimActivity.this,2));
                layout.addChild(mainBtn);

                layout.addChild(buildFeedbackSection());
            }
        }
    }

    /**
     * Returns a new column on each call; refreshContent builds one per rebuild because an Android
     * view can have only one parent at a time.
     */
    public final StackLayout buildFeedbackSection() {
        StackLayout column = new StackLayout(this);
        // 意见反馈标签 + 联系邮箱
        TextLabel feedbackLabel = new TextLabel(this, "意见反馈：");
        feedbackLabel.setTextSize("15dp");
        feedbackLabel.setTextColor(ResourceColors.getColor(this, 2131034204));
        column.addChild(feedbackLabel);

        TextLabel emailLabel = new TextLabel(this, "feedback@mail.example");
        ((TextView) emailLabel.view).setTextIsSelectable(true);
        emailLabel.setTextSize("15dp");
        emailLabel.setTextColor(ResourceColors.getColor(this, 2131034204));
        column.addChild(emailLabel);
        return column;
    }

    /**
     * Builds a bold title label with 10dp padding and the shared theme text color; the size comes
     * from the caller, 35dp in state A and 30dp in state B.
     */
    public final TextLabel createLabel(String text,String textSize) {
        TextLabel label = new TextLabel(this, text);
        label.setTextSize(textSize);
        ((TextView)label.view).setTypeface(null, Typeface.BOLD);
        label.applyPadding("10dp");
        label.setTextColor(ResourceColors.getColor(this, 2131034703));
        return label;
    }
    /**
     * 构建跳转卡片
     */
    public final ContentPanel buildSwitchCard(String labelText) {
        // The card takes one theme color in the constructor and another as fill, and its label a
        // third; 15dp margins and 30dp horizontal padding surround the label.
        ContentPanel selectBox = new ContentPanel(this,ResourceColors.getColor(this, 2131034704));
        selectBox.setFillColor(ResourceColors.getColor(this, 2131034703));

        // 文本显示
        TextLabel tv = new TextLabel(this,labelText);
        tv.setTextColor(ResourceColors.getColor(this, 2131034690));
        tv.setTextSize("30dp");

        selectBox.setMargins("15dp", "15dp", "15dp", "15dp");
        selectBox.applyPaddingEach("30dp", "8dp", "30dp", "8dp");
        selectBox.addChild(tv);

        return selectBox;
    }
    /**
     * 核心检测：判断当前 APP 的输入法是否已在系统中注册启用
     */
    public final boolean isImeEnabled(String id) {
        // Scans only enabled input methods, so an installed but disabled service returns false, as
        // does an empty list; a match needs an identical id string.
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        for (InputMethodInfo info : imm.getEnabledInputMethodList()) {
            if (info.getId().equals(id)) return true;
        }
        return false;
    }

    public final void showPrivacyIfNeeded(final boolean force) {
        AppSettings settings = (AppSettings) FontUtils.load(layout.view.getContext(), AppSettings.class);
        if (settings == null) {
            settings = new AppSettings();
        }
        // Posts when force is false or privacy is not yet accepted: force true with
        // privacyAccepted true does nothing, force false always posts. view.post runs the task
        // later on the main thread, after onCreate returns.
        if (!force || !settings.privacyAccepted) {
            layout.view.post(new PostMessageTask(this,1,settings));
        }
    }

}
