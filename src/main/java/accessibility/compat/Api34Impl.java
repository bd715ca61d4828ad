/*
 * Reads the scroll-in-direction action constant directly; on a platform below API 34 the field is
 * absent and the lookup fails.
 */
package accessibility.compat;

import android.view.accessibility.AccessibilityNodeInfo;

/**
 * Platform members that exist from API 34.
 */
public final class Api34Impl {
    public static AccessibilityNodeInfo.AccessibilityAction getActionScrollInDirection() {
        return AccessibilityNodeInfo.AccessibilityAction.ACTION_SCROLL_IN_DIRECTION;
    }
}
