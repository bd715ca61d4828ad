/*
 * Builds and runs a Morse-code keyboard inside an input method service. Taps and drags on the dot
 * and dash buttons build a sequence that updatePreview shows in the host's title view as "result
 * sequence". dispatchKey later reads that sequence back and acts on it: it appends letters to the
 * composer, commits symbols or punctuation, or runs commands. Commands go through commitText,
 * which turns them into key events or deletions on the current InputConnection. A candidate bar
 * holds composer suggestions in pages of pageSize and scrolls with horizontal drags, while the
 * loaded settings control colors, vibration, key sounds and a timer that fires after each
 * character.
 */
package app.actions;

import res.ResourceColors;

import app.ime.input.ChatRequest;
import app.ime.input.ChatUtils;
import app.ime.input.DialogButtonListener;

import app.keyboard.ActionClickListener;
import app.keyboard.ChineseSuggestionSource;
import app.keyboard.ClipboardPage;
import app.keyboard.DelayedHideTask;
import app.keyboard.EnglishSuggestionSource;
import app.keyboard.ImeLayout;
import app.keyboard.SymbolPanel;

import app.ui.widgets.ConstraintWrapper;
import app.ui.widgets.StackLayout;
import app.ui.widgets.TextLabel;

import clipboard.action.ClipboardMenuView;

import settings.AppSettings;
import settings.AppSettings2;

import composer.BaseEntry;
import composer.Composer;

import symbols.SpecialKey;
import symbols.SymbolLookup;

import ui.listener.ScrollListener;
import ui.listener.TapListener;

import ui.panel.ContentPanel;

import android.content.Context;
import android.media.SoundPool;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.inputmethod.InputConnection;
import android.widget.TextView;

import io.gitee.lhcyh.mpim.service.MpimService;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import util.LanguageCodes;

import v1.AiApi;
import util.FontUtils;

public final class MorseKeyboardView extends StackLayout {
    /**
     * Supplies getCurrentInputConnection for every commit and key event, and prepareEdit, which is
     * called before each cursor move or deletion.
     */
    public final MpimService service;
    public final ClipboardMenuView host;
    /**
     * Replaced by resetComposer whenever the input mode is rebuilt; its input field holds the text
     * being composed, which deleteChar and commitSpace edit.
     */
    public Composer composer;
    public TextLabel inputLabel;
    public ImeLayout keyPad;
    public TextLabel displayText;
    public ClipboardPage candidateBar;
    /**
     * At most one timer is live, because scheduleRepeat cancels the old one before it creates a
     * new one.
     */
    public Timer repeatTimer;
    /**
     * Set to 9 in the constructor. It is the number of candidate-bar slots and the threshold for
     * loading more candidates, and composers are built with twice this value.
     */
    public final int pageSize;
    /**
     * The last candidate page loaded. resetComposer sets it to 1, and scrollCandidates raises it
     * only when the next page returns entries.
     */
    public int page;
    /**
     * Drag distance that builds up across calls and goes back to 0 after each trigger.
     * handleMorseDrag and scrollCandidates both use it, so a leftover from one carries into the
     * other.
     */
    public int dragX = 0;
    public int dragY = 0;
    /**
     * Holds the SoundPool and the list of loaded sound ids; playKeySound indexes that list with 0
     * or 1.
     */
    public final ChatRequest soundEffects;
    public SymbolPanel symbolPanel;
    public AppSettings settings;
    public AppSettings2 inputSettings;
    /**
     * Multiplies the per-character timeout and picks the mode icon in loadSettings. For example, a
     * 600 ms timeout at 1.5 becomes 900 ms.
     */
    public float speedScale = 1.0f;

    public MorseKeyboardView(MpimService service, MpimService context, ClipboardMenuView host, boolean oneHand) {
        super(context);
        this.service = service;
        // Runs before the host is assigned, so the host is not updated here.
        loadSettings();
        this.orientation = 2;
        this.distribution = 4;
        this.alignment = 3;
        // Must be assigned before either layout is built, because both read host.view and
        // host.titleView.
        this.host = host;
        host.dialog.setOnSingleTapListener(new ChatRequest(this, context, host, 1));
        setWidth("100%");
        // Set before the layout is built, because createCandidateBar sizes its slots and rows from
        // this value.
        this.pageSize = 9;
        // oneHand puts the dot and dash keys on either side of a center column; otherwise they sit
        // in a row under the candidate bar.
        if (oneHand) {
            buildSplitLayout();
        } else {
            buildSimpleLayout();
        }
        // A second ChatRequest, built from the service alone, owns the SoundPool used for key
        // sounds.
        ChatRequest request = new ChatRequest((MpimService) context);
        this.soundEffects = request;
        SoundPool pool = (SoundPool) request.soundPool;
        // The two sounds are loaded in a fixed order, so index 0 in soundIds is this sound and
        // index 1 is the next, which matches playKeySound's soundIndex.
        int id = pool.load((MpimService) request.service, 2131623937, 1);
        ((ArrayList) request.soundIds).add(Integer.valueOf(id));
        int id2 = pool.load((MpimService) request.service, 2131623936, 1);
        ((ArrayList) request.soundIds).add(Integer.valueOf(id2));
    }

