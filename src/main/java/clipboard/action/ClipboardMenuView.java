/*
 * Holds the views of a menu row: a mode icon, a title, item labels and a layout switch button. The
 * constructor only calls super, so these fields must be assigned before showModeIcon or tintItems
 * runs. showModeIcon picks one of four icons from the mode, and tintItems gives every item label
 * the same colour.
 */
package clipboard.action;

import app.emoji.IconTextView;
import app.ui.widgets.StackLayout;
import app.ui.widgets.TextLabel;
import util.LanguageCodes;
import util.FontUtils;

import android.content.Context;

import java.util.ArrayList;

public final class ClipboardMenuView extends StackLayout {
    public IconTextView modeIcon;
    public TextLabel titleView;
    public ArrayList itemViews;
    // The button that switches between the one-hand and the two-hand layout.
    public TextLabel dialog;

    public ClipboardMenuView(Context context) {
        super(context);
    }

    /**
     * Ordinals 0 to 3 each set a different icon; any other ordinal leaves the current icon
     * unchanged.
     */
    public final void showModeIcon(int mode) {
        int ordinal = LanguageCodes.ordinal(mode);
        if (ordinal != 0) {
            if (ordinal != 1) {
                if (ordinal != 2) {
                    if (ordinal != 3) {
                        return;
                    }
                    modeIcon.setIconText(2131689483);
                    return;
                }
                modeIcon.setIconText(2131689482);
                return;
            }
            modeIcon.setIconText(2131689484);
            return;
        }
        modeIcon.setIconText(2131689485);
    }

    /**
     * n is passed to FontUtils.resolveColor with a fixed resource id, and the single result is
     * applied to each label in itemViews.
     */
    public final void tintItems(int n) {
        for (TextLabel textLabel : (ArrayList<TextLabel>) itemViews) {
            textLabel.setTextColor(FontUtils.resolveColor(view.getContext(), n, 2131034703));
        }
    }
}
