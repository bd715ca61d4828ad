package fontrequest;

import android.net.Uri;

/**
 * One font a font provider returned: where to read it, and its result code (0 is OK).
 */
public final class FontRequestResult {
    public final Uri uri;
    public final int resultCode;

    public FontRequestResult(Uri uri, int resultCode) {
        this.uri = uri;
        this.resultCode = resultCode;
    }
}
