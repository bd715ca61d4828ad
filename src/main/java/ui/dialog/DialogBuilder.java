package ui.dialog;

import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.ime.input.DismissCallback;
import app.ime.input.ToolPanel;
import app.ui.TouchConsumer;
import app.keyboard.ClipboardPage;
import app.ui.widgets.StackLayout;

import config.PasswordStore;

import dialog.DialogPopup;

import ui.listener.TapListener;
import ui.panel.ContentPanel;
import ui.touch.TouchHandler;

import util.FontUtils;

/**
 * Kind 0 is a dialog laid over a layout: root dims the whole layout and centres body. Kind 1 is
 * the password confirm button, kind 2 the clear button that asks in a popup first.
 */
public final class DialogBuilder implements TapListener {
    public final int kind;
    public StackLayout root, body;
    public boolean cancelable = true;
    public ToolPanel panel;
    public PasswordStore store;
    public ContentPanel wheels;
    public boolean encrypt;
    public TouchHandler anchor;
    public ClipboardPage page;
    public String title;
    public boolean useClipHistory;
    public DialogPopup popup;

    public DialogBuilder(StackLayout host) {
        kind = 0;
        root = new StackLayout(host.view.getContext());
        root.orientation = 2;
        root.distribution = 3;
        root.alignment = 3;
        root.setFillColor(0x80000000);
        ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_CONSTRAINT, ConstraintLayout.LayoutParams.MATCH_CONSTRAINT);
        params.leftToLeft = params.rightToRight = params.topToTop = params.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
        root.view.setLayoutParams(params);
        root.setOnSingleTapListener(new DismissCallback(this, 2));
        body = new StackLayout(host.view.getContext());
        // Taps inside the body must not reach root, which would close the dialog.
        body.view.setOnTouchListener(new TouchConsumer());
        // A readable width unless the caller sets its own: children may ask for a share of it.
        body.widthMode = "80%";
        root.addChild(body);
        ((ViewGroup) host.view).addView(root.view);
    }

    public DialogBuilder(ToolPanel panel, PasswordStore store, ContentPanel wheels, boolean encrypt) {
        kind = 1;
        this.panel = panel;
        this.store = store;
        this.wheels = wheels;
        this.encrypt = encrypt;
    }

    public DialogBuilder(TouchHandler anchor, ClipboardPage page, String title, boolean useClipHistory) {
        kind = 2;
        this.anchor = anchor;
        this.page = page;
        this.title = title;
        this.useClipHistory = useClipHistory;
    }

    /**
     * "50%" is a share of the layout the dialog covers; "auto", "100%" and dp sizes as in
     * StackLayout.
     */
    public void setWidth(String width) {
        body.setWidth(width);
        StackLayout.applyPercentSize(body);
    }

    public void setHeight(String height) {
        body.setHeight(height);
        StackLayout.applyPercentSize(body);
    }

    public void dismiss() {
        if (kind == 2) {
            if (popup != null) {
                popup.close();
            }
            return;
        }
        ViewGroup parent = (ViewGroup) root.view.getParent();
        if (parent != null) {
            parent.removeView(root.view);
        }
    }

    @Override
    public void onTap() {
        if (kind == 1) {
            String password = wheels.getText();
            store.password = password;
            FontUtils.saveSettings(panel.view.getContext(), store);
            panel.dismissDialog();
            ToolPanel.requestCrypto(panel, encrypt, password);
        } else if (kind == 2) {
            popup = new DialogPopup(this);
            // Kept on the page, so leaving the page closes the popup too.
            page.slotCount = this;
        }
    }
}
