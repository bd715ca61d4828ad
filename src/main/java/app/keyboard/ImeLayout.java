/*
 * Builds the keyboard's bottom row of six keys and holds the language and shift state they show.
 * The constructor makes each key a padded, coloured panel with an icon or text label and a small
 * Morse code label, then wires tap listeners whose ids select the action. It adds the panels and
 * binds the candidate bar's rows. toggleShift and toggleLanguage step the raw inputMode and
 * shiftState values, relabel the keys to match, optionally vibrate and rebind the candidate rows;
 * toggleLanguage also resets the composer and may rebuild the symbol panel. backspace trims the
 * Morse preview or deletes a character.
 */
package app.keyboard;

import android.content.Context;
import android.graphics.Typeface;

import java.util.Timer;

import app.actions.MorseKeyboardView;
import app.emoji.IconTextView;
import app.ime.input.ChatUtils;
import app.ime.input.DialogButtonListener;
import app.ui.widgets.ConstraintWrapper;
import app.ui.widgets.StackLayout;
import app.ui.widgets.TextLabel;
import res.ResourceColors;
import clipboard.action.ActionClickListener;
import util.LanguageCodes;
import ui.panel.ContentPanel;
import ui.touch.TouchHandler;

public final class ImeLayout extends StackLayout {

   /**
    * Holds 1 or 2, the only values this class writes.
    */
   public int inputMode;
   /**
    * Holds a value from 1 to 4, the values the toggles write.
    */
   public int shiftState;
   public Timer repeatTimer;

   /**
    * These four labels are kept as fields because the toggles change their text or icon.
    */
   public final TextLabel spaceKey;
   public final IconTextView shiftKey;
   public final TextLabel chineseKey;
   public final TextLabel englishKey;
   public final MorseKeyboardView controller;
   public final Context context;


