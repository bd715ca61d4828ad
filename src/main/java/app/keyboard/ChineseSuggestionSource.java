/*
 * Chinese candidate source built on ParticleMatcher, starting with empty segmented text and its
 * own Segmenter. updateSuggestions resets the controller to page 1, shows the segmented text in
 * the input label and loads that page into the candidate bar.
 */
package app.keyboard;

import android.content.Context;

import app.actions.MorseKeyboardView;
import chinese.dict.ParticleMatcher;
import segment.Segmenter;

import java.util.ArrayList;

public final class ChineseSuggestionSource extends ParticleMatcher {
    public final MorseKeyboardView controller;

    public ChineseSuggestionSource(MorseKeyboardView controller, Context context, Integer limit) {
        super(context, limit);
        this.controller = controller;
        this.segmentedText = "";
        this.segmenter = new Segmenter();
    }

    @Override
    public final void updateSuggestions() {
        this.controller.page = 1;
        // Reads the controller's current composer, which need not be this object; the cast fails
        // if that composer is not a ParticleMatcher, and an empty page leaves the bar's previous
        // items.
        ParticleMatcher matcher = (ParticleMatcher)this.controller.composer;
        this.controller.inputLabel.setText(matcher.segmentedText);
        ArrayList entries = this.controller.composer.collectEntries(this.controller.page);
        if(entries.size() > 0) {
            this.controller.candidateBar.setItems(entries);
        }

    }
}
