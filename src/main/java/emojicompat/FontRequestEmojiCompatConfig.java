package emojicompat;

/**
 * The emoji setup: metadataLoader loads the metadata.
 */
public final class FontRequestEmojiCompatConfig {
    public final MetadataLoader metadataLoader;

    public FontRequestEmojiCompatConfig(MetadataLoader metadataLoader) {
        this.metadataLoader = metadataLoader;
    }
}
