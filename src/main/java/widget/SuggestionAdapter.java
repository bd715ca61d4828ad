/*
 * Asks the content provider named by a SearchableInfo for search suggestions and shows each row's
 * suggest_text_1 column in a TextView. runQuery builds and runs the query. The cursor it returns
 * is meant for changeCursor, which takes over that cursor and closes the one it replaces. getView
 * reads rows from whichever cursor is current.
 */
package widget;

import android.app.SearchableInfo;
import android.database.Cursor;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.suggest.SuggestionCursor;

/**
 * Lists the search suggestions that the searchable's provider gives for a query.
 */
public class SuggestionAdapter extends SuggestionCursor {
    /** The search field the suggestions belong to. */
    public View anchor;
    /** The SearchableInfo whose provider is asked. */
    public Object queryTarget;

    public Cursor runQuery(Object target, String query) {
        SearchableInfo searchable = (SearchableInfo) target;
        // With no target or no suggest authority there is nothing to query, so the result is null
        // instead of a cursor.
        if (searchable == null || searchable.getSuggestAuthority() == null) {
            return null;
        }
        Uri.Builder uri = new Uri.Builder().scheme("content").authority(searchable.getSuggestAuthority());
        if (searchable.getSuggestPath() != null) {
            uri.appendEncodedPath(searchable.getSuggestPath());
        }
        uri.appendPath("search_suggest_query");
        String selection = searchable.getSuggestSelection();
        if (selection == null) {
            uri.appendPath(query);
        }
        return anchor.getContext().getContentResolver().query(uri.build(), null, selection,
                selection == null ? null : new String[] {query}, null);
    }

    public CharSequence convertToString(Cursor cursor) {
        return cursor == null ? "" : cursor.getString(cursor.getColumnIndexOrThrow("suggest_text_1"));
    }

    /** Swaps in the new cursor and closes the old one. */
    public void changeCursor(Cursor newCursor) {
        Cursor old = cursor;
        cursor = newCursor;
        dataValid = newCursor != null;
        // A cursor passed in again is kept open, since closing it would also close the new one.
        if (old != null && old != newCursor) {
            old.close();
        }
        if (dataValid) {
            notifyDataSetChanged();
        } else {
            notifyDataSetInvalidated();
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
        // Needs a cursor set by changeCursor first; a null cursor fails here.
        cursor.moveToPosition(position);
        view.setText(convertToString(cursor));
        return view;
    }
}
