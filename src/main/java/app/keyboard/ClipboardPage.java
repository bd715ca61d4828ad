/*
 * Serves as either the clipboard page or the Morse candidate bar, depending on the constructor.
 * The service constructor builds a header row and a scroll list, which reloadClipboard and
 * reloadFavorites rebuild from stored ClipHistory or SavedClips with the last stored item first.
 * The keyboard constructor builds an odd number of slots. setItems stores the candidates, derives
 * the previous ones, resets the offset and calls bindRows to fill each slot and its Morse key
 * label. itemForKey and onSuggestionSelected turn a key or a tap into an entry and commit its
 * text. Each method casts the fields to the types one constructor stores, so it only works on a
 * page built by that constructor.
 */
package app.keyboard;

import app.actions.MorseKeyboardView;
import app.emoji.IconTextView;
import app.emoji.LoadingDotsView;
import composer.BaseEntry;
import composer.Composer;
import symbols.SpecialKey;
import settings.AppSettings;
import history.ClipHistory;
import history.SavedClips;
import app.ui.TypedHolder;
import app.ui.dialog.ButtonListener;
import ui.dialog.DialogBuilder;
import app.ui.dialog.RowListener;
import effect.TouchEffect;
import app.ui.widgets.ConstraintWrapper;
import app.ui.widgets.RadioOption;
import app.ui.widgets.ScrollContainer;
import app.ui.widgets.StackLayout;
import app.ui.widgets.TextLabel;
import chinese.dict.DictionaryReader;
import chinese.dict.ParticleEntry;
import chinese.dict.ParticleMatcher;
import util.LanguageCodes;
import io.gitee.lhcyh.mpim.service.MpimService;
import app.ui.dialog.ItemListener;
import res.ResourceColors;
import ui.touch.TouchHandler;
import ui.panel.ContentPanel;
import util.FontUtils;
import v1.AiApi;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.RadioButton;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public final class ClipboardPage extends StackLayout {
    /**
     * Static, so every candidate-mode construction reassigns it for all instances; labels already
     * built keep the typeface they were given.
     */
    public static Typeface typeface;
    // Clipboard history, or the candidate list in the candidate bar.
    public Object list;
    // The service or the keyboard view, depending on the constructor.
    public final Object controller;
    // The loading dots view, or the context used for vibration.
    public final Object extra;
    // Number of candidate slots (odd).
    public Object slotCount;
    // Settings, or the candidate rows.
    public final Serializable store;
    // Saved clips, or the previous candidates shown left of the cursor.
    public Serializable previous;
    // Scroll container, or the current candidate offset.
    public Object cursor;

    public ClipboardPage(MpimService service, Context context) {
        super(context);
        controller = service;
        // The loaded settings become store, which vibrateIfEnabled reads; when nothing is stored,
        // a default AppSettings is used instead.
        AppSettings settings = (AppSettings) FontUtils.load(context, AppSettings.class);
        if (settings == null) {
            settings = new AppSettings();
        }
        store = settings;
        orientation = 2;
        setWidth("100%");
        setFillColor(ResourceColors.getColor(context, 2131034211));
        StackLayout row = new StackLayout(view.getContext());
        row.setWidth("100%");
        row.distribution = 5;
        row.alignment = 3;
        row.setMargins("3dp", "1dp", "3dp", null);
        IconTextView iconTextView = new IconTextView(view.getContext());
        iconTextView.setIconText(2131689477);
        iconTextView.setTextSize("30dp");
        iconTextView.setTextColor(ResourceColors.getColor(view.getContext(), 2131034703));
        // Starts with the true variant of the clear dialog, matching the first radio option being
        // checked.
        iconTextView.setOnSingleTapListener(createClearDialog(true));
        row.addChild(iconTextView);
        RadioOption radioOption = new RadioOption(view.getContext());
        radioOption.setTextColor(ResourceColors.getColor(view.getContext(), 2131034703));
        ((RadioButton) radioOption.view).setText("剪贴板");
        radioOption.setChecked(true);
        row.addChild(radioOption);
        // In this mode extra is the LoadingDotsView; it is cast to TouchHandler only to add it to
        // the row.
        extra = new LoadingDotsView(view.getContext());
        row.addChild((TouchHandler) extra);
        RadioOption radioOption2 = new RadioOption(view.getContext());
        radioOption2.setTextColor(ResourceColors.getColor(view.getContext(), 2131034703));
        ((RadioButton) radioOption2.view).setText("收藏夹");
        radioOption2.setChecked(false);
        row.addChild(radioOption2);
        // Each option's listener gets the other option and the clear icon; the first, initially
        // checked option passes 0 and the second passes 1.
        radioOption.setOnSingleTapListener(new ButtonListener(this, radioOption2, iconTextView, 0));
        radioOption2.setOnSingleTapListener(new ButtonListener(this, radioOption, iconTextView, 1));
        TextLabel textLabel = new TextLabel(view.getContext(), "》");
        textLabel.setTextColor(ResourceColors.getColor(view.getContext(), 2131034703));
        textLabel.setTextSize("28dp");
        textLabel.setTypeface(TextLabel.typeface);
        textLabel.setOnSingleTapListener(new TypedHolder(6, this));
        row.addChild(textLabel);
        addChild(row);
        ScrollContainer scrollContainer = new ScrollContainer(view.getContext());
        // In this mode cursor is the scroll container, and both reload methods clear and refill
        // its content.
        cursor = scrollContainer;
        scrollContainer.applyPadding("20dp");
        ((ScrollContainer) cursor).setHeight("250dp");
        addChild((ScrollContainer) cursor);
        // reloadClipboard removes all existing rows before adding, so repeated calls never stack
        // duplicate rows.
        reloadClipboard();
        reloadClipboard();
    }

    /**
     * Rebuilds the list from SavedClips and stores them in previous, because createItemRow with
     * false reads its text from there.
     */
    public static void reloadFavorites(ClipboardPage page) {
        ((ScrollContainer) page.cursor).content.removeAllChildren();
        page.previous = (SavedClips) FontUtils.load(page.view.getContext(), SavedClips.class);
        if (page.previous == null) {
            page.previous = new SavedClips();
        }
        // Walks backwards, so with 3 saved items the rows are added for indexes 2, 1 and 0 in that
        // order.
        for (int i = ((SavedClips) page.previous).items.size() - 1; i >= 0; i--) {
            ContentPanel itemRow = page.createItemRow(i, ((SavedClips) page.previous).items.size(), false);
            ((ScrollContainer) page.cursor).addChild(itemRow);
        }
    }

    /**
     * Needs store to hold AppSettings, so it only works on a page from the service constructor.
     */
    public static void vibrateIfEnabled(ClipboardPage page) {
        if (((AppSettings) page.store).vibrationEnabled) {
            // A 22 ms pulse, only when the vibrationEnabled setting is on.
            AiApi.vibrate(page.view.getContext(), 22L);
        }
    }

    /**
     * Vibrates only for a non-null entry with completed set; a null entry returns without
     * committing anything.
     */
    public void onSuggestionSelected(Object word, boolean completed) {
        BaseEntry entry = (BaseEntry) word;
        MorseKeyboardView keyboard = (MorseKeyboardView) controller;
        if (entry != null && completed) {
            keyboard.vibrate((Context) extra);
        }
        if (entry == null) {
            return;
        }
        Composer composer = keyboard.composer;
        // The raw input is captured before setInput clears it, and it is committed unchanged when
        // no branch below replaces it.
        String mCurrentWord = composer.input;
        composer.setInput("");
        int inputMode = LanguageCodes.ordinal(keyboard.keyPad.inputMode);
        // In input mode 0, shift state 2 commits entry.text, state 3 commits entry.traditional,
        // and any other state keeps the raw input.
        if (inputMode == 0) {
            int shiftState = LanguageCodes.ordinal(keyboard.keyPad.shiftState);
            if (shiftState != 2) {
                if (shiftState == 3) {
                    mCurrentWord = entry.traditional;
                }
            } else {
                mCurrentWord = entry.text;
            }
            System.out.println("getAssociateWord");
            // Here the composer must be a ParticleMatcher and the entry a ParticleEntry, or the
            // casts throw ClassCastException.
            ParticleMatcher matcher = (ParticleMatcher) keyboard.composer;
            ParticleEntry pe = (ParticleEntry) entry;
            String pinyin = pe.pinyin;
            int i = 0;
            // charAt(0) throws on an empty pinyin. The reader is opened for that first letter and
            // read by increasing index until it returns null.
            char firstPinyin = pinyin.charAt(0);
            DictionaryReader dictionary = new DictionaryReader(matcher.context, firstPinyin);
            ArrayList associateWords = new ArrayList<>();
            ParticleEntry candidate;
            // Collect the remainders of dictionary words that start with the chosen word.
            while ((candidate = (ParticleEntry) dictionary.readEntry(i)) != null) {
                ParticleEntry ps = null;
                // For example, chosen "中" with pinyin "zhong" and candidate "中国" with "zhong'guo"
                // give a remainder of text "国" and pinyin "guo", after the prefix and the first
                // apostrophe are removed.
                if (!pe.text.equals(candidate.text)) {
                    ParticleEntry remainder = new ParticleEntry();
                    if (candidate.text.startsWith(pe.text) && candidate.pinyin.startsWith(pe.pinyin)) {
                        String newWord = candidate.text.replaceFirst(pe.text, "");
                        String newRead = candidate.traditional.replaceFirst(pe.traditional, "");
                        String newPinyin = candidate.pinyin.replaceFirst(pe.pinyin, "").replaceFirst("'", "");
                        remainder.text = newWord;
                        remainder.traditional = newRead;
                        remainder.pinyin = newPinyin;
                        ps = remainder;
                    }
                }
                if (ps != null) {
                    associateWords.add(ps);
                }
                ++i;
            }
            dictionary.close();
            // The particles come after the dictionary remainders, so the continuations appear
            // first in the candidate bar.
            associateWords.addAll(ParticleMatcher.particles);
            keyboard.candidateBar.setItems(associateWords);
            System.out.println("getAssociateWordEnd");
        } else if (inputMode == 1) {
            int shiftState = LanguageCodes.ordinal(keyboard.keyPad.shiftState);
            if (shiftState != 0) {
                if (shiftState == 1) {
                    mCurrentWord = entry.text.replaceFirst(mCurrentWord, "");
                }
            } else {
                mCurrentWord = entry.traditional.replaceFirst(mCurrentWord, "");
            }
        }
        keyboard.commitText(mCurrentWord);
    }

    /**
     * Example with 5 slots: a list of 3 [a,b,c] gives previous [c,b], capped at 5/2 = 2 items,
     * while a list of 7 gives its first five items reversed, [e,d,c,b,a].
     */
    public void setItems(List items) {
        this.list = items;
        previous = new ArrayList<>();
        Integer count = (Integer) slotCount;
        int intValue = count.intValue() / 2;
        if (((List) list).size() <= count.intValue()) {
            for (int i = ((List) list).size() - 1; i >= 0; --i) {
                if (((ArrayList) previous).size() < intValue) {
                    ((ArrayList) previous).add(((List) list).get(i));
                }
            }
        } else {
            for (int j = count.intValue() - 1; j >= 0; --j) {
                ((ArrayList) previous).add(((List) list).get(j));
            }
        }
        // Resets the offset so that the centre slot shows list item 0.
        cursor = 0;
        bindRows();
    }

    /**
     * Same as reloadFavorites, but it loads ClipHistory into list and builds rows with true, so
     * taps and long presses refer to history items.
     */
    public void reloadClipboard() {
        ((ScrollContainer) cursor).content.removeAllChildren();
        list = (ClipHistory) FontUtils.load(view.getContext(), ClipHistory.class);
        if (list == null) {
            list = new ClipHistory();
        }
        for (int i = ((ClipHistory) list).items.size() - 1; i >= 0; --i) {
            ContentPanel itemRow = createItemRow(i, ((ClipHistory) list).items.size(), true);
            ((ScrollContainer) cursor).addChild(itemRow);
        }
    }

    /**
     * Slot i reads index cursor - (slotCount/2 - i). With 5 slots and cursor 0, the slots read -2,
     * -1, 0, 1 and 2, so previous[1] and previous[0] sit left of list[0], which is in the centre.
     */
    public void bindRows() {
        for (int i = 0; i < ((ArrayList) store).size(); ++i) {
            ArrayList rows = (ArrayList) store;
            int n = ((Integer) slotCount).intValue() / 2;
            int j = ((Integer) cursor).intValue() - (n - i);
            Object itemAt = getItemAt(j);
            // Each row was built with the word label wrapped as child 0 and the code label wrapped
            // as child 1.
            TextLabel wordLabel = (TextLabel) ((ConstraintWrapper) ((StackLayout) rows.get(i)).getChild(0)).child;
            TextLabel codeLabel = (TextLabel) ((ConstraintWrapper) ((StackLayout) rows.get(i)).getChild(1)).child;
            String s = "  ";
            if (itemAt == null) {
                wordLabel.setText("  ");
                codeLabel.setText("  ");
            } else {
                BaseEntry entry = (BaseEntry) itemAt;
                ImeLayout ime = ((MorseKeyboardView) controller).keyPad;
                String s2;
                // Without a keyPad the word shows as empty. Shift states 0 and 3 show traditional,
                // and every other state shows text.
                if (ime == null) {
                    s2 = "";
                } else {
                    int shiftState = LanguageCodes.ordinal(ime.shiftState);
                    s2 = shiftState != 0 && shiftState != 3 ? entry.text : entry.traditional;
                }
                wordLabel.setText(s2);
                // Morse code of the key that picks this slot.
                int n2 = i - (((Integer) slotCount).intValue() / 2 - SpecialKey.values().length / 2);
                // Only results 0 to 4 get a label; any other slot keeps the blank "  ". For
                // example, with 9 slots and 5 keys the offset is 2, so only slots 2 to 6 are
                // labelled.
                switch (n2) {
                    case 0:
                        s = "·-----";
                        break;
                    case 1:
                        s = "··----";
                        break;
                    case 2:
                        s = "···---";
                        break;
                    case 3:
                        s = "····--";
                        break;
                    case 4:
                        s = "·····-";
                        break;
                    default:
                        break;
                }
                codeLabel.setText(s);
            }
            // Entries at non-negative indexes, taken from the current list, get a different colour
            // from those taken from previous.
            if (j >= 0) {
                wordLabel.setTextColor(ResourceColors.getColor(view.getContext(), 2131034703));
            } else {
                wordLabel.setTextColor(ResourceColors.getColor(view.getContext(), 2131034214));
            }
        }
    }

    /**
     * n is the item index, n2 the list size and b selects history (true) or saved clips (false).
     * n3 is the display position: with 3 items, index 2 lands at position 0, the first row added.
     */
    public ContentPanel createItemRow(int n, int n2, boolean b) {
        int n3 = n2 - 1 - n;
        ContentPanel contentPanel = new ContentPanel(view.getContext(), null);
        contentPanel.alignment = 1;
        contentPanel.setWidth("100%");
        contentPanel.applyPaddingEach(null, "10dp", null, "10dp");
        contentPanel.setFillColor(ResourceColors.getColor(view.getContext(), 2131034690));
        // With true, list must already hold ClipHistory; with false, previous must hold
        // SavedClips. The matching reload method sets this up.
        String s = b ? (String) ((ClipHistory) list).items.get(n) : (String) ((SavedClips) previous).items.get(n);
        contentPanel.longPressListener = new RowListener(this, this, b, s, n, contentPanel, n3);
        // The gesture detector is attached again after each listener is set, so that the long
        // press, single tap and double tap handlers are all in place.
        contentPanel.attachGestureDetector();
        contentPanel.setOnSingleTapListener(new ItemListener(this, n, 1));
        contentPanel.doubleTapListener = new TouchEffect(contentPanel, 2);
        contentPanel.attachGestureDetector();
        TextLabel textLabel = new TextLabel(view.getContext(), s);
        textLabel.setTextColor(ResourceColors.getColor(view.getContext(), 2131034703));
        textLabel.setTextSize("20dp");
        contentPanel.addChild(textLabel);
        return contentPanel;
    }

    /**
     * b picks one of two confirmation prompts and is passed on, together with the page, to the
     * DialogBuilder.
     */
    public DialogBuilder createClearDialog(boolean b) {
        String s = b ? "确认清空剪贴板？" : "确认清空收藏？";
        return new DialogBuilder(this, this, s, b);
    }

    // Non-negative indexes address the current list, negative ones the previous candidates.
    public Object getItemAt(int n) {
        if (n >= 0) {
            if (n < ((List) list).size()) {
                return ((List) list).get(n);
            }
        } else {
            // -1 maps to previous[0] and -2 to previous[1]. Out-of-range indexes fall through to
            // null, which bindRows shows as a blank slot.
            int n2 = Math.abs(n) - 1;
            if (n2 < ((ArrayList) previous).size()) {
                return ((ArrayList) previous).get(n2);
            }
        }
        return null;
    }

    /**
     * Uses the same offset as the code labels in bindRows: the key at ordinal k picks the row
     * labelled by case k, so the first key selects the "·-----" row.
     */
    public Object itemForKey(SpecialKey specialKey) {
        int n = ((Integer) slotCount).intValue() / 2 - SpecialKey.values().length / 2;
        int n2 = specialKey.ordinal() + n;
        int n3 = ((Integer) slotCount).intValue() / 2;
        // A key whose slot has no entry gives null.
        return getItemAt(((Integer) cursor).intValue() - (n3 - n2));
    }

    /**
     * Candidate-bar mode: controller is the keyboard, extra the context used for vibration, and
     * store the list of slot rows.
     */
    public ClipboardPage(MorseKeyboardView keyboard, Context context, Integer count, Context context2) {
        super(context);
        controller = keyboard;
        extra = context2;
        typeface = TextLabel.loadTypeface(context);
        centerMiddle = Boolean.TRUE;
        distribution = 3;
        alignment = 3;
        // An even count is rejected, so there is always a single centre slot at count/2.
        if (count.intValue() % 2 == 0) {
            throw new RuntimeException();
        }
        this.slotCount = count;
        this.store = new ArrayList<>();
        previous = new ArrayList<>();
        for (int i = 0; i < ((Integer) this.slotCount).intValue(); i++) {
            StackLayout column = new StackLayout(view.getContext());
            column.setMargins("3dp", null, "3dp", null);
            column.orientation = 2;
            column.alignment = 3;
            TouchHandler wordLabel = new TextLabel(view.getContext(), "");
            wordLabel.applyPaddingEach("2dp", null, "2dp", null);
            ArrayList rows = (ArrayList) this.store;
            // The size is read before the row is added, so each word label's listener gets its own
            // slot index, from 0 to count-1.
            int size = rows.size();
            wordLabel.setOnSingleTapListener(new ItemListener(this, size, 2));
            column.addChild(new ConstraintWrapper(view.getContext(), wordLabel));
            TextLabel codeLabel = new TextLabel(view.getContext(), "");
            codeLabel.setTypeface(typeface);
            column.addChild(new ConstraintWrapper(view.getContext(), codeLabel));
            rows.add(column);
            addChild(column);
        }
    }
}
