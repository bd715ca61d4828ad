package effect;

import input.PressListener;

import ui.listener.TapListener;
import ui.touch.TouchHandler;

/**
 * Kind 1 dims the owner's view while a finger is down; kind 2 restores it when the finger lifts.
 */
public final class TouchEffect implements PressListener, TapListener {
    public final TouchHandler owner;
    public final int kind;

    public TouchEffect(TouchHandler owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final void onPress() {
        owner.view.setAlpha(kind == 1 ? 0.6f : 1f);
    }

    @Override
    public final void onTap() {
        onPress();
    }
}
