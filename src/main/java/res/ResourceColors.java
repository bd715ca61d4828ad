package res;

import android.content.Context;

public final class ResourceColors {
    /** The colour resource id as resolved for the context's current configuration. */
    public static int getColor(Context context, int id) {
        return context.getColor(id);
    }
}
