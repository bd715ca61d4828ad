package settings;

/**
 * Key settings read by the keyboard, stored through FontUtils.
 */
public class AppSettings2 {
    public boolean keySoundEnabled = true;
    /** 0 to 1. */
    public float keySoundVolume = 0.5f;
    public boolean charTimeoutEnabled = false;
    public long charTimeoutMillis = 1000L;
    /** Swaps the dot and dash keys' drags: the right key moves the cursor. */
    public boolean rightSlideMovesCursor = false;
}
