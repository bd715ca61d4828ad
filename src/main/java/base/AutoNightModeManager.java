package base;

/**
 * Follows a system condition (time or power state) and reapplies the night mode when it changes.
 */
public abstract class AutoNightModeManager {
    public abstract void onChange();
}
