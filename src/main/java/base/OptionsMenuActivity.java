package base;

import android.app.Activity;
import android.os.Bundle;

/**
 * Base of the app's screens: each shows the night mode chosen through ThemeDelegate.
 */
public class OptionsMenuActivity extends Activity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ThemeDelegate.activities.add(this);
        ThemeDelegate.apply(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ThemeDelegate.activities.remove(this);
    }
}
