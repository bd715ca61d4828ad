package emojicompat;

import v1.AiApi;

/**
 * Starts loading the emoji metadata and reports to the given callback.
 */
public interface MetadataLoader {
    void initEmojiCompat(AiApi callback);
}