    // Accumulated drags of 30 or more along an axis send the matching Morse command.
    public static void handleMorseDrag(MorseKeyboardView view, float deltaX, float deltaY) {
        // The sum is cut to an int on every call, so fractions do not add up. Example: dragX 25
        // plus deltaX 7.6 gives 32, which reaches 30 and is positive, so the first string is
        // committed and dragX returns to 0. The X and Y axes are checked separately, so one call
        // can commit twice.
        int tempX = (int) (deltaX + ((float) view.dragX));
        view.dragX = tempX;
        if (Math.abs(tempX) >= 30) {
            if (view.dragX > 0) {
                view.commitText("·-··-");
            } else {
                view.commitText("--··-");
            }
            view.dragX = 0;
        }
        int tempY = (int) (deltaY + ((float) view.dragY));
        view.dragY = tempY;
        if (Math.abs(tempY) >= 30) {
            if (view.dragY > 0) {
                view.commitText("·-·-·");
            } else {
                view.commitText("·---·");
            }
            view.dragY = 0;
        }
    }

    /**
     * Only horizontal movement is used here, with the same 30-unit threshold as handleMorseDrag.
     * Each trigger moves the cursor by one, and the device vibrates only if the cursor actually
     * moved.
     */
    public static void scrollCandidates(MorseKeyboardView view, float dx, Context context) {
        int tempX = (int) (dx + ((float) view.dragX));
        view.dragX = tempX;
        if (Math.abs(tempX) >= 30) {
            if (view.dragX > 0) {
                ClipboardPage bar = view.candidateBar;
                // cursor is kept between -previous.size() and list.size() - 1. Positive
                // drags step down toward the history side.
                if (((Integer) bar.cursor).intValue() > (-((ArrayList) bar.previous).size())) {
                    bar.cursor = Integer.valueOf(((Integer) bar.cursor).intValue() - 1);
                    // bindRows redraws the visible rows around the new cursor.
                    bar.bindRows();
                    view.vibrate(context);
                }
            } else {
                ClipboardPage bar = view.candidateBar;
                if (((Integer) bar.cursor).intValue() < ((List) bar.list).size() - 1) {
                    bar.cursor = Integer.valueOf(((Integer) bar.cursor).intValue() + 1);
                    bar.bindRows();
                    view.vibrate(context);
                    // Load the next page once fewer than a page of candidates is left ahead.
                    if (((List) view.candidateBar.list).size() - ((Integer) view.candidateBar.cursor).intValue() < view.pageSize) {
                        // Example: with 18 candidates and the cursor moving to 10, 18 - 10 = 8 is
                        // less than 9, so page page+1 is requested and added to the end of the
                        // list.
                        ArrayList nextCandidates = view.composer.collectEntries(view.page + 1);
                        if (nextCandidates.size() > 0) {
                            // page advances only when entries came back, so an empty page is
                            // requested again on later scrolls.
                            view.page++;
                            ((List) view.candidateBar.list).addAll(nextCandidates);
                        }
                    }
                }
            }
            view.dragX = 0;
        }
    }

    /**
     * Plays nothing when key sounds are off. Otherwise it plays the chosen sound once at the
     * configured volume on both channels, at priority 1 and normal rate.
     */
    public static void playKeySound(MorseKeyboardView view, int soundIndex) {
        AppSettings2 sound = view.inputSettings;
        if (sound.keySoundEnabled) {
            float volume = sound.keySoundVolume;
            ChatRequest request = view.soundEffects;
            SoundPool soundPool = (SoundPool) request.soundPool;
            soundPool.play(((Integer) ((ArrayList) request.soundIds).get(soundIndex)).intValue(), volume, volume, 1, 0, 1.0f);
        }
    }

