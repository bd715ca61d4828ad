package composer;

import android.content.Context;

import chinese.dict.DictionaryReader;

import java.util.ArrayList;

/**
 * Holds the typed input and pages through the dictionary file of its first letter: each page is
 * the next limit entries that match.
 */
public abstract class Composer {
    public final Context context;
    public final Integer limit;
    public String input = "";
    public Character initial;
    public DictionaryReader reader;
    // The reader's line where the next page starts.
    public int next;

    public Composer(Context context, Integer limit) {
        this.context = context;
        this.limit = limit;
    }

    public abstract DictionaryReader openReader(Context context, char initial);

    public abstract boolean matches(BaseEntry entry);

    public abstract void updateSuggestions();

    public final void setInitial(Character initial) {
        this.initial = initial;
    }

    public void setInput(String s) {
        input = s;
        updateSuggestions();
    }

    public final void append(String s) {
        // Set first, since a composer that cannot take the new input trims the stored one and retries.
        input = input + s;
        setInput(input);
    }

    /**
     * Page 1 reads the file afresh, since callers change the entries they get; a later page goes on
     * where the one before stopped. Without an initial, the input's first letter picks the file.
     */
    public ArrayList collectEntries(Integer page) {
        ArrayList entries = new ArrayList();
        if (input.equals("")) {
            return entries;
        }
        if (page == 1 || reader == null) {
            if (reader != null) {
                reader.close();
            }
            reader = openReader(context, initial != null ? initial : Character.toLowerCase(input.charAt(0)));
            next = 0;
        }
        BaseEntry entry;
        while (entries.size() < limit && (entry = reader.readEntry(next)) != null) {
            next++;
            if (matches(entry)) {
                entries.add(entry);
            }
        }
        return entries;
    }
}