   /**
    * viewRef backs the view and the Morse font. anchor is stored and later passed to vibrate,
    * resetComposer and any rebuilt SymbolPanel. Child widgets take their context from this.view
    * instead.
    */
   public ImeLayout(MorseKeyboardView controller, Context viewRef, Context anchor) {
      super(viewRef);
      this.controller = controller;
      this.context = anchor;
      Typeface morseFont = TextLabel.loadTypeface(viewRef);
      // The raw mode values go through LanguageCodes.ordinal before the toggles switch on them.
      // Mode 1 and shift 3 are the values toggleLanguage writes alongside the 中 labels and shift
      // icon set below, so the start state matches those branches.
      this.inputMode = 1;
      this.shiftState = 3;
      this.setWidth("100%");
      this.applyPaddingEach((String)null, "10dp", (String)null, "25dp");
      this.distribution = 4;
      this.alignment = 3;

      // Each of the six keys follows one pattern: a ContentPanel with the same border and fill
      // colours, a main icon or label in a ConstraintWrapper nudged by a small offset, a 12.5dp
      // Morse code label in morseFont, and a listener whose id picks the action.
      ContentPanel shiftPanel = new ContentPanel(this.view.getContext(), ChatUtils.resolveColor(this.view, 2131034704));
      shiftPanel.applyPadding("6dp");
      shiftPanel.setFillColor(ResourceColors.getColor(this.view.getContext(), 2131034212));
      this.shiftKey = new IconTextView(this.view.getContext());
      this.shiftKey.setTextSize("25dp");
      this.shiftKey.setIconText(2131689473);
      this.shiftKey.setTextColor(ResourceColors.getColor(this.view.getContext(), 2131034703));
      ConstraintWrapper shiftIcon = new ConstraintWrapper(this.view.getContext(), this.shiftKey);
      // iconOffset = (int)(-25 × 0.05) = (int)(-1.25) = -1, a raw pixel value shared by the shift,
      // menu, edit and action icons.
      float iconSize = -25;
      int iconOffset = (int)(iconSize * 0.05F);
      shiftIcon.applyOffsets(iconOffset, iconOffset);
      shiftPanel.addChild(shiftIcon);
      TextLabel shiftCode = new TextLabel(this.view.getContext(), "····-·");
      shiftCode.setTypeface(morseFont);
      shiftCode.setTextColor(ResourceColors.getColor(this.view.getContext(), 2131034703));
      shiftCode.setTextSize("12.5dp");
      ConstraintWrapper shiftCodeWrapper = new ConstraintWrapper(this.view.getContext(), shiftCode);
      // Code labels are offset by -dpToPx(3.75), a converted value, unlike the raw icon offset.
      int shiftCodeOffset = (int)-this.dpToPx(3.7500002F);
      shiftCodeWrapper.applyOffsets(shiftCodeOffset, shiftCodeOffset);
      shiftPanel.addChild(shiftCodeWrapper);
      // These listeners are the imported clipboard.action.ActionClickListener, which shadows the
      // same-named class in this package. Tap ids are shift 0, space 1, language 2, action 3, edit
      // 4 and menu 7.
      shiftPanel.setOnSingleTapListener(new ActionClickListener(this, 0));

      ContentPanel menuPanel = new ContentPanel(this.view.getContext(), ChatUtils.resolveColor(this.view, 2131034704));
      menuPanel.applyPadding("6dp");
      menuPanel.setFillColor(ResourceColors.getColor(this.view.getContext(), 2131034212));
      menuPanel.setOnSingleTapListener(new ActionClickListener(this, 7));
      IconTextView menuIcon = new IconTextView(this.view.getContext());
      menuIcon.setTextSize("25dp");
      menuIcon.setIconText(2131689480);
      menuIcon.setTextColor(ResourceColors.getColor(this.view.getContext(), 2131034703));
      ConstraintWrapper menuIconWrapper = new ConstraintWrapper(this.view.getContext(), menuIcon);
      menuIconWrapper.applyOffsets(iconOffset, iconOffset);
      menuPanel.addChild(menuIconWrapper);
      TextLabel menuCode = new TextLabel(this.view.getContext(), "---·");
      menuCode.setTypeface(morseFont);
      menuCode.setTextColor(ResourceColors.getColor(this.view.getContext(), 2131034703));
      menuCode.setTextSize("12.5dp");
      int menuCodeOffset = (int)-this.dpToPx(3.7500002F);
      ConstraintWrapper menuCodeWrapper = new ConstraintWrapper(this.view.getContext(), menuCode);
      menuCodeWrapper.applyOffsets(menuCodeOffset, menuCodeOffset);
      menuPanel.addChild(menuCodeWrapper);

      // labelSize = (int)18.75 = 18, so the main language label is "18dp" and the sub label 18 / 2
      // = 9, giving "9dp".
      int labelSize = (int)18.75F;
      Integer mainSize = labelSize;
      Integer subSize = labelSize / 2;
      ContentPanel languagePanel = new ContentPanel(this.view.getContext(), ChatUtils.resolveColor(this.view, 2131034704));
      languagePanel.applyPadding("6dp");
      languagePanel.setFillColor(ResourceColors.getColor(this.view.getContext(), 2131034212));
      StackLayout languageStack = new StackLayout(this.view.getContext());
      languageStack.orientation = 1;
      languageStack.alignment = 3;
      languageStack.distribution = 3;
      this.chineseKey = new TextLabel(this.view.getContext(), "中");
      // Text labels use the shared TextLabel.typeface; only the code labels use morseFont.
      this.chineseKey.setTypeface(TextLabel.typeface);
      this.chineseKey.setTextSize(mainSize + "dp");
      this.chineseKey.setTextColor(ResourceColors.getColor(this.view.getContext(), 2131034703));
      this.englishKey = new TextLabel(this.view.getContext(), "/Eng");
      this.englishKey.setTypeface(TextLabel.typeface);
      this.englishKey.setTextColor(ResourceColors.getColor(this.view.getContext(), 2131034213));
      this.englishKey.setTextSize(subSize + "dp");
      languageStack.addChild(this.chineseKey);
      languageStack.addChild(this.englishKey);
      ConstraintWrapper languageWrapper = new ConstraintWrapper(this.view.getContext(), languageStack);
      // (int)(-18 × 0.75 × 0.05) = (int)(-0.675) = 0, so the language stack is not shifted.
      int languageOffset = (int)(-labelSize * 0.75F * 0.05F);
      languageWrapper.applyOffsets(languageOffset, languageOffset);
      languagePanel.addChild(languageWrapper);
      TextLabel languageCode = new TextLabel(this.view.getContext(), "··--·");
      languageCode.setTextSize("12.5dp");
      languageCode.setTextColor(ResourceColors.getColor(this.view.getContext(), 2131034703));
      languageCode.setTypeface(morseFont);
      ConstraintWrapper languageCodeWrapper = new ConstraintWrapper(this.view.getContext(), languageCode);
      int languageCodeOffset = (int)-this.dpToPx(3.7500002F);
      languageCodeWrapper.applyOffsets(languageCodeOffset, languageCodeOffset);
      languagePanel.addChild(languageCodeWrapper);
      languagePanel.setOnSingleTapListener(new ActionClickListener(this, 2));

      ContentPanel spacePanel = new ContentPanel(this.view.getContext(), ChatUtils.resolveColor(this.view, 2131034704));
      spacePanel.applyPadding("6dp");
      spacePanel.setFillColor(ResourceColors.getColor(this.view.getContext(), 2131034212));
      this.spaceKey = new TextLabel(this.view.getContext(), "└空'格┘");
      this.spaceKey.setTypeface(TextLabel.typeface);
      // The float times the double 0.9 is a double, about 16.875, which is concatenated before
      // "dp".
      this.spaceKey.setTextSize(18.75F * 0.9 + "dp");
      this.spaceKey.setTextColor(ResourceColors.getColor(this.view.getContext(), 2131034703));
      ConstraintWrapper spaceWrapper = new ConstraintWrapper(this.view.getContext(), this.spaceKey);
      // (int)(0.75 × -25 × 0.05) = (int)(-0.9375) = 0, so unlike the icons, the space label gets
      // no shift.
      int spaceOffset = (int)(0.75F * iconSize * 0.05F);
      spaceWrapper.applyOffsets(spaceOffset, spaceOffset);
      spacePanel.addChild(spaceWrapper);
      TextLabel spaceCode = new TextLabel(this.view.getContext(), "··--");
      spaceCode.setTypeface(morseFont);
      spaceCode.setTextSize("12.5dp");
      spaceCode.setTextColor(ResourceColors.getColor(this.view.getContext(), 2131034703));
      ConstraintWrapper spaceCodeWrapper = new ConstraintWrapper(this.view.getContext(), spaceCode);
      int spaceCodeOffset = (int)-this.dpToPx(3.7500002F);
      spaceCodeWrapper.applyOffsets(spaceCodeOffset, spaceCodeOffset);
      spacePanel.addChild(spaceCodeWrapper);
      spacePanel.setOnSingleTapListener(new ActionClickListener(this, 1));

      ContentPanel editPanel = new ContentPanel(this.view.getContext(), ChatUtils.resolveColor(this.view, 2131034704));
      editPanel.applyPaddingEach("12dp", "6dp", "12dp", "6dp");
      editPanel.setFillColor(ResourceColors.getColor(this.view.getContext(), 2131034212));
      IconTextView editIcon = new IconTextView(this.view.getContext());
      editIcon.setTextColor(ResourceColors.getColor(this.view.getContext(), 2131034703));
      editIcon.setTextSize("25dp");
      editIcon.setIconText(2131689472);
      ConstraintWrapper editIconWrapper = new ConstraintWrapper(this.view.getContext(), editIcon);
      editIconWrapper.applyOffsets(iconOffset, iconOffset);
      editPanel.addChild(editIconWrapper);
      TextLabel editCode = new TextLabel(this.view.getContext(), "----");
      editCode.setTypeface(morseFont);
      editCode.setTextSize("12.5dp");
      editCode.setTextColor(ResourceColors.getColor(this.view.getContext(), 2131034703));
      ConstraintWrapper editCodeWrapper = new ConstraintWrapper(this.view.getContext(), editCode);
      int editCodeOffset = (int)-this.dpToPx(3.7500002F);
      editCodeWrapper.applyOffsets(editCodeOffset, editCodeOffset);
      editPanel.addChild(editCodeWrapper);
      // The edit key has three gestures: tap id 4, long press id 5, and a double tap that reaches
      // id 6 through a DialogButtonListener of kind 11. The gesture detector is attached after the
      // listener fields are assigned.
      editPanel.setOnSingleTapListener(new ActionClickListener(this, 4));
      editPanel.longPressListener = new ActionClickListener(this, 5);
      editPanel.attachGestureDetector();
      ActionClickListener doubleTapAction = new ActionClickListener(this, 6);
      editPanel.doubleTapListener = new DialogButtonListener(editPanel, 11, doubleTapAction);
      editPanel.attachGestureDetector();

      ContentPanel actionPanel = new ContentPanel(this.view.getContext(), ChatUtils.resolveColor(this.view, 2131034704));
      actionPanel.applyPaddingEach("12dp", "6dp", "12dp", "6dp");
      actionPanel.setFillColor(ResourceColors.getColor(this.view.getContext(), 2131034212));
      IconTextView actionIcon = new IconTextView(this.view.getContext());
      actionIcon.setTextSize("25dp");
      actionIcon.setIconText(2131689479);
      actionIcon.setTextColor(ResourceColors.getColor(this.view.getContext(), 2131034703));
      ConstraintWrapper actionIconWrapper = new ConstraintWrapper(this.view.getContext(), actionIcon);
      actionIconWrapper.applyOffsets(iconOffset, iconOffset);
      actionPanel.addChild(actionIconWrapper);
      TextLabel actionCode = new TextLabel(this.view.getContext(), "·-·-");
      actionCode.setTypeface(morseFont);
      actionCode.setTextSize("12.5dp");
      actionCode.setTextColor(ResourceColors.getColor(this.view.getContext(), 2131034703));
      ConstraintWrapper actionCodeWrapper = new ConstraintWrapper(this.view.getContext(), actionCode);
      int actionCodeOffset = (int)-this.dpToPx(3.7500002F);
      actionCodeWrapper.applyOffsets(actionCodeOffset, actionCodeOffset);
      actionPanel.addChild(actionCodeWrapper);
      actionPanel.setOnSingleTapListener(new ActionClickListener(this, 3));

      // The addChild order sets the keys' order in this stack, and bindRows runs only after all
      // six keys are added.
      this.addChild(shiftPanel);
      this.addChild(menuPanel);
      this.addChild(languagePanel);
      this.addChild(spacePanel);
      this.addChild(editPanel);
      this.addChild(actionPanel);
      controller.candidateBar.bindRows();
   }