    /**
     * Builds a rounded key whose large caption and colors follow night mode. The tap listener
     * handles presses and the scroll listener gets drag deltas; attachGestureDetector runs last,
     * after both are set.
     */
    public final ContentPanel createKeyButton(Context context, TapListener clickListener, ScrollListener scrollListener, String label, String width) {
        ContentPanel button = new ContentPanel(context, Integer.valueOf(ResourceColors.getColor(context, 2131034704)));
        button.setFillColor(FontUtils.resolveColor(context, this.settings.nightMode, 2131034690));
        button.setWidth(width);
        button.setCornerRadius("20dp");
        TextLabel caption = new TextLabel(context, label);
        caption.setTextSize("80dp");
        caption.setTextColor(FontUtils.resolveColor(context, this.settings.nightMode, 2131034703));
        caption.setTypeface(TextLabel.typeface);
        button.addChild(caption);
        button.setOnSingleTapListener(clickListener);
        button.scrollListener = scrollListener;
        button.attachGestureDetector();
        return button;
    }

    public final void buildSimpleLayout() {
        // The host view may still be attached from an earlier layout. Its parent is emptied so
        // that addChild can attach it again without a second-parent error.
        ViewGroup parent = (ViewGroup) this.host.view.getParent();
        if (parent != null) {
            parent.removeAllViews();
        }
        Context context = this.view.getContext();
        removeAllChildren();
        addChild(this.host);
        createInputLabel(context);
        addChild(this.inputLabel);
        addChild(createCandidateBar(context));
        // The host's title view becomes the preview line that updatePreview writes and currentWord
        // reads.
        this.displayText = this.host.titleView;
        this.displayText.setOnSingleTapListener(new ActionClickListener(this, context, 1));
        StackLayout dotDashRow = new StackLayout(context);
        dotDashRow.distribution = 4;
        dotDashRow.setWidth("100%");
        // Listener codes 2 and 3 are the dot key's tap and scroll handlers; 4 and 5 are the dash
        // key's.
        ContentPanel dotKey = createKeyButton(context, new ActionClickListener(this, context, 2), new ActionClickListener(this, context, 3), "·", "40%");
        ContentPanel dashKey = createKeyButton(context, new ActionClickListener(this, context, 4), new ActionClickListener(this, context, 5), "-", "40%");
        dotDashRow.addChild(dotKey);
        dotDashRow.addChild(dashKey);
        addChild(dotDashRow);
        // resetComposer must run after keyPad exists, because it reads keyPad.inputMode to choose
        // the composer.
        this.keyPad = new ImeLayout(this, context, context);
        addChild(this.keyPad);
        resetComposer(context);
    }

    public final void createInputLabel(Context context) {
        // Starts empty; updatePreview checks it when labelling one command in mode 1.
        this.inputLabel = new TextLabel(context, "");
        this.inputLabel.setTextSize("20dp");
        this.inputLabel.setTextColor(ResourceColors.getColor(this.view.getContext(), 2131034703));
    }

    /**
     * Lays out the dot key at 20% on the left, a 50% center column with host, input label,
     * candidate bar and keypad, and the dash key at 20% on the right.
     */
    public final void buildSplitLayout() {
        ViewGroup parent = (ViewGroup) this.host.view.getParent();
        if (parent != null) {
            parent.removeAllViews();
        }
        Context context = this.view.getContext();
        removeAllChildren();
        StackLayout root = new StackLayout(context);
        root.setWidth("100%");
        root.orientation = 1;
        root.distribution = 4;
        root.alignment = 3;
        root.addChild(createKeyButton(context, new ActionClickListener(this, context, 2), new ActionClickListener(this, context, 3), "·", "20%"));
        StackLayout centerColumn = new StackLayout(context);
        centerColumn.setWidth("50%");
        centerColumn.orientation = 2;
        centerColumn.distribution = 4;
        centerColumn.alignment = 3;
        centerColumn.addChild(this.host);
        createInputLabel(context);
        centerColumn.addChild(this.inputLabel);
        centerColumn.addChild(createCandidateBar(context));
        this.displayText = this.host.titleView;
        // The title tap uses listener code 0 here, where the simple layout uses code 1.
        this.displayText.setOnSingleTapListener(new ActionClickListener(this, context, 0));
        this.keyPad = new ImeLayout(this, context, context);
        centerColumn.addChild(this.keyPad);
        root.addChild(centerColumn);
        root.addChild(createKeyButton(context, new ActionClickListener(this, context, 4), new ActionClickListener(this, context, 5), "-", "20%"));
        addChild(root);
        resetComposer(context);
    }

