package app.suggest;

import android.database.Cursor;
import android.widget.BaseAdapter;

/**
 * An adapter over the rows of a cursor; dataValid is false while the cursor is invalid.
 */
public abstract class SuggestionCursor extends BaseAdapter {
    public Cursor cursor;
    public boolean dataValid;
    public boolean requeryOnChange;

    @Override
    public int getCount() {
        return dataValid && cursor != null ? cursor.getCount() : 0;
    }

    @Override
    public Object getItem(int position) {
        return dataValid && cursor != null && cursor.moveToPosition(position) ? cursor : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
