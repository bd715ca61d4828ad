package fragment;

import android.view.View;

/**
 * One fragment: its lifecycle state, its running animation and its view.
 */
public class FragmentRecord {
    public int state;
    public AnimationState animation;
    public View view;
}