    /**
     * First removes the last composer character, if any. In input-mode ordinal 1 it then always
     * commits the fixed sequence. In ordinal 0 it commits that sequence only when the composer was
     * already empty, and otherwise just vibrates. Example: composer "ab" becomes "a" and only a
     * vibration follows.
     */
    public final void deleteChar() {
        boolean alreadyHandled = false;
        Composer current = this.composer;
        if (!current.input.equals("")) {
            current.setInput(current.input = current.input.substring(0, current.input.length() - 1));
            alreadyHandled = true;
        }
        int a = LanguageCodes.ordinal(this.keyPad.inputMode);
        if (a != 0) {
            if (a == 1) {
                commitText("----");
            }
        } else if (!alreadyHandled) {
            commitText("----");
        } else {
            vibrate(this.view.getContext());
        }
    }

    /**
     * The preview has the form "result sequence", so two pieces give the sequence and anything
     * else gives the first piece. Example: "a ·-" gives "·-", and an empty preview gives "".
     */
    public final String currentWord() {
        String[] pieces = ((TextView) this.displayText.view).getText().toString().split(" ");
        if (pieces.length != 2) {
            return pieces[0];
        }
        return pieces[1];
    }

    /**
     * Tries the sequence in a fixed order: letter, special key, symbol, punctuation, command. A
     * sequence that matches nothing just clears the preview. Every match first calls
     * flushComposer, with fromCursor used as the vibrate flag.
     */
    public final void dispatchKey(Context context, String previewText, boolean fromCursor) {
        int manualSymbol = 0;
        int[] letterCodes = LanguageCodes.values(26);
        int letterCount = letterCodes.length;
        int i = 0;
        while (true) {
            if (i >= letterCount) {
                break;
            }
            int code = letterCodes[i];
            if (ChatUtils.letterMorse(code).equals(previewText)) {
                manualSymbol = code;
                break;
            }
            i++;
        }
        // A result of 0 means no letter code's Morse string equals the sequence.
        if (manualSymbol == 0) {
            SpecialKey specialKey = null;
            SpecialKey[] values = SpecialKey.values();
            int length = values.length;
            int i2 = 0;
            while (true) {
                if (i2 >= length) {
                    break;
                }
                SpecialKey key = values[i2];
                if (key.code.equals(previewText)) {
                    specialKey = key;
                    break;
                }
                i2++;
            }
            if (specialKey != null) {
                flushComposer(context, fromCursor);
                ClipboardPage bar = this.candidateBar;
                // The special key is resolved to an item on the candidate bar and selected like a
                // tapped suggestion.
                bar.onSuggestionSelected(bar.itemForKey(specialKey), false);
                return;
            }
            SymbolLookup special = SymbolLookup.find(previewText);
            if (special != null) {
                flushComposer(context, fromCursor);
                commitText(special.symbol.toString());
                return;
            }
            int punctuation = ChatUtils.punctuationOf(previewText);
            if (punctuation != 0) {
                flushComposer(context, fromCursor);
                int modeB = LanguageCodes.ordinal(this.keyPad.inputMode);
                // Punctuation is committed in its Chinese form for mode ordinal 0 and its English
                // form for ordinal 1; any other mode commits nothing.
                if (modeB != 0) {
                    if (modeB == 1) {
                        commitText(ChatUtils.englishPunctuation(punctuation));
                        return;
                    }
                    return;
                }
                commitText(ChatUtils.chinesePunctuation(punctuation));
            } else {
                int command = ChatUtils.commandOf(previewText);
                if (command != 0) {
                    flushComposer(context, fromCursor);
                    switch (LanguageCodes.ordinal(command)) {
                        case 0:
                            deleteChar();
                            return;
                        case 1:
                            // When a sequence is still shown, it is dispatched again and the
                            // character timer restarts; with nothing shown, the fixed sequence is
                            // committed instead.
                            if (!currentWord().equals("")) {
                                dispatchCurrentKey(context, false);
                                scheduleRepeat(context);
                                return;
                            }
                            commitText("·-·-");
                            return;
                        case 2:
                            commitSpace();
                            return;
                        case 3:
                            this.keyPad.toggleShift(false);
                            return;
                        case 4:
                            showSymbolPanel(context);
                            return;
                        case 5:
                            this.keyPad.toggleLanguage(false);
                            return;
                        case 6:
                        case 7:
                        case 8:
                        case 9:
                            // These commands are sent back through commitText, whose command
                            // branch turns them into key events.
                            commitText(ChatUtils.commandMorse(command));
                            return;
                        default:
                            return;
                    }
                } else {
                    updatePreview("");
                }
            }
        } else {
            // parts[0] is the displayed character, already upper-cased by updatePreview when shift
            // was on.
            String[] parts = ((TextView) this.displayText.view).getText().toString().split(" ");
            String word = parts.length == 2 ? parts[0] : "";
            flushComposer(context, fromCursor);
            int a = LanguageCodes.ordinal(this.keyPad.inputMode);
            // In mode ordinal 0 the lower-case letter text goes into the composer for suggestions.
            // In ordinal 1 the displayed character, including its case, is committed directly.
            if (a == 0) {
                this.composer.append(ChatUtils.letterText(manualSymbol));
            } else if (a == 1) {
                commitText(word);
            }
        }
    }

