/*
 * Runs one keyboard action per tap, chosen by the type code it was built with, against an
 * ImeLayout and its MorseKeyboardView controller. Types 0, 2 and 4 delegate to the layout. Types 1
 * and 3 vibrate and then commit through the keyboard, and any code outside 0 to 6 opens the symbol
 * panel. Types 5 and 6 start and stop the repeat timer stored in the layout's repeatTimer, which
 * they share with other holders of that layout.
 */
package clipboard.action;

import app.actions.MorseKeyboardView;
import app.emoji.TimerTick;
import app.keyboard.ImeLayout;
import ui.listener.TapListener;

import android.content.Context;

import java.util.Timer;

public final class ActionClickListener implements TapListener {
    public final int type;
    public final ImeLayout ime;

    public ActionClickListener(ImeLayout ime, int type) {
        this.type = type;
        this.ime = ime;
    }

    @Override
    public final void onTap() {
        switch (type) {
            case 0:
                ime.toggleShift(true);
                return;
            case 1: {
                ImeLayout layout = ime;
                MorseKeyboardView keyboard = layout.controller;
                keyboard.vibrate(layout.context);
                keyboard.commitSpace();
                return;
            }
            case 2:
                ime.toggleLanguage(true);
                return;
            case 3: {
                ImeLayout layout = ime;
                MorseKeyboardView keyboard = layout.controller;
                Context context = layout.context;
                keyboard.vibrate(context);
                // With a word in progress, the current key is dispatched and a repeat is
                // scheduled; with an empty word, the fixed sequence "·-·-" is committed instead.
                if (!keyboard.currentWord().equals("")) {
                    keyboard.dispatchCurrentKey(context, false);
                    keyboard.scheduleRepeat(context);
                } else {
                    keyboard.commitText("·-·-");
                }
                return;
            }
            case 4:
                ime.backspace();
                return;
            case 5: {
                ImeLayout layout = ime;
                Timer timer = layout.repeatTimer;
                // Any running timer is cancelled before the new one replaces it, so two timers
                // never tick at once; the delay of 0 fires the first tick immediately.
                if (timer != null) {
                    timer.cancel();
                }
                // Restart the repeat timer with a 70 ms period.
                (layout.repeatTimer = new Timer()).schedule(new TimerTick(2, this), 0L, 70L);
                return;
            }
            case 6: {
                ImeLayout layout = ime;
                Timer timer = layout.repeatTimer;
                if (timer != null) {
                    timer.cancel();
                    // The field is cleared so that later checks see no running timer.
                    layout.repeatTimer = null;
                }
                return;
            }
            default: {
                ImeLayout layout = ime;
                MorseKeyboardView keyboard = layout.controller;
                Context context = layout.context;
                keyboard.vibrate(context);
                keyboard.showSymbolPanel(context);
                return;
            }
        }
    }
}
