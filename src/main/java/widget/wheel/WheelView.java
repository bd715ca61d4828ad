/*
 * A StackLayout that shows visibleCount string items centered on a selected index. It writes each
 * item into the matching TextLabel in views and wraps past both ends of items. items must be
 * non-empty, and views must hold at least visibleCount labels.
 */
package widget.wheel;

import app.ui.widgets.StackLayout;
import app.ui.widgets.TextLabel;

import android.content.Context;

import java.util.ArrayList;

public final class WheelView extends StackLayout {
    public int visibleCount;

    public ArrayList items;

    public int index;

    public ArrayList views;

    public int unusedCount;

    public Long lastSelected;

    public WheelView(Context context) {
        super(context);
    }

    public final void refreshItems(int i) {

        // Only a one-step overshoot is meant: size or more becomes 0, and any negative becomes the
        // last index.
        if (i >= items.size()) i = 0;
        else if (i < 0) i = items.size() - 1;

        index = i;
        // 获取Item的个数
        int count = visibleCount;
        // 获取中间的Item索引
        int itemCount = count / 2;

        // Row j shows the item j minus half of visibleCount away from index. With visibleCount 5,
        // index 0 and 3 items, the rows show items 1, 2, 0, 1, 2.
        for (int j = 0; j < count; j++) {
            // 根据索引获取Item的值
            int n = index - (itemCount - j);
            // Wraps as often as needed, so a list shorter than visibleCount/2 still fills each row.
            while (n < 0) {
                n = n + items.size();
            }
            while (n >= items.size()) {
                n = n - items.size();
            }
            ((TextLabel) views.get(j)).setText(
                    (String) items.get(n));
        }
    }

}