    public final void dispatchCurrentKey(Context context, boolean fromCursor) {
        dispatchKey(context, currentWord(), fromCursor);
    }

    /**
     * Plain text is committed with the cursor placed after it. Text that ChatUtils.commandOf
     * recognizes is run as a command, chosen by its ordinal.
     */
    public final void commitText(String text) {
        if (ChatUtils.commandOf(text) == 0) {
            this.service.getCurrentInputConnection().commitText(text, 1);
            return;
        }
        int a = LanguageCodes.ordinal(ChatUtils.commandOf(text));
        if (a != 0) {
            // Stays true when there is no character on the side being moved toward, so left and
            // right moves are skipped at the ends of the text.
            boolean empty = true;
            if (a == 1) {
                InputConnection ic = this.service.getCurrentInputConnection();
                // A down event then an up event with KEYCODE_ENTER make one full key press.
                ic.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
                ic.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
            } else if (a == 6) {
                InputConnection ic = this.service.getCurrentInputConnection();
                if (ic.getTextBeforeCursor(1, 0).length() != 0) {
                    empty = false;
                }
                if (!empty) {
                    this.service.prepareEdit();
                    ic.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT));
                    ic.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_LEFT));
                }
            } else if (a == 7) {
                InputConnection ic = this.service.getCurrentInputConnection();
                if (ic.getTextAfterCursor(1, 0).length() != 0) {
                    empty = false;
                }
                if (!empty) {
                    this.service.prepareEdit();
                    ic.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
                    ic.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_RIGHT));
                }
            } else if (a == 8) {
                InputConnection ic = this.service.getCurrentInputConnection();
                this.service.prepareEdit();
                // Up and down moves are sent without any check of the surrounding text.
                ic.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_UP));
                ic.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_UP));
            } else if (a == 9) {
                InputConnection ic = this.service.getCurrentInputConnection();
                this.service.prepareEdit();
                ic.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN));
                ic.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_DOWN));
            }
        } else {
            InputConnection ic = this.service.getCurrentInputConnection();
            if (ic != null) {
                CharSequence selected = ic.getSelectedText(0);
                // A non-empty selection is replaced with "", which deletes it; with no selection,
                // the text before the cursor is edited.
                if (selected == null || selected.length() <= 0) {
                    // Only the last 10 characters are examined, so a bracketed token longer than
                    // that is not found as a whole.
                    CharSequence before = ic.getTextBeforeCursor(10, 0);
                    if (before != null && before.length() != 0) {
                        this.service.prepareEdit();
                        // A bracketed token such as "[emoji]" is deleted as a whole.
                        if (before.charAt(before.length() - 1) == ']') {
                            // count includes both brackets. Example: before "x[ok]" scans from ']'
                            // at index 4 down to '[' at index 1, so count is 4 and "[ok]" is
                            // deleted. With no '[' in the window, the loop ends and one code point
                            // is deleted.
                            int count = 0;
                            int i = before.length() - 1;
                            while (true) {
                                if (i < 0) {
                                    break;
                                }
                                count++;
                                if (before.charAt(i) == '[') {
                                    ic.deleteSurroundingText(count, 0);
                                    return;
                                }
                                i--;
                            }
                        }
                        ic.deleteSurroundingTextInCodePoints(1, 0);
                    }
                } else {
                    this.service.prepareEdit();
                    ic.commitText("", 1);
                }
            }
        }
    }

    /**
     * Writes "result sequence" into the preview line, trying the same order as dispatchKey:
     * letter, special key, symbol, punctuation, command. A sequence with no match, including "",
     * clears the line.
     */
    public final void updatePreview(String morse) {
        String preview = null;
        int manualSymbol = 0;
        int[] letterCodes = LanguageCodes.values(26);
        int letterCount = letterCodes.length;
        int i = 0;
        while (true) {
            if (i >= letterCount) {
                break;
            }
            int code = letterCodes[i];
            if (ChatUtils.letterMorse(code).equals(morse)) {
                manualSymbol = code;
                break;
            }
            i++;
        }
        if (manualSymbol != 0) {
            int shiftState = this.keyPad.shiftState;
            String displayChar = ChatUtils.letterText(manualSymbol);
            // Only shift state 1 upper-cases the letter preview.
            if (shiftState == 1) {
                displayChar = displayChar.toUpperCase();
            }
            this.displayText.setText(displayChar + " " + morse);
            return;
        }
        SpecialKey special = null;
        SpecialKey[] values = SpecialKey.values();
        int length = values.length;
        int i2 = 0;
        while (true) {
            if (i2 >= length) {
                break;
            }
            SpecialKey key = values[i2];
            if (key.code.equals(morse)) {
                special = key;
                break;
            }
            i2++;
        }
        if (special != null) {
            BaseEntry entry = (BaseEntry) this.candidateBar.itemForKey(special);
            if (entry == null) {
                this.displayText.setText(morse);
                return;
            }
            // Shift ordinals 1 and 2 show the entry's text form; ordinals 0 and 3 show its
            // traditional form.
            int a = LanguageCodes.ordinal(this.keyPad.shiftState);
            if (a != 0) {
                if (a == 1 || a == 2) {
                    preview = entry.text + " " + morse;
                    this.displayText.setText(preview);
                    return;
                } else if (a != 3) {
                    this.displayText.setText(preview);
                    return;
                }
            }
            preview = entry.traditional + " " + morse;
            this.displayText.setText(preview);
            return;
        }
        SymbolLookup symbol = SymbolLookup.find(morse);
        if (symbol != null) {
            this.displayText.setText(symbol.symbol + " " + morse);
            return;
        }
        int punctuation = ChatUtils.punctuationOf(morse);
        if (punctuation != 0) {
            int modeB = LanguageCodes.ordinal(this.keyPad.inputMode);
            if (modeB != 0) {
                if (modeB == 1) {
                    preview = ChatUtils.englishPunctuation(punctuation) + " " + morse;
                }
            } else {
                preview = ChatUtils.chinesePunctuation(punctuation) + " " + morse;
            }
            this.displayText.setText(preview);
            return;
        }
        // Labels are chosen from the raw command value 1 to 10, while the branches below test its
        // ordinal. Any other value reaches throw null, which raises a NullPointerException.
        int command = ChatUtils.commandOf(morse);
        if (command != 0) {
            int commandIndex = LanguageCodes.ordinal(command);
            String englishLabel;
            switch (command) {
                case 1:
                    englishLabel = "[backspace]";
                    break;
                case 2:
                    englishLabel = "[enter]";
                    break;
                case 3:
                    englishLabel = "[space]";
                    break;
                case 4:
                    englishLabel = "[shift/SHIFT]";
                    break;
                case 5:
                    englishLabel = "[?]";
                    break;
                case 6:
                    englishLabel = "[Eng]";
                    break;
                case 7:
                    englishLabel = "[MOVE_LEFT]";
                    break;
                case 8:
                    englishLabel = "[MOVE_RIGHT]";
                    break;
                case 9:
                    englishLabel = "[MOVE_UP]";
                    break;
                case 10:
                    englishLabel = "[MOVE_DOWN]";
                    break;
                default:
                    throw null;
            }
            // For this command, mode 1 shows one of two fixed labels depending on whether the
            // input label is empty; every other mode shows the English label.
            if (commandIndex == 2) {
                if (this.keyPad.inputMode == 1) {
                    if (((TextView) this.inputLabel.view).getText().toString().equals("")) {
                        preview = "[空格]";
                    } else {
                        preview = "[']";
                    }
                } else {
                    preview = englishLabel;
                }
            } else if (commandIndex == 3) {
                // The label shows the current shift state, one label for each of the four
                // ordinals.
                int shift = LanguageCodes.ordinal(this.keyPad.shiftState);
                if (shift == 0) {
                    preview = "[shift]";
                } else if (shift == 1) {
                    preview = "[SHIFT]";
                } else if (shift == 2) {
                    preview = "[繁]";
                } else if (shift == 3) {
                    preview = "[简]";
                }
            } else {
                String chineseLabel;
                switch (command) {
                    case 1:
                        chineseLabel = "[删除]";
                        break;
                    case 2:
                        chineseLabel = "[回车]";
                        break;
                    case 3:
                        chineseLabel = "[空'格]";
                        break;
                    case 4:
                        chineseLabel = "[简/繁]";
                        break;
                    case 5:
                        chineseLabel = "[?]";
                        break;
                    case 6:
                        chineseLabel = "[中]";
                        break;
                    case 7:
                        chineseLabel = "[左移]";
                        break;
                    case 8:
                        chineseLabel = "[右移]";
                        break;
                    case 9:
                        chineseLabel = "[上移]";
                        break;
                    case 10:
                        chineseLabel = "[下移]";
                        break;
                    default:
                        throw null;
                }
                int modeA = LanguageCodes.ordinal(this.keyPad.inputMode);
                // The language toggle shows the language it switches to.
                if (commandIndex != 5) {
                    if (modeA == 0) {
                        preview = chineseLabel;
                    } else if (modeA == 1) {
                        preview = englishLabel;
                    }
                } else {
                    if (modeA == 0) {
                        preview = englishLabel;
                    } else if (modeA == 1) {
                        preview = chineseLabel;
                    }
                }
            }
            this.displayText.setText(preview + " " + morse);
            return;
        }
        this.displayText.setText("");
    }

    /**
     * In mode ordinal 1 a space is always committed. In ordinal 0, an empty composer or one ending
     * in an apostrophe commits a space; otherwise an apostrophe is appended. Example: "ni" becomes
     * "ni'", and the next space commits " ".
     */
    public final void commitSpace() {
        String words = this.composer.input;
        int a = LanguageCodes.ordinal(this.keyPad.inputMode);
        if (a != 0) {
            if (a == 1) {
                commitText(" ");
            }
        } else if (words.equals("") || words.charAt(words.length() - 1) == '\'') {
            commitText(" ");
        } else {
            this.composer.append("'");
        }
    }

    /**
     * Does nothing unless the character timeout is on. Otherwise it schedules a DelayedHideTask
     * after charTimeoutMillis times speedScale; the task runs on the Timer's own background
     * thread.
     */
    public final void scheduleRepeat(Context dialog) {
        if (this.inputSettings.charTimeoutEnabled) {
            Timer last = this.repeatTimer;
            if (last != null) {
                last.cancel();
            }
            // A cancelled java.util.Timer cannot schedule again, so each call needs a new Timer.
            this.repeatTimer = new Timer();
            this.repeatTimer.schedule(new DelayedHideTask(this, dialog), (long) (((float) this.inputSettings.charTimeoutMillis) * this.speedScale));
        }
    }

    public final void loadSettings() {
        // A null result from FontUtils.load falls back to default settings, so both settings
        // fields are never null after this method.
        this.inputSettings = (AppSettings2) FontUtils.load(this.view.getContext(), AppSettings2.class);
        if (this.inputSettings == null) {
            this.inputSettings = new AppSettings2();
        }
        this.settings = (AppSettings) FontUtils.load(this.view.getContext(), AppSettings.class);
        if (this.settings == null) {
            this.settings = new AppSettings();
        }
        ClipboardMenuView menu = this.host;
        if (menu != null) {
            int a = 2;
            if (this.inputSettings.charTimeoutEnabled) {
                // The status is 2 with charTimeoutEnabled off, 1 with it on at scale 1.0, and 3 at any
                // other scale.
                a = this.speedScale == 1.0f ? 1 : 3;
            }
            // The icon status and the menu tint are applied only when a host is present.
            menu.showModeIcon(a);
            menu.tintItems(this.settings.nightMode);
        }
        // The view background follows the night-mode setting.
        setFillColor(FontUtils.resolveColor(this.view.getContext(), this.settings.nightMode, 2131034211));
    }

    /**
     * Clears the old composer's input and empties the candidate bar before it is replaced. page
     * goes back to 1 and a new composer is built for the current mode with room for 2 × 9 = 18
     * candidates. Modes other than ordinals 0 and 1 keep the old composer.
     */
    public final void resetComposer(Context dialog) {
        Composer current = this.composer;
        if (current != null) {
            current.setInput("");
            this.candidateBar.setItems(new ArrayList());
        }
        this.page = 1;
        int candidates = this.pageSize;
        if (LanguageCodes.ordinal(this.keyPad.inputMode) == 0) {
            this.composer = new ChineseSuggestionSource(this, dialog, candidates * 2);
        } else if (LanguageCodes.ordinal(this.keyPad.inputMode) == 1) {
            this.composer = new EnglishSuggestionSource(this, dialog, candidates * 2);
        }
    }

    /**
     * Vibrates for 22 ms, and only when vibration is enabled in settings.
     */
    public final void vibrate(Context context) {
        AppSettings appSettings = this.settings;
        if (appSettings.vibrationEnabled) {
            AiApi.vibrate(context, 22L);
        }
    }

    /**
     * Vibrates if asked, then clears the preview line by passing an empty sequence to
     * updatePreview.
     */
    public final void flushComposer(Context context, boolean vibrate) {
        if (vibrate) {
            vibrate(context);
        }
        updatePreview("");
    }

    /**
     * Works as a toggle. The panel is created once and rebuilt only when its category no longer
     * matches the keypad's input mode. It is inserted as the first child when not already there,
     * and removed when it is.
     */
    public final void showSymbolPanel(Context context) {
        if (this.symbolPanel == null) {
            this.symbolPanel = new SymbolPanel(this, context, this.keyPad.inputMode, context, 1);
        }
        if (getChild(0) != this.symbolPanel) {
            if (this.symbolPanel.category != this.keyPad.inputMode) {
                this.symbolPanel = new SymbolPanel(this, context, this.keyPad.inputMode, context, 2);
            }
            insertChild(this.symbolPanel, 0);
            return;
        }
        removeChild(this.symbolPanel);
    }

    // Rows shrink by 3 units per step away from the middle row.
    public final ClipboardPage createCandidateBar(Context context) {
        this.candidateBar = new ClipboardPage(this, context, Integer.valueOf(this.pageSize), context);
        this.candidateBar.setWidth("95%");
        ClipboardPage strip = this.candidateBar;
        // value is a number and unit is its suffix, as the size strings built below show.
        DialogButtonListener scaleSettings = FontUtils.parseDimension("25dp");
        Integer visible = (Integer) strip.slotCount;
        // With pageSize 9 the middle row is index 4. Its first label is fixed at 25dp and its
        // second label is 0.7 of the base size.
        int mid = visible.intValue() / 2;
        ArrayList rows = (ArrayList) strip.store;
        ConstraintWrapper gWrap = (ConstraintWrapper) ((StackLayout) rows.get(mid)).getChild(0);
        ((TextLabel) gWrap.child).setTextSize("25dp");
        // Offsets move a label by −0.4 times its size for the first child and −0.84 (0.7 × 1.2)
        // for the second. With a value of 25, these are −10 and −21.
        int negBase = (int) (-((Float) scaleSettings.value) * 0.4f);
        gWrap.applyOffsets(negBase, negBase);
        ConstraintWrapper tWrap = (ConstraintWrapper) ((StackLayout) rows.get(mid)).getChild(1);
        TextLabel midText = (TextLabel) tWrap.child;
        midText.setTextSize(((Float) scaleSettings.value) * 0.7f + (String) scaleSettings.unit);
        midText.setTextColor(ResourceColors.getColor(strip.view.getContext(), 2131034703));
        int negShifted = (int) (-((Float) scaleSettings.value) * 0.7f * 1.2f);
        tWrap.applyOffsets(negShifted, negShifted);
        for (int i = mid - 1; i >= 0; i--) {
            // If value is 25, row 3 gets 22, row 2 gets 19, row 1 gets 16 and row 0 gets 13, and
            // each second label is 0.7 of its row's size.
            float cellSize = ((Float) scaleSettings.value).floatValue() - ((float) ((mid - i) * 3));
            ConstraintWrapper preG = (ConstraintWrapper) ((StackLayout) rows.get(i)).getChild(0);
            ((TextLabel) preG.child).setTextSize(cellSize + (String) scaleSettings.unit);
            int preGNeg = (int) (((float) (-cellSize)) * 0.4f);
            preG.applyOffsets(preGNeg, preGNeg);
            ConstraintWrapper preT = (ConstraintWrapper) ((StackLayout) rows.get(i)).getChild(1);
            ((TextLabel) preT.child).setTextSize(cellSize * 0.7f + (String) scaleSettings.unit);
            int preTNeg = (int) (((float) (-cellSize)) * 0.7f * 1.2f);
            preT.applyOffsets(preTNeg, preTNeg);
        }
        for (int i2 = mid + 1; i2 < visible.intValue(); i2++) {
            // Mirrors the loop above, so rows 5 to 8 shrink the same way as rows 3 to 0.
            float cellSize2 = ((Float) scaleSettings.value).floatValue() - ((float) ((i2 - mid) * 3));
            ConstraintWrapper postG = (ConstraintWrapper) ((StackLayout) rows.get(i2)).getChild(0);
            ((TextLabel) postG.child).setTextSize(cellSize2 + (String) scaleSettings.unit);
            int postGNeg = (int) (((float) (-cellSize2)) * 0.4f);
            postG.applyOffsets(postGNeg, postGNeg);
            ConstraintWrapper postT = (ConstraintWrapper) ((StackLayout) rows.get(i2)).getChild(1);
            ((TextLabel) postT.child).setTextSize(cellSize2 * 0.7f + (String) scaleSettings.unit);
            int postTNeg = (int) (((float) (-cellSize2)) * 0.7f * 1.2f);
            postT.applyOffsets(postTNeg, postTNeg);
        }
        // The bar starts with no candidates; the composer fills it later.
        this.candidateBar.setItems(new ArrayList());
        return this.candidateBar;
    }
}
