package ui.transition;

import U.a_2;
import U.i_2;

/**
 * Every field defaults to null or false until assigned.
 */
public final class TransitionState {

    public i_2 fragment;

    public a_2 onCancel;

    public boolean isPop;

    public a_2 transition;

    public i_2 removed;

    public boolean isHidden;
}
