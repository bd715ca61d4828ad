package input;

public interface PressListener {
    /**
     * Called when a finger goes down on the view, before any tap or scroll is known.
     */
    void onPress();
}
