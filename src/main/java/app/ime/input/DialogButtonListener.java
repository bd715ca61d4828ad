/*
 * Runs the tap or result of a dialog button or key, with behavior chosen by the final kind; owner
 * and payload hold the objects each kind casts them to. onTap branches on kind, and every kind
 * other than 3, 4 and 6 takes the default branch, which replays a key release and then runs the
 * wrapped listener. onResult does not check kind and treats owner and payload as the answer
 * dialog's handler and label. value and unit are read only by toString.
 */
package app.ime.input;

import android.os.Environment;
import android.util.Base64;
import android.widget.RadioButton;
import android.widget.TextView;

import app.ai.chat.ToolMenuHandler;
import app.emoji.LoadingDotsView;
import app.keyboard.SymbolPanel;
import app.ui.widgets.RadioOption;
import app.ui.widgets.TextLabel;

import callback.ResultListener;

import effect.TouchEffect;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Map;

import symbols.SymbolLookup;

import ui.listener.TapListener;
import ui.touch.TouchHandler;

import util.LanguageCodes;

/**
 * Kind 3 enters a symbol's code, 4 confirms the language list, 5 shows the AI answer, 6 saves a
 * previewed image, 7 holds a number with its unit, 11 ends a held key.
 */
public final class DialogButtonListener implements TapListener, ResultListener {
    public final int kind;
    public Object owner;
    public Object payload;
    public Object value, unit;

    public DialogButtonListener(Object owner, int kind, Object payload) {
        this.kind = kind;
        this.owner = owner;
        this.payload = payload;
    }

    /**
     * flag is not stored and owner and payload stay null; value and unit are left for the caller
     * to set before toString.
     */
    public DialogButtonListener(int kind, boolean flag) {
        this.kind = kind;
    }

    @Override
    public final void onTap() {
        switch (kind) {
            case 3:
                ((SymbolPanel) owner).commitText(((SymbolLookup) payload).value);
                return;
            case 4: {
                ToolMenuHandler handler = (ToolMenuHandler) owner;
                Map<String, RadioOption> rows = (Map<String, RadioOption>) payload;
                // Languages are checked in the order LanguageCodes.values(27) yields them. The
                // first checked row closes the dialog and sends its id to the translate endpoint.
                // Missing rows are skipped, and with none checked the dialog stays open.
                for (int id : LanguageCodes.values(27)) {
                    RadioOption row = rows.get(ChatUtils.keyFor(id));
                    if (row != null && ((RadioButton) row.view).isChecked()) {
                        handler.controller.dismissDialog();
                        ToolPanel.requestConvert(handler.target, "/utils/translate", id);
                        return;
                    }
                }
                return;
            }
            case 6: {
                ToolPanel panel = (ToolPanel) ((ChatRequest) owner).extra;
                String data = (String) payload;
                File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
                File file = new File(dir, "mpim" + System.currentTimeMillis() + ".png");
                // The folder is created before the stream opens, so a missing Pictures folder does
                // not make the open fail.
                dir.mkdirs();
                try (FileOutputStream out = new FileOutputStream(file)) {
                    // Drops everything up to the first comma, the data URL header, and decodes the
                    // rest as default Base64; with no comma, indexOf gives -1 and the whole string
                    // is decoded.
                    out.write(Base64.decode(data.substring(data.indexOf(',') + 1), 0));
                    ((LoadingDotsView) panel.resultView).showMessage("保存成功！");
                } catch (IOException e) {
                    ((LoadingDotsView) panel.resultView).showMessage("保存失败！");
                }
                return;
            }
            default:
                // The key looks released again before the wrapped action runs.
                new TouchEffect((TouchHandler) owner, 2).onTap();
                ((TapListener) payload).onTap();
        }
    }

    /**
     * Kind 5: the first reply opens the answer dialog; later parts of a streamed reply are appended.
     */
    @Override
    public final void onResult(Object result) {
        ToolMenuHandler handler = (ToolMenuHandler) owner;
        TextLabel answer = (TextLabel) payload;
        CharSequence shown = ((TextView) answer.view).getText();
        // shown is read before the append, so its length is zero only for the first piece of a
        // reply.
        answer.setText(shown + String.valueOf(result));
        if (shown.length() == 0) {
            ((LoadingDotsView) handler.controller.resultView).stop();
            handler.controller.view.post(new DialogTask(this, handler.target, answer, 1));
        }
    }

    @Override
    public final String toString() {
        // The empty string turns + into string concatenation of two Objects; value 12 and unit
        // "sp" give "12sp", and a null side prints "null".
        return value + "" + unit;
    }
}
