/*
 * Scrollable 105dp panel of rows that pair a character with its Morse code: letters first, then
 * every SymbolLookup entry, then punctuation in the panel's language. Letter and punctuation rows
 * use ClipTextListener with kinds 0 and 1, and symbol rows use a DialogButtonListener of kind 3.
 * commitText shows the given text in the controller's preview and then dispatches it.
 */
package app.keyboard;

import android.content.Context;

import app.actions.MorseKeyboardView;
import app.emoji.StatusLabelRow;
import app.ime.input.ChatUtils;
import app.ime.input.DialogButtonListener;
import app.ui.widgets.ScrollContainer;
import clipboard.action.ClipTextListener;
import symbols.SymbolLookup;
import util.LanguageCodes;
import ui.touch.TouchHandler;

public final class SymbolPanel extends ScrollContainer {

   public final int mode;
   public final MorseKeyboardView controller;
   public final Context context;
   /**
    * The raw language mode the panel was built for; ImeLayout.toggleLanguage compares it with the
    * keypad's inputMode to decide on a rebuild.
    */
   public final int category;

   public SymbolPanel(MorseKeyboardView controller, Context anchor, int category, Context viewRef, int index) {
      super(anchor);
      this.mode = index;
      this.controller = controller;
      this.context = viewRef;
      this.applyPaddingEach((String)null, "7dp", (String)null, (String)null);
      this.content.layoutMode = 2;
      this.setHeight("105dp");
      // category is set before the punctuation loop, which reads it.
      this.category = category;

      for(int keyCode : LanguageCodes.values(26)) {
         TouchHandler btn = new StatusLabelRow(anchor,
               ChatUtils.letterText(keyCode), ChatUtils.letterMorse(keyCode));
         btn.setOnSingleTapListener(new ClipTextListener(this, keyCode, 0));
         this.addChild(btn);
      }

      for(SymbolLookup symbol : SymbolLookup.values()) {
         StatusLabelRow symbolBtn = new StatusLabelRow(anchor, symbol.symbol.toString(), symbol.value);
         symbolBtn.setOnSingleTapListener(new DialogButtonListener(this, 3, symbol));
         this.addChild(symbolBtn);
      }

      for(int keyCode2 : LanguageCodes.values(34)) {
         String label;
         // Ordinal 0 gives Chinese punctuation and 1 gives English. Any other ordinal leaves the
         // label null, while the row still gets formatSecond's text.
         switch(LanguageCodes.ordinal(this.category)) {
         case 0:
            label = ChatUtils.chinesePunctuation(keyCode2);
            break;
         case 1:
            label = ChatUtils.englishPunctuation(keyCode2);
            break;
         default:
            label = null;
         }

         StatusLabelRow btn2 = new StatusLabelRow(anchor, label, ChatUtils.formatSecond(keyCode2));
         btn2.setOnSingleTapListener(new ClipTextListener(this, keyCode2, 1));
         this.addChild(btn2);
      }

   }

   public final void commitText(final String text) {
      // Shown first: a letter is committed as the preview shows it, in the case shift gives.
      this.controller.updatePreview(text);
      // All three mode branches make the same dispatchKey call with true.
      switch(this.mode) {
      case 0:
         this.controller.dispatchKey(this.context, text, true);
         return;
      case 1:
         this.controller.dispatchKey(this.context, text, true);
         return;
      default:
         this.controller.dispatchKey(this.context, text, true);
      }
   }
}
