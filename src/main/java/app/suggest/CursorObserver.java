/*
 * Content observer that, when its adapter sets requeryOnChange, requeries the adapter's open
 * cursor on each change and stores the result in dataValid; it also accepts self notifications.
 */
package app.suggest;

import android.database.ContentObserver;
import android.database.Cursor;
import android.os.Handler;

import widget.SuggestionAdapter;

public final class CursorObserver extends ContentObserver {

   public final SuggestionAdapter owner;

   public CursorObserver(SuggestionAdapter owner) {
      // new Handler() uses the constructing thread's Looper, so onChange is delivered on that
      // thread.
      super(new Handler());
      this.owner = owner;
   }

   @Override
   public boolean deliverSelfNotifications() {
      return true;
   }

   @Override
   public void onChange(boolean selfChange) {
      if(this.owner.requeryOnChange) {
         Cursor cursor = this.owner.cursor;
         if(cursor != null && !cursor.isClosed()) {
            this.owner.dataValid = this.owner.cursor.requery();
         }
      }

   }
}
