package accessibility.compat;

import android.os.Bundle;

/**
 * Serves the accessibility nodes of virtual views, by virtual view id.
 */
public interface CommandHandler {
    AccessibilityNodeInfoCompat getDelegate(int virtualViewId);

    AccessibilityNodeInfoCompat getDelegateAt(int focus);

    boolean onRequest(int virtualViewId, int action, Bundle arguments);
}
