/*
 * Filter behind the suggestion adapter. performFiltering, which Filter runs on a worker thread,
 * builds the query, runs it only while the anchor view and its window are visible, and wraps the
 * cursor. publishResults swaps the adapter onto a new cursor.
 */
package app.suggest;

import android.database.Cursor;
import android.util.Log;
import android.view.View;
import android.widget.Filter;

import widget.SuggestionAdapter;

public final class SuggestionFilter extends Filter {
   /**
    * Every method casts this to SuggestionAdapter, so it must hold one.
    */
   public SuggestionCursor owner;


   @Override
   public CharSequence convertResultToString(Object result) {
      return ((SuggestionAdapter)this.owner).convertToString((Cursor)result);
   }

   @Override
   public Filter.FilterResults performFiltering(CharSequence constraint) {
      SuggestionAdapter adapter = (SuggestionAdapter)this.owner;
      String query;
      if(constraint == null) {
         query = "";
      } else {
         query = constraint.toString();
      }

      View anchor = adapter.anchor;
      Cursor cursor;
      // 0 is View.VISIBLE in both checks; a hidden anchor gives zero results without running a
      // query.
      if(anchor.getVisibility() == 0 && anchor.getWindowVisibility() == 0) {
         try {
            cursor = adapter.runQuery(adapter.queryTarget, query);
            if(cursor != null) {
               // getCount is called here on the worker thread so that a lazily loaded cursor does
               // its loading before results are published.
               cursor.getCount();
            }
         } catch (RuntimeException e) {
            Log.w("SuggestionsAdapter", "Search suggestions query threw an exception.", e);
            cursor = null;
         }
      } else {
         cursor = null;
      }

      Filter.FilterResults results = new Filter.FilterResults();
      if(cursor != null) {
         results.count = cursor.getCount();
         results.values = cursor;
      } else {
         results.count = 0;
         results.values = null;
      }

      return results;
   }

   @Override
   public void publishResults(CharSequence constraint, Filter.FilterResults results) {
      Cursor current = this.owner.cursor;
      // Null results keep the current cursor, and so does a result that is the same cursor.
      if(results.values != null && results.values != current) {
         ((SuggestionAdapter)this.owner).changeCursor((Cursor)results.values);
      }

   }
}
