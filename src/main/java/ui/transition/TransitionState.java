/*
 * Mutable holder of two fragments, two a_2 values and pop and hidden flags.
 */
package ui.transition;

import U.a_2;
import fragment.FragmentRecord;

public final class TransitionState {

    public FragmentRecord fragment;

    public a_2 onCancel;

    public boolean isPop;

    public a_2 transition;

    public FragmentRecord removed;

    public boolean isHidden;
}
