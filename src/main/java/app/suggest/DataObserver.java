/*
 * One DataSetObserver serving two targets, chosen by kind. Kind 0 casts the target to
 * SuggestionAdapter and mirrors changes into its dataValid flag and its own observers. Any other
 * kind casts it to ListPopup, updating the popup on change and dismissing it on invalidation.
 */
package app.suggest;

import android.database.DataSetObserver;

import widget.ListPopup;
import widget.SuggestionAdapter;

public final class DataObserver extends DataSetObserver {

   public final int kind;
   public final Object target;


   public DataObserver(int kind, Object target) {
      this.kind = kind;
      this.target = target;
   }

   @Override
   public void onChanged() {
      switch(this.kind) {
      case 0:
         ((SuggestionAdapter)this.target).dataValid = true;
         ((SuggestionAdapter)this.target).notifyDataSetChanged();
         return;
      default:
         // A change is ignored while the popup window is hidden.
         if(((ListPopup)this.target).window.isShowing()) {
            ((ListPopup)this.target).update();
            return;
         }
      }

   }

   @Override
   public void onInvalidated() {
      switch(this.kind) {
      case 0:
         ((SuggestionAdapter)this.target).dataValid = false;
         ((SuggestionAdapter)this.target).notifyDataSetInvalidated();
         return;
      default:
         ((ListPopup)this.target).dismiss();
      }
   }
}
