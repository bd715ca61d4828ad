package accessibility.compat;

import android.view.accessibility.AccessibilityNodeInfo;

import java.lang.reflect.Field;

/**
 * Wraps a platform AccessibilityNodeInfo.
 */
public class AccessibilityNodeInfoCompat {
    public final AccessibilityNodeInfo info;
    public final int virtualDescendantId;

    public AccessibilityNodeInfoCompat(AccessibilityNodeInfo info, int virtualDescendantId) {
        this.info = info;
        this.virtualDescendantId = virtualDescendantId;
    }

    /** The name of the platform action constant with this id, or ACTION_UNKNOWN. */
    public static String getActionSymbolicName(int action) {
        for (Field field : AccessibilityNodeInfo.AccessibilityAction.class.getFields()) {
            try {
                if (field.get(null) instanceof AccessibilityNodeInfo.AccessibilityAction a && a.getId() == action) {
                    return field.getName();
                }
            } catch (IllegalAccessException e) {
                // Public constants only; skipped when unreadable.
            }
        }
        return "ACTION_UNKNOWN";
    }
}
