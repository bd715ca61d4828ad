/*
 * Holds a fragment with a key, four animation ints and an old and a new lifecycle state. The
 * two-argument constructor starts both states at RESUMED.
 */
package ui.transition;

import fragment.FragmentRecord;

import androidx.lifecycle.Lifecycle;

public final class TransitionInfo {

    public int enterAnim;
    public int exitAnim;
    public int popEnterAnim;
    public int popExitAnim;
    public int key;
    public FragmentRecord fragment;
    public Lifecycle.State oldState;
    public Lifecycle.State newState;

    public TransitionInfo(int key,FragmentRecord fragment) {
        this.key = key;
        this.fragment = fragment;
        oldState = Lifecycle.State.RESUMED;
        newState = Lifecycle.State.RESUMED;
    }

    /**
     * Leaves the fragment and both states null and the ints at 0.
     */
    public TransitionInfo() {}

}
