package fragment;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Keeps the fragments' pending actions and, per fragment, the signals that hold it in place.
 */
public final class FragmentStore {
    public final ConcurrentHashMap observers = new ConcurrentHashMap();
    public final ArrayList<Runnable> pending = new ArrayList<>();

    /** Takes the fragment's view out of its container. */
    public void detach(FragmentRecord record) {
        View view = record.view;
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        record.view = null;
    }

    public void moveToState(int state, FragmentRecord record) {
        record.state = state;
    }

    public void executePendingActions() {
        ArrayList<Runnable> actions = new ArrayList<>(pending);
        pending.clear();
        for (Runnable action : actions) {
            action.run();
        }
    }
}
