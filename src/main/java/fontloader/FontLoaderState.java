/*
 * initEmojiCompat stores the callback and queues a DeferredTask of kind 4 on an executor, creating
 * a single-thread one the first time it is needed. fetchFontResult asks the font provider for the
 * requested font and returns only the first font. cleanUp clears the callback and the executor.
 * lock guards those two fields, since initEmojiCompat and cleanUp both change them.
 */
package fontloader;

import android.content.Context;
import android.provider.FontRequest;
import android.provider.FontsContract;

import app.emoji.DeferredTask;

import emojicompat.MetadataLoader;
import emojicompat.NamedThreadFactory;

import fontrequest.FontRequestResult;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import v1.AiApi;

/**
 * Loads the emoji metadata from the font a font provider serves; callback hears the outcome.
 */
public final class FontLoaderState implements MetadataLoader {
    public final Object lock = new Object();
    public final Context context;
    public final FontRequest request;
    public AiApi callback;
    public Executor executor;

    public FontLoaderState(Context context, FontRequest request) {
        // Only the application context is kept, so the loader does not hold on to the context it
        // was given.
        this.context = context.getApplicationContext();
        this.request = request;
    }

    /** Starts loading on the executor, or on a new background thread when none is set. */
    @Override
    public void initEmojiCompat(AiApi callback) {
        synchronized (lock) {
            this.callback = callback;
            if (executor == null) {
                executor = Executors.newSingleThreadExecutor(new NamedThreadFactory("emojiCompat"));
            }
            executor.execute(new DeferredTask(4, this));
        }
    }

    public FontRequestResult fetchFontResult() throws Exception {
        // A null cancellation signal means this provider query cannot be cancelled once it has
        // started.
        FontsContract.FontFamilyResult result = FontsContract.fetchFonts(context, null, request);
        // A status other than OK, or a null or empty font list, becomes an exception carrying the
        // status or the reason.
        if (result.getStatusCode() != FontsContract.FontFamilyResult.STATUS_OK) {
            throw new RuntimeException("fetchFonts failed (" + result.getStatusCode() + ")");
        }
        FontsContract.FontInfo[] fonts = result.getFonts();
        if (fonts == null || fonts.length == 0) {
            throw new RuntimeException("fetchFonts failed (empty result)");
        }
        return new FontRequestResult(fonts[0].getUri(), fonts[0].getResultCode());
    }

    public void cleanUp() {
        synchronized (lock) {
            callback = null;
            // With executor null, a later initEmojiCompat creates a fresh single-thread executor.
            executor = null;
        }
    }
}
