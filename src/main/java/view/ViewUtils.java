package view;

import java.util.WeakHashMap;

public final class ViewUtils {
    /** Per-view tags, dropped with their views. */
    public static final WeakHashMap tagMap = new WeakHashMap();
}
