package callback;

import java.io.Serializable;

/**
 * Receives the outcome of a profile install.
 */
public interface ResultHandler {
    void onInstallResult(int resultCode, Serializable data);

    void onProfileCompressed();
}
