package fonts;

import android.content.Context;
import android.graphics.Typeface;
import android.os.ParcelFileDescriptor;

import fontrequest.FontRequestResult;

/**
 * Builds typefaces from fonts a font provider returned.
 */
public class TypefaceBuilder {
    public static final TypefaceBuilder impl = new TypefaceBuilder();

    /** The first font in the given style; null when its file cannot be read. */
    public Typeface createFromFontInfo(Context context, FontRequestResult[] fonts, int style) {
        try (ParcelFileDescriptor file = context.getContentResolver().openFileDescriptor(fonts[0].uri, "r")) {
            return Typeface.create(new Typeface.Builder(file.getFileDescriptor()).build(), style);
        } catch (Exception e) {
            return null;
        }
    }
}
