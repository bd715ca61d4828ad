package fragment;

/**
 * The state a fragment moves to once its animation ends.
 */
public final class AnimationState {
    public int nextState;
}
