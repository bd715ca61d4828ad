package io.gitee.lhcyh.mpim.service;

import android.content.ClipboardManager;
import android.content.res.Configuration;
import android.inputmethodservice.InputMethodService;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import app.actions.ClipboardListener;
import app.actions.MorseKeyboardView;
import app.actions.ServiceAction;
import app.emoji.IconTextView;
import app.ime.input.ToolPanel;
import app.keyboard.ClipboardPage;
import app.ui.widgets.StackLayout;
import app.ui.widgets.TextLabel;
import clipboard.action.ClipboardMenuView;
import res.ResourceColors;
import util.LanguageCodes;

import java.util.ArrayList;

/**
 * The Morse keyboard. Its input view is a container that shows either the keyboard, whose first
 * row is the top bar, or a panel opened from the top bar (the tool panel, the clipboard page).
 */
public class MpimService extends InputMethodService {
    public static int retries;
    public ClipboardManager clipboardManager;
    public ClipboardListener clipboardListener;
    // When the last text clip was recorded.
    public long lastClipTime;
    public StackLayout container;
    public MorseKeyboardView mainLayout;
    public ToolPanel activePanel;
    public ClipboardPage clipboardPage;

    @Override
    public void onCreate() {
        super.onCreate();
        clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        clipboardListener = new ClipboardListener(this);
        clipboardManager.addPrimaryClipChangedListener(clipboardListener);
    }

    @Override
    public void onDestroy() {
        clipboardManager.removePrimaryClipChangedListener(clipboardListener);
        super.onDestroy();
    }

    /**
     * The top bar holds the status icon, the preview line and the buttons: ServiceAction 0 to 4,
     * then the layout switch that the keyboard binds. The two-hand layout starts in landscape.
     */
    @Override
    public View onCreateInputView() {
        ClipboardMenuView bar = new ClipboardMenuView(this);
        bar.setWidth("100%");
        bar.distribution = 5;
        bar.alignment = 3;
        int textColor = ResourceColors.getColor(this, 2131034703);
        bar.modeIcon = new IconTextView(this);
        bar.modeIcon.setTextSize("20dp");
        bar.modeIcon.setTextColor(textColor);
        bar.addChild(bar.modeIcon);
        bar.titleView = new TextLabel(this, "");
        bar.titleView.setTextSize("20dp");
        bar.titleView.setTextColor(textColor);
        bar.addChild(bar.titleView);
        bar.itemViews = new ArrayList();
        String[] labels = {"设置", "输入法", "工具", "剪贴板", "收起", "布局"};
        for (int i = 0; i < labels.length; i++) {
            TextLabel button = new TextLabel(this, labels[i]);
            button.setTextSize("16dp");
            button.setTextColor(textColor);
            if (i < 5) {
                button.setOnSingleTapListener(new ServiceAction(this, i));
            }
            bar.itemViews.add(button);
            bar.addChild(button);
        }
        bar.dialog = (TextLabel) bar.itemViews.get(5);
        boolean landscape = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        mainLayout = new MorseKeyboardView(this, this, bar, landscape);
        container = new StackLayout(this);
        container.setWidth("100%");
        container.addChild(mainLayout);
        // Panels of an earlier input view belong to its container.
        activePanel = null;
        clipboardPage = null;
        return container.view;
    }

    /** The keyboard reads the saved settings each time it is shown. */
    @Override
    public void onStartInputView(EditorInfo info, boolean restarting) {
        super.onStartInputView(info, restarting);
        mainLayout.loadSettings();
    }

    /**
     * English letters are committed as they are typed, so the English composer holds the letters
     * before the cursor.
     */
    @Override
    public void onUpdateSelection(int oldSelStart, int oldSelEnd, int newSelStart, int newSelEnd, int candidatesStart, int candidatesEnd) {
        super.onUpdateSelection(oldSelStart, oldSelEnd, newSelStart, newSelEnd, candidatesStart, candidatesEnd);
        InputConnection ic = getCurrentInputConnection();
        if (mainLayout == null || ic == null || LanguageCodes.ordinal(mainLayout.keyPad.inputMode) != 1) {
            return;
        }
        CharSequence before = ic.getTextBeforeCursor(32, 0);
        String[] words = (before == null ? "" : before.toString()).split("[^A-Za-z]", -1);
        mainLayout.composer.setInput(words[words.length - 1]);
    }

    /** Touch feedback for the top bar's buttons and for edits of the editor's text. */
    public void prepareEdit() {
        mainLayout.vibrate(this);
    }

    /** The editor's selected text, or null when nothing is selected. */
    public static String getSelectedText(MpimService service) {
        InputConnection ic = service.getCurrentInputConnection();
        CharSequence text = ic == null ? null : ic.getSelectedText(0);
        return text == null || text.length() == 0 ? null : text.toString();
    }
}
