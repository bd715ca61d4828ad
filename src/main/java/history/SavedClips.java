package history;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Clips moved to the favorites, oldest first. Stored apart from ClipHistory.
 */
public final class SavedClips implements Serializable {
    public ArrayList<String> items = new ArrayList<>();
}
