package util;

import android.app.Application;

import recreate.ActivityLifecycleHook;

import task.ResultTarget;

/**
 * A message posted to a handler; kind picks what it does with target and arg.
 */
public final class DelayedMessage implements Runnable {
    public final Object target;
    public final int kind;
    public final Object arg;

    public DelayedMessage(Object target, int kind, Object arg) {
        this.target = target;
        this.kind = kind;
        this.arg = arg;
    }

    @Override
    public void run() {
        switch (kind) {
            // Hands a background result to its target.
            case 5:
                ((ResultTarget) target).accept(arg);
                return;
            // Tells the hook which activity token is being recreated.
            case 7:
                ((ActivityLifecycleHook) target).token = arg;
                return;
            // Removes the hook once the recreation is done.
            default:
                ((Application) target).unregisterActivityLifecycleCallbacks((ActivityLifecycleHook) arg);
        }
    }
}
