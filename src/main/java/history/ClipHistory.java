package history;

import java.util.ArrayList;

/**
 * Saved clipboard texts, oldest first.
 */
public final class ClipHistory {
    public ArrayList<String> items = new ArrayList<>();
}
