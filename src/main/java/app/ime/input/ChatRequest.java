package app.ime.input;

import android.media.SoundPool;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;

import app.actions.MorseKeyboardView;
import app.ai.chat.ImagePreviewTask;
import app.emoji.LoadingDotsView;
import app.ui.widgets.RadioOption;

import callback.ResultListener;

import flatbuffers.Record;

import io.gitee.lhcyh.mpim.service.MpimService;

import java.util.ArrayList;
import java.util.Map;

import reflect.ClassName;

import ui.listener.TapListener;

import viewmodel.DefaultCreationExtras;

/**
 * One class serving several roles, chosen by kind: kind 7 is a web API request whose handlers
 * HttpCallback calls, kind 1 switches the keyboard's layout, kind 2 ticks one row of the language
 * list, kind 3 shows the image of a reply. The other constructors hold the key sounds, the emoji metadata or a store's view models.
 */
public final class ChatRequest implements TapListener, ResultListener {
    public final int kind;
    public Object panel;
    public Object extra;
    public Object value;
    /** Request role: gets the reply's data, or each piece of a streamed reply. */
    public ResultListener onSuccess;
    /** Request role: gets the reply's JSON object of a server error or a failed connection. */
    public ResultListener onFailure;
    public Object soundPool;
    public Object soundIds;
    public Object service;

    public ChatRequest(int kind) {
        this.kind = kind;
    }

    public ChatRequest(Object panel, Object extra, Object value, int kind) {
        this.kind = kind;
        this.panel = panel;
        this.extra = extra;
        this.value = value;
    }

    /** The key sounds of the service; the keyboard loads them into soundIds. */
    public ChatRequest(MpimService service) {
        this.kind = 5;
        this.service = service;
        this.soundPool = new SoundPool.Builder().setMaxStreams(2).build();
        this.soundIds = new ArrayList();
    }

    /** The emoji metadata read from a font. */
    public ChatRequest(Record metadata) {
        this.kind = 6;
        this.value = metadata;
    }

    public ChatRequest(ViewModelStore store, ViewModelProvider.Factory factory, DefaultCreationExtras defaultCreationExtras) {
        this.kind = 20;
        this.value = new ViewModelProvider(store, factory);
    }

    /** The store's view model under key, made by the factory when the store has none of that class. */
    public ViewModel getOrCreate(ClassName modelClass, String key) {
        return ((ViewModelProvider) value).get(key, modelClass.jClass);
    }

    /** Kind 2: the tapped row of the language list is the only one checked. */
    @Override
    public void onTap() {
        if (kind == 2) {
            for (RadioOption row : ((Map<String, RadioOption>) extra).values()) {
                row.setChecked(row == value);
            }
        } else if (kind == 1) {
            // Kind 1, the top bar's layout switch: the bar (value) is the keyboard's own child
            // only in the one-hand layout.
            MorseKeyboardView keyboard = (MorseKeyboardView) panel;
            if (keyboard.children.contains(value)) {
                keyboard.buildSplitLayout();
            } else {
                keyboard.buildSimpleLayout();
            }
        }
    }

    /** Kind 3: the reply is an image data URL, shown in a preview dialog captioned with value. */
    @Override
    public void onResult(Object result) {
        if (kind == 3) {
            ToolPanel toolPanel = (ToolPanel) panel;
            ((LoadingDotsView) toolPanel.resultView).stop();
            toolPanel.view.post(new ImagePreviewTask(this, toolPanel, (String) value, (String) result));
        }
    }
}
