/*
 * Timer task that, when run, posts a PostMessageTask of kind 3 to the controller's view. It skips
 * the post only when the keypad is in raw mode 1 with non-empty input and the current word is a
 * known symbol, a punctuation code or command type 2.
 */
package app.keyboard;

import android.content.Context;

import app.actions.MorseKeyboardView;
import app.ime.input.ChatUtils;
import tasks.PostMessageTask;
import symbols.SymbolLookup;

import java.util.TimerTask;

public final class DelayedHideTask extends TimerTask {

   public final MorseKeyboardView controller;
   public final Context context;


   public DelayedHideTask(MorseKeyboardView controller, Context context) {
      this.controller = controller;
      this.context = context;
   }

   @Override
   public final void run() {
      do {
         if(this.controller.keyPad.inputMode != 1 || this.controller.composer.input.equals("")) {
            break;
         }

         String word = this.controller.currentWord();
         if(SymbolLookup.find(word) != null || ChatUtils.punctuationOf(word) != 0) {
            return;
         }

         int codeType = ChatUtils.commandOf(word);
         // This test reduces to codeType != 2, so only type 2 returns without posting.
         if(codeType == 0 || codeType != 2) {
            break;
         }

         return;
      } while(true);

      // TimerTask.run executes on the Timer's thread, so the work is handed to the view through
      // post.
      this.controller.view.post(new PostMessageTask(this, 3, this.context));
   }
}
