package ui.transition;

import U.i_2;

import androidx.lifecycle.Lifecycle;

public final class TransitionInfo {

    public int enterAnim;
    public int exitAnim;
    public int popEnterAnim;
    public int popExitAnim;
    public int key;
    public i_2 fragment;
    public Lifecycle.State oldState;
    public Lifecycle.State newState;

    /**
     * Both lifecycle states start at RESUMED. The empty constructor leaves them null.
     */
    public TransitionInfo(int key,i_2 fragment) {
        this.key = key;
        this.fragment = fragment;
        oldState = Lifecycle.State.RESUMED;
        newState = Lifecycle.State.RESUMED;
    }

    public TransitionInfo() {}

}
