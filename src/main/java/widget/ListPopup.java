package widget;

import android.widget.PopupWindow;

/**
 * A list shown in a popup window.
 */
public class ListPopup {
    public final PopupWindow window = new PopupWindow();

    public void update() {
        window.update();
    }

    public void dismiss() {
        window.dismiss();
    }
}
