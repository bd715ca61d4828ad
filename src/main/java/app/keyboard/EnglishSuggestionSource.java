/*
 * English word source built on Composer. Entries come from an "english" DictionaryReader per
 * letter, are kept when they start with the lowercased input, and are rewritten so that the typed
 * part keeps the user's case. updateSuggestions resets the controller to page 1, shows the raw
 * composer input and hands page 1 of the controller's composer to the candidate bar, even when
 * that page is empty.
 */
package app.keyboard;

import android.content.Context;

import app.actions.MorseKeyboardView;
import chinese.dict.DictionaryReader;
import composer.BaseEntry;
import composer.Composer;

import java.util.ArrayList;
import java.util.Iterator;

public final class EnglishSuggestionSource extends Composer {
   public final MorseKeyboardView controller;


   public EnglishSuggestionSource(MorseKeyboardView controller, Context context, Integer limit) {
      super(context, limit);
      this.controller = controller;
   }

   @Override
   public final boolean matches(BaseEntry entry) {
      // Empty input matches nothing. Only the input is lowercased, so "Hel" matches "hello" but
      // not an entry stored as "Hello".
      return !this.input.equals("")?entry.text.startsWith(this.input.toLowerCase()):false;
   }

   @Override
   public final ArrayList collectEntries(Integer page) {
      // The loop changes each entry object that the superclass returned in place.
      ArrayList entries = super.collectEntries(page);
      Iterator iterator = entries.iterator();

      while(iterator.hasNext()) {
         BaseEntry entry = (BaseEntry)iterator.next();
         // replaceFirst treats the lowercased input as a regular expression. Example: input "He"
         // with entry "hello" gives rest "llo", text "Hello" and traditional "HeLLO".
         String rest = entry.text.replaceFirst(this.input.toLowerCase(), "");
         entry.text = this.input + rest;
         entry.traditional = this.input + rest.toUpperCase();
      }

      return entries;
   }

   @Override
   public final DictionaryReader openReader(Context context, char letter) {
      return new DictionaryReader(context, "english", letter);
   }

   @Override
   public final void updateSuggestions() {
      this.controller.page = 1;
      this.controller.inputLabel.setText(this.controller.composer.input);
      ArrayList entries = this.controller.composer.collectEntries(this.controller.page);
      this.controller.candidateBar.setItems(entries);
   }
}
