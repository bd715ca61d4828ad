/*
 * Receives lifecycle callbacks for every activity but records only whether its one activity has
 * started and been destroyed; the other callbacks do nothing. DelayedMessage sets token (kind 7)
 * and later unregisters the hook from the Application.
 */
package recreate;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Watches the activity that is being recreated: token names it, started and destroyed tell how far it got.
 */
public final class ActivityLifecycleHook implements Application.ActivityLifecycleCallbacks {
    public final Activity activity;
    public Object token;
    public boolean started;
    public boolean destroyed;

    public ActivityLifecycleHook(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onActivityCreated(Activity a, Bundle state) {
    }

    @Override
    public void onActivityStarted(Activity a) {
        // Matched by identity, so another instance of the same activity class does not count.
        if (a == activity) {
            started = true;
        }
    }

    @Override
    public void onActivityResumed(Activity a) {
    }

    @Override
    public void onActivityPaused(Activity a) {
    }

    @Override
    public void onActivityStopped(Activity a) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity a, Bundle state) {
    }

    @Override
    public void onActivityDestroyed(Activity a) {
        if (a == activity) {
            destroyed = true;
        }
    }
}
