package config;

/**
 * The last password set with the four digit wheels of the encryption dialog.
 */
public final class PasswordStore {
    public String password;
}
