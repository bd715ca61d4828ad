/*
 * Routes taps and scrolls from one keyboard key to the MorseKeyboardView controller, choosing the
 * behaviour by the actionId fixed at construction. Tap ids 0 and 1 dispatch the current key. Id 2
 * enters a dot and any other id a dash; each clears the drag offsets, plays a sound, optionally
 * vibrates, extends the preview and schedules a repeat. On scroll, id 3 and the other ids split
 * candidate scrolling and Morse dragging in opposite ways, depending on rightSlideMovesCursor.
 */
package app.keyboard;

import android.content.Context;

import app.actions.MorseKeyboardView;
import ui.listener.ScrollListener;
import ui.listener.TapListener;
import v1.AiApi;

public final class ActionClickListener implements TapListener, ScrollListener {

   public final int actionId;
   public final MorseKeyboardView controller;
   public final Context context;


   public ActionClickListener(MorseKeyboardView controller, Context context, int actionId) {
      this.actionId = actionId;
      this.controller = controller;
      this.context = context;
   }

   @Override
   public void onTap() {
      switch(this.actionId) {
      case 0:
         this.controller.dispatchCurrentKey(this.context, true);
         return;
      case 1:
         this.controller.dispatchCurrentKey(this.context, true);
         return;
      case 2:
         MorseKeyboardView dotKeyboard = this.controller;
         dotKeyboard.dragX = 0;
         dotKeyboard.dragY = 0;
         MorseKeyboardView.playKeySound(dotKeyboard, 0);
         if(dotKeyboard.settings.vibrationEnabled) {
            AiApi.vibrate(this.context, 15L);
         }

         // The dot is only appended to the preview, not committed: a current word "-·" becomes
         // "-··".
         dotKeyboard.updatePreview(dotKeyboard.currentWord() + "·");
         dotKeyboard.scheduleRepeat(this.context);
         return;
      // Every id other than 0, 1 and 2 lands here, so such ids enter a dash; the dash vibrates for
      // 30 ms against the dot's 15 ms.
      default:
         MorseKeyboardView dashKeyboard = this.controller;
         dashKeyboard.dragX = 0;
         dashKeyboard.dragY = 0;
         MorseKeyboardView.playKeySound(dashKeyboard, 1);
         if(dashKeyboard.settings.vibrationEnabled) {
            AiApi.vibrate(this.context, 30L);
         }

         dashKeyboard.updatePreview(dashKeyboard.currentWord() + "-");
         dashKeyboard.scheduleRepeat(this.context);
      }
   }

   @Override
   public void onScroll(float dx, float dy) {
      switch(this.actionId) {
      // With rightSlideMovesCursor set, id 3 scrolls the candidates by dx and other ids drag; with
      // it unset, the roles swap.
      case 3:
         MorseKeyboardView keyboard = this.controller;
         if(keyboard.inputSettings.rightSlideMovesCursor) {
            MorseKeyboardView.scrollCandidates(keyboard, dx, this.context);
            return;
         }

         MorseKeyboardView.handleMorseDrag(keyboard, dx, dy);
         return;
      default:
         MorseKeyboardView target = this.controller;
         if(target.inputSettings.rightSlideMovesCursor) {
            MorseKeyboardView.handleMorseDrag(target, dx, dy);
            return;
         }

         MorseKeyboardView.scrollCandidates(target, dx, this.context);
      }
   }
}