   /**
    * Switches shift within the current language. Under mode ordinal 0 it writes shiftState 4 or 3
    * with the icons toggleLanguage sets for inputMode 1; under ordinal 1 it writes 2 or 1 with the
    * icons used for inputMode 2. Any other ordinal leaves shift unchanged. It then optionally
    * vibrates and rebinds the candidate rows.
    */
   public final void toggleShift(boolean vibrate) {
      switch(LanguageCodes.ordinal(this.inputMode)) {
      case 0:
         switch(LanguageCodes.ordinal(this.shiftState)) {
         case 2:
            this.shiftState = 4;
            this.shiftKey.setIconText(2131689474);
            break;
         case 3:
            this.shiftState = 3;
            this.shiftKey.setIconText(2131689473);
         }
         break;
      case 1:
         switch(LanguageCodes.ordinal(this.shiftState)) {
         case 0:
            this.shiftState = 2;
            this.shiftKey.setIconText(2131689488);
            break;
         case 1:
            this.shiftState = 1;
            this.shiftKey.setIconText(2131689489);
         }
      }

      MorseKeyboardView keyboard = this.controller;
      if(vibrate) {
         keyboard.vibrate(this.context);
      }

      keyboard.candidateBar.bindRows();
   }

   /**
    * Flips the language. Mode ordinal 0 switches to inputMode 2 with "└space┘" and "Eng" labels,
    * and ordinal 1 goes back to inputMode 1 with "└空'格┘" and "中". Each branch maps the shift state
    * onto the other language's pair of values and icons.
    */
   public final void toggleLanguage(boolean vibrate) {
      switch(LanguageCodes.ordinal(this.inputMode)) {
      case 0:
         this.spaceKey.setText("└space┘");
         this.inputMode = 2;
         this.chineseKey.setText("Eng");
         this.englishKey.setText("/中");
         switch(LanguageCodes.ordinal(this.shiftState)) {
         case 2:
            this.shiftState = 2;
            this.shiftKey.setIconText(2131689488);
            break;
         case 3:
            this.shiftState = 1;
            this.shiftKey.setIconText(2131689489);
         }
         break;
      case 1:
         this.spaceKey.setText("└空'格┘");
         this.inputMode = 1;
         this.chineseKey.setText("中");
         this.englishKey.setText("/Eng");
         switch(LanguageCodes.ordinal(this.shiftState)) {
         case 0:
            this.shiftState = 4;
            this.shiftKey.setIconText(2131689474);
            break;
         case 1:
            this.shiftState = 3;
            this.shiftKey.setIconText(2131689473);
         }
      }

      MorseKeyboardView keyboard = this.controller;
      Context context = this.context;
      if(vibrate) {
         keyboard.vibrate(context);
      }

      // Every toggle resets the composer, after inputMode has already been rewritten.
      keyboard.resetComposer(context);
      TouchHandler firstChild = keyboard.getChild(0);
      SymbolPanel symbolPanel = keyboard.symbolPanel;
      // rebuild the symbol panel when it is showing and its language no longer matches
      if(firstChild == symbolPanel && symbolPanel.category != keyboard.keyPad.inputMode) {
         keyboard.removeChild(symbolPanel);
         // The new panel takes index 0, the slot the old one held, with the keypad's current
         // inputMode as category and mode 0. It is stored back into symbolPanel so the next toggle
         // compares against it.
         keyboard.insertChild(keyboard.symbolPanel = new SymbolPanel(keyboard, context, keyboard.keyPad.inputMode, context, 0), 0);
      }

      // Rows are rebound last, after any symbol panel swap.
      keyboard.candidateBar.bindRows();
   }

   /**
    * Removes the last Morse symbol of the preview, so "·-·" becomes "·-"; with an empty preview it
    * deletes a character instead.
    */
   public final void backspace() {
      String word = this.controller.currentWord();
      if(!word.equals("")) {
         this.controller.updatePreview(word.substring(0, word.length() - 1));
      } else {
         this.controller.deleteChar();
      }
   }
}
