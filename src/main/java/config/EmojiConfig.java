package config;

import callback.ResultListener;

/**
 * Failure handler of a request. Kind 4, the update check, shows nothing: the error goes to the log.
 */
public final class EmojiConfig implements ResultListener {
    public final int kind;

    public EmojiConfig(int kind) {
        this.kind = kind;
    }

    @Override
    public void onResult(Object error) {
        System.err.println("update check failed: " + error);
    }
}
