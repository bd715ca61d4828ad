/*
 * Adapts a CommandHandler to the platform AccessibilityNodeProvider. Node lookups unwrap the
 * handler's compat node to its platform info, and actions pass through with their arguments
 * unchanged.
 */
package accessibility.compat;

import android.os.Bundle;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.accessibility.AccessibilityNodeProvider;

/**
 * The platform node provider that hands every call to a CommandHandler.
 */
public class CommandHandlerLegacy extends AccessibilityNodeProvider {
    public final CommandHandler handler;

    public CommandHandlerLegacy(CommandHandler handler) {
        this.handler = handler;
    }

    @Override
    public AccessibilityNodeInfo createAccessibilityNodeInfo(int virtualViewId) {
        AccessibilityNodeInfoCompat node = handler.getDelegate(virtualViewId);
        // A null compat node becomes null, which tells the platform there is no node for that id.
        return node == null ? null : node.info;
    }

    @Override
    public AccessibilityNodeInfo findFocus(int focus) {
        AccessibilityNodeInfoCompat node = handler.getDelegateAt(focus);
        return node == null ? null : node.info;
    }

    @Override
    public boolean performAction(int virtualViewId, int action, Bundle arguments) {
        return handler.onRequest(virtualViewId, action, arguments);
    }
}
