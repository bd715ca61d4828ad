/*
 * Runs one of five keyboard-service actions when tapped, chosen by the actionId given at
 * construction. The actions are: open MpimActivity, show the system input-method picker, show the
 * tool panel, show the clipboard page, or hide the keyboard. Every branch calls prepareEdit on the
 * service first.
 */
package app.actions;

import app.keyboard.ClipboardPage;

import android.content.Context;
import android.content.Intent;
import android.view.inputmethod.InputMethodManager;

import app.ime.input.ToolPanel;

import io.gitee.lhcyh.mpim.MpimActivity;
import io.gitee.lhcyh.mpim.service.MpimService;

import ui.listener.TapListener;

/** Runs one of the service's actions, selected by actionId. */
public final class ServiceAction implements TapListener {
    public final int actionId;
    public final MpimService service;

    public ServiceAction(MpimService _service, int _actionId) {
        actionId = _actionId;
        service = _service;
    }

    @Override
    public final void onTap() {
        MpimService self = service;
        switch (actionId) {
            case 0 -> {
                self.prepareEdit();
                Intent intent = new Intent(self, MpimActivity.class);
                // A service is not an Activity, so Android requires FLAG_ACTIVITY_NEW_TASK to
                // start an activity from it.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                self.startActivity(intent);
            }
            case 1 -> {
                self.prepareEdit();
                InputMethodManager imManager = (InputMethodManager) self.getSystemService(Context.INPUT_METHOD_SERVICE);
                imManager.showInputMethodPicker();
            }
            case 2 -> {
                self.prepareEdit();
                // Clearing the container first leaves only one page shown. The panel and page are
                // created on first use and then kept on the service, so they are reused on later
                // switches.
                self.container.removeAllChildren();
                if (self.activePanel == null) { self.activePanel = new ToolPanel(self, self); }
                self.container.addChild(self.activePanel);
            }
            case 3 -> {
                self.prepareEdit();
                self.container.removeAllChildren();
                if (self.clipboardPage == null) { self.clipboardPage = new ClipboardPage(self, self); }
                self.container.addChild(self.clipboardPage);
            }
            // Any id outside 0 to 3, such as 4 or -1, hides the keyboard window.
            default -> {
                self.prepareEdit();
                self.requestHideSelf(0);
            }
        }
    }
}
