/*
 * Looks up the hidden ActivityThread class, two private Activity fields and three ActivityThread
 * methods once, when the class loads, and makes them accessible. A lookup that fails yields null
 * instead of throwing, so callers must check each member before use.
 */
package recreate;

import android.content.res.Configuration;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

/**
 * The hidden ActivityThread members used to recreate an activity on old platforms; each is null when absent.
 */
public final class ActivityRecreateHelper {
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Static fields initialise in textual order, so this must stay above the fields that read it
     * through method().
     */
    public static final Class activityThreadClass = find();
    public static final Field mainThreadField = field("mMainThread");
    public static final Field tokenField = field("mToken");
    /**
     * Two performStopActivity overloads are looked up, and on a given platform one or neither may
     * exist.
     */
    public static final Method performStop3Method = method("performStopActivity", IBinder.class, boolean.class, String.class);
    public static final Method performStop2Method = method("performStopActivity", IBinder.class, boolean.class);
    public static final Method relaunchMethod = method("requestRelaunchActivity", IBinder.class, List.class, List.class,
            int.class, boolean.class, Configuration.class, Configuration.class, boolean.class, boolean.class);

    static Class find() {
        try {
            return Class.forName("android.app.ActivityThread");
        } catch (Throwable e) {
            return null;
        }
    }

    static Field field(String name) {
        try {
            Field field = android.app.Activity.class.getDeclaredField(name);
            field.setAccessible(true);
            return field;
        } catch (Throwable e) {
            return null;
        }
    }

    /**
     * When activityThreadClass is null this call throws NullPointerException, which is caught
     * here, so every method comes out null too.
     */
    static Method method(String name, Class... parameters) {
        try {
            Method method = activityThreadClass.getDeclaredMethod(name, parameters);
            method.setAccessible(true);
            return method;
        } catch (Throwable e) {
            return null;
        }
    }
}
