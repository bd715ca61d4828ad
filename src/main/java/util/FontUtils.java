/*
 * Parses size strings, stores objects in one private preferences file, and resolves colours for a
 * chosen night mode. saveSettings writes an object's public instance fields as JSON under its
 * class name, and load rebuilds the object from that same key, so both sides must use the same
 * class and field names.
 */
package util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import app.ime.input.DialogButtonListener;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import res.ResourceColors;

/**
 * Size strings, stored objects and colours by night mode.
 */
public final class FontUtils {
    /**
     * An optional minus, digits with at most one dot and at least one digit after it, then
     * lowercase letters or %: ".5em" matches, but "20." and "20DP" do not.
     */
    private static final Pattern DIMENSION = Pattern.compile("(-?[0-9]*\\.?[0-9]+)([a-z%]*)");

    /**
     * "20dp" gives 20.0 and "dp", "80%" gives 80.0 and "%"; null, an unset side, gives 0.0 and "".
     * Other text such as "auto" gives null.
     */
    public static DialogButtonListener parseDimension(String text) {
        // Only the ends are trimmed and the whole string must match, so " 20dp " passes but "20
        // dp" does not.
        Matcher m = DIMENSION.matcher(text == null ? "0" : text.trim());
        if (!m.matches()) {
            return null;
        }
        DialogButtonListener d = new DialogButtonListener(7, false);
        d.value = Float.parseFloat(m.group(1));
        d.unit = m.group(2);
        return d;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("mpim", Context.MODE_PRIVATE);
    }

    /**
     * Each class is stored as a JSON object of its public fields, under the class name. Returns null
     * when nothing was saved yet.
     */
    public static <T> T load(Context context, Class<T> type) {
        String json = prefs(context).getString(type.getName(), null);
        if (json == null) {
            return null;
        }
        try {
            JSONObject o = new JSONObject(json);
            // Needs a no-argument constructor. Fields missing from the JSON keep its defaults, so
            // a stored AppSettings without nightMode loads with -1.
            T obj = type.getDeclaredConstructor().newInstance();
            for (Field f : type.getFields()) {
                String name = f.getName();
                Class<?> t = f.getType();
                // Statics are skipped here, matching saveSettings, which skips them too.
                if (Modifier.isStatic(f.getModifiers()) || !o.has(name)) {
                    continue;
                }
                if (t == boolean.class) {
                    f.setBoolean(obj, o.getBoolean(name));
                } else if (t == int.class) {
                    f.setInt(obj, o.getInt(name));
                } else if (t == long.class) {
                    f.setLong(obj, o.getLong(name));
                } else if (t == float.class) {
                    // Numbers come back as JSON numbers, so floats are read as double and
                    // narrowed: 0.5f saved returns 0.5f.
                    f.setFloat(obj, (float) o.getDouble(name));
                } else if (List.class.isAssignableFrom(t)) {
                    JSONArray a = o.getJSONArray(name);
                    ArrayList list = new ArrayList();
                    for (int i = 0; i < a.length(); i++) {
                        list.add(a.get(i));
                    }
                    f.set(obj, list);
                } else {
                    // Other field types take the JSON value as is, with JSONObject.NULL turned
                    // back into null.
                    f.set(obj, o.isNull(name) ? null : o.get(name));
                }
            }
            return obj;
        } catch (JSONException | ReflectiveOperationException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static void saveSettings(Context context, Object obj) {
        JSONObject o = new JSONObject();
        try {
            for (Field f : obj.getClass().getFields()) {
                if (!Modifier.isStatic(f.getModifiers())) {
                    Object v = f.get(obj);
                    // org.json's put drops a key whose value is null, so NULL keeps the key and
                    // load can restore null instead of the default.
                    o.put(f.getName(), v instanceof List ? new JSONArray((List) v) : v == null ? JSONObject.NULL : v);
                }
            }
        } catch (JSONException | IllegalAccessException e) {
            throw new RuntimeException(e);
        }
        prefs(context).edit().putString(obj.getClass().getName(), o.toString()).apply();
    }

    /** The colour as it looks in night mode 2 (dark), 1 (light) or -1 (as the system shows it). */
    public static int resolveColor(Context context, int nightMode, int id) {
        // Any other value, including -1, leaves the context as it is.
        if (nightMode == 1 || nightMode == 2) {
            Configuration c = new Configuration(context.getResources().getConfiguration());
            // Clears only the night bits and keeps the rest, then sets yes for 2 or no for 1; the
            // copy leaves the context's own configuration unchanged.
            c.uiMode = (c.uiMode & ~Configuration.UI_MODE_NIGHT_MASK)
                    | (nightMode == 2 ? Configuration.UI_MODE_NIGHT_YES : Configuration.UI_MODE_NIGHT_NO);
            context = context.createConfigurationContext(c);
        }
        return ResourceColors.getColor(context, id);
    }
}
