/*
 * Tests the keyboard's engine directly on the main keyboard view of a created service whose input
 * connection belongs to an EditText. A key is typed by setting the previewed code and then
 * dispatching it. A pinyin letter is typed by the Morse code of its position in the alphabet.
 * Candidates are read from the candidate bar's list.
 */
package app.keyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;

import app.actions.MorseKeyboardView;
import app.ime.input.ChatUtils;
import chinese.dict.ParticleMatcher;
import composer.BaseEntry;
import composer.Composer;
import io.gitee.lhcyh.mpim.service.MpimService;
import symbols.SpecialKey;
import symbols.SymbolLookup;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The keyboard's engine: Morse tables, pinyin segmentation, dictionary pages. */
@RunWith(RobolectricTestRunner.class)
public class KeyboardEngineTest {
    /** The service bound to an editor. */
    public static class BoundService extends MpimService {
        /**
         * Set in setUp to the editor's connection, so committed text lands in the editor.
         */
        InputConnection connection;

        @Override
        public InputConnection getCurrentInputConnection() {
            return connection;
        }
    }

    BoundService service;
    EditText editor;
    MorseKeyboardView keyboard;

    @Before
    public void setUp() {
        service = Robolectric.buildService(BoundService.class).create().get();
        editor = new EditText(service);
        service.connection = editor.onCreateInputConnection(new EditorInfo());
        service.onCreateInputView();
        // mainLayout is read only after onCreateInputView has run.
        keyboard = service.mainLayout;
    }

    void type(String code) {
        keyboard.updatePreview(code);
        keyboard.dispatchCurrentKey(service, false);
    }

    void typePinyin(String letters) {
        for (char c : letters.toCharArray()) {
            if (c == '\'') {
                keyboard.commitSpace();
            } else {
                // a is position 1 and z is 26; an apostrophe commits a space instead, which the
                // segmentation checks use as a syllable break.
                type(ChatUtils.letterMorse(c - 'a' + 1));
            }
        }
    }

    List candidates() {
        return (List) keyboard.candidateBar.list;
    }

    @Test
    public void codesAreDistinctAndTheCommandsAndSlotsAreThoseTheKeysShow() {
        List<String> codes = new ArrayList<>();
        for (int i = 1; i <= 26; i++) {
            codes.add(ChatUtils.letterMorse(i));
        }
        for (int i = 1; i <= 10; i++) {
            codes.add(ChatUtils.commandMorse(i));
        }
        for (SpecialKey key : SpecialKey.values()) {
            codes.add(key.code);
        }
        for (int i = 1; i <= 34; i++) {
            codes.add(ChatUtils.formatSecond(i));
        }
        for (SymbolLookup symbol : SymbolLookup.values()) {
            codes.add(symbol.value);
        }
        // Every code collected here must be distinct: the 26 letter codes, the ten command codes,
        // each special key, the 34 formatSecond codes and each symbol code.
        assertEquals(codes.size(), new HashSet<>(codes).size());
        // Indices are zero-based, so 18, 14 and 16 are the 19th, 15th and 17th letters.
        assertEquals("···---··· --·-", codes.get(18) + codes.get(14) + codes.get(18) + " " + codes.get(16));
        assertEquals(Arrays.asList("----", "·-·-", "··--", "····-·", "---·", "··--·", "·-··-", "--··-", "·-·-·", "·---·"),
                codes.subList(26, 36));
        // These are the five codes right after the ten command codes.
        assertEquals(Arrays.asList("·-----", "··----", "···---", "····--", "·····-"), codes.subList(36, 41));
        assertEquals(2, ChatUtils.punctuationOf("·-·-·-"));
        assertEquals("7", SymbolLookup.find("--···").symbol);
    }

    @Test
    public void aLetterAddsToThePinyinInChineseAndIsCommittedInEnglish() {
        type("-·");
        type("··");
        // In Chinese mode the letters build the composer's input and nothing is committed; after
        // toggleLanguage the same keys commit letters straight to the editor.
        assertEquals("ni", keyboard.composer.input);
        assertEquals("", editor.getText().toString());
        keyboard.keyPad.toggleLanguage(false);
        type("-·");
        type("-");
        assertEquals("nt", editor.getText().toString());
    }

    @Test
    public void pinyinIsSegmentedAndALetterThatCannotBeIsDropped() {
        ParticleMatcher chinese = (ParticleMatcher) keyboard.composer;
        typePinyin("nihao");
        // Segmented text marks syllable breaks with apostrophes.
        assertEquals("ni'hao", chinese.segmentedText);
        assertEquals("你好", ((BaseEntry) candidates().get(0)).text);
        // No syllable starts with v, so the retry drops it.
        typePinyin("v");
        assertEquals("nihao", chinese.input);
        assertEquals("ni'hao", chinese.segmentedText);
        chinese.setInput("");
        typePinyin("xian");
        // Without a typed break, xian stays one syllable; with one, xi'an stays two.
        assertEquals("xian", chinese.segmentedText);
        chinese.setInput("");
        typePinyin("xi'an");
        assertEquals("xi'an", chinese.segmentedText);
        // A syllable's beginning may end the input: the entries are those that go on so.
        chinese.setInput("");
        typePinyin("zhongg");
        // The trailing g stays a separate partial syllable, and the top candidate carries both
        // simplified and traditional text.
        assertEquals("zhong'g", chinese.segmentedText);
        BaseEntry first = (BaseEntry) candidates().get(0);
        assertEquals("中国 中國", first.text + " " + first.traditional);
    }

    @Test
    public void englishPagesFollowOnAndKeepTheTypedCase() {
        keyboard.keyPad.toggleLanguage(false);
        Composer english = keyboard.composer;
        english.setInput("Th");
        List first = new ArrayList(candidates());
        List second = english.collectEntries(2);
        // The first page holds 18 entries, and collectEntries(2) gives a second page that shares
        // none of them.
        assertEquals(18, first.size());
        assertFalse(second.isEmpty());
        for (Object o : second) {
            assertFalse(first.contains(o));
        }
        first.addAll(second);
        for (Object o : first) {
            BaseEntry entry = (BaseEntry) o;
            assertTrue(entry.text, entry.text.startsWith("Th"));
            // The traditional field keeps the typed prefix and upper-cases the rest: The gives Th
            // plus E, so ThE.
            assertEquals("Th" + entry.text.substring(2).toUpperCase(), entry.traditional);
        }
        assertEquals("The ThE", ((BaseEntry) first.get(0)).text + " " + ((BaseEntry) first.get(0)).traditional);
    }
}
