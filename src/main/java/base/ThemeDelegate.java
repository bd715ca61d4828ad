package base;

import android.app.Activity;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.view.ViewGroup;
import java.util.ArrayList;

/**
 * Applies the chosen night mode to the open screens: 2 dark, 1 light, -1 follow the system.
 */
public final class ThemeDelegate {
    static int nightMode = -1;
    static final ArrayList<Activity> activities = new ArrayList<>();

    /** A screen that already shows its content is rebuilt in the new mode. */
    public static void setNightMode(int mode) {
        nightMode = mode;
        for (Activity a : new ArrayList<>(activities)) {
            if (apply(a) && ((ViewGroup) a.findViewById(android.R.id.content)).getChildCount() > 0) {
                a.getWindow().getDecorView().post(a::recreate);
            }
        }
    }

    /** Sets the night bits of the screen's configuration; true when they changed. */
    static boolean apply(Activity a) {
        Resources res = a.getResources();
        Configuration c = new Configuration(res.getConfiguration());
        int night = nightMode == 2 ? Configuration.UI_MODE_NIGHT_YES : nightMode == 1 ? Configuration.UI_MODE_NIGHT_NO
                : Resources.getSystem().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        if ((c.uiMode & Configuration.UI_MODE_NIGHT_MASK) == night) {
            return false;
        }
        c.uiMode = (c.uiMode & ~Configuration.UI_MODE_NIGHT_MASK) | night;
        res.updateConfiguration(c, res.getDisplayMetrics());
        return true;
    }
}
