package settings;

/**
 * Settings of the launcher screen and the keyboard, stored through FontUtils.
 */
public class AppSettings implements java.io.Serializable {
    public boolean vibrationEnabled = true;
    /** 2 dark, 1 light, -1 follow the system. */
    public int nightMode = -1;
    public boolean privacyAccepted = false;
}
