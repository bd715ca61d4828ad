/*
 * Lays out a list of TouchHandler children inside one ConstraintLayout, either as a single chain
 * along one axis or through a wrapping Flow helper, and draws its own background from its fill,
 * border and corner fields. addChild, insertChild and removeChild update the view hierarchy and
 * the children list together, then call layoutChildren, which rebuilds the constraints of every
 * child from the list order. The layout fields are read only inside layoutChildren, so they must
 * be set before children are added or be followed by a call to it. Each style setter stores one
 * field and rebuilds the whole background, so earlier style settings survive later calls.
 */
package app.ui.widgets;

import app.ime.input.DialogButtonListener;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import java.util.ArrayList;

import util.LanguageCodes;

import ui.touch.TouchHandler;

import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintSet;

import util.FontUtils;

@SuppressWarnings("unchecked")
public class StackLayout extends TouchHandler {

    /**
     * orientation, alignment and distribution are passed through LanguageCodes.ordinal before use,
     * so what selects a case is the ordinal returned, not the raw number.
     */
    public int orientation = 1;
    public int alignment = 1;
    public int distribution = 1;
    /**
     * Only the value 1 takes the chain path in layoutChildren; any other value builds a Flow
     * instead.
     */
    public int layoutMode = 1;
    /**
     * List order, not view order, decides chain and flow order; every entry must be a TouchHandler
     * because layoutChildren and getChild cast each one.
     */
    public ArrayList children; // TouchHandler objects
    /**
     * Null and false both leave the middle child in the chain; only true takes effect, and only in
     * the ordinal-0 orientation.
     */
    public Boolean centerMiddle;
    /**
     * A null color leaves that part undrawn: no color set on the fill drawable, or no border layer
     * at all.
     */
    public Integer fillColor = null, borderColor;
    /**
     * Holds the Flow from the last non-chain layout so the next layout can remove it before adding
     * a fresh helper.
     */
    public Flow flowHelper;

    /**
     * The four padding fields are border widths, used as insets of the fill layer in
     * updateBackground rather than as view padding.
     */
    public String paddingRight, paddingBottom, paddingTop, paddingLeft, cornerRadius;

    public StackLayout(Context ctx) {
        view = new ConstraintLayout(ctx);

        view.setId(View.generateViewId());
        // These ConstraintLayout params are what setWidth and setHeight later cast and edit in
        // place.
        view.setLayoutParams(new ConstraintLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        children = new ArrayList<TouchHandler>();
    }

    /**
     * Only "%" sizes are handled. The dimension is set to 0 and the fraction stored, e.g. "50%"
     * gives 0.5f. Other units and null parses leave the params as they were, and the params must
     * be ConstraintLayout's.
     */
    public static void applyPercentSize(TouchHandler child) {
        // Reads the child's stored widthMode and heightMode, so it sees only sizes set on the
        // child before it was added here.
        var width = FontUtils.parseDimension(child.widthMode);

        if (width != null) {
            if (width.unit.equals("%")) {
                var params = (ConstraintLayout.LayoutParams) child.view.getLayoutParams();
                params.width = 0;
                params.matchConstraintPercentWidth = (float) width.value / 100f;
                child.view.setLayoutParams(params);
            }
        }

        var height = FontUtils.parseDimension(child.heightMode);

        if (height != null) {
            if (height.unit.equals("%")) {
                var params = (ConstraintLayout.LayoutParams) child.view.getLayoutParams();
                params.height = 0;
                params.matchConstraintPercentHeight = (float) height.value / 100f;
                child.view.setLayoutParams(params);
            }
        }
    }

    /**
     * The view is added before applyPercentSize because addView gives a child without params the
     * layout's default params, which that method then casts and edits.
     */
    public final void addChild(TouchHandler child) {
        ((ConstraintLayout) view).addView(child.view);
        children.add(child);
        applyPercentSize(child);
        // Every child is relinked, not just the new one, since the old last child must now link to
        // the new child instead of the parent edge.
        layoutChildren();
    }

    /**
     * The view is appended to the end of the view order, but the list position decides layout
     * order; at must lie between 0 and the current size, as ArrayList.add requires.
     */
    public final void insertChild(TouchHandler child, int at) {
        ((ConstraintLayout) view).addView(child.view);
        children.add(at, child);
        applyPercentSize(child);
        layoutChildren();
    }

    /**
     * n indexes the list order used for layout.
     */
    public final TouchHandler getChild(int n) {
        return (TouchHandler) children.get(n);
    }

    /**
     * The unit is ignored and the value is truncated to int before dpToPx, so "1.5dp" becomes
     * dpToPx(1); null gives dpToPx(0).
     */
    public final int dimenToPx(String dimen) {
        int px = 0;

        if (dimen != null) {
            px = ((Float) FontUtils.parseDimension(dimen).value).intValue();
        }

        return (int) dpToPx(px);
    }

    /**
     * No relayout follows, as nothing is left to link; removeAllViews also drops any Flow helper
     * from the layout while flowHelper still refers to it.
     */
    public final void removeAllChildren() {
        ConstraintLayout ct = (ConstraintLayout) view;
        ct.removeAllViews();
        children = new ArrayList<TouchHandler>();
    }

    public final void removeChild(TouchHandler child) {
        if (child == null) {
            return;
        }

        ConstraintLayout ct = (ConstraintLayout) view;
        ct.removeView(child.view);
        // After both removals, layoutChildren links the removed child's former neighbours directly
        // to each other.
        children.remove(child);
        layoutChildren();
    }

    /**
     * Stored so later background rebuilds from other setters keep it.
     */
    public final void setFillColor(int color) {
        this.fillColor = color;
        updateBackground();
    }

    // Chains the children with a constraint set, or wraps them in a flow helper in the other layout mode.
    public final void layoutChildren() {
        // Chain path; the return at its end keeps the Flow code below from also running.
        if (layoutMode == 1) {

            var constraintSet = new ConstraintSet();
            // Cloning copies the current constraints of every child, so anything this pass does
            // not overwrite, such as a bias written by an earlier pass, carries over.
            constraintSet.clone((ConstraintLayout) view);

            // Ordinal 1 builds a top-to-bottom chain and ordinal 0 a left-to-right chain; any
            // other ordinal links nothing and applies the cloned set unchanged.
            int orientationIndex = LanguageCodes.ordinal(orientation);
            // Each child's links on both sides are set first. The distribution values and the clear
            // calls are written on the first child only.
            if (orientationIndex == 1) {
                // Worked example for children A, B, C: A top to parent top and A bottom to B top;
                // B top to A bottom and B bottom to C top; C top to B bottom and C bottom to
                // parent bottom. Links in both directions are what make ConstraintLayout treat
                // them as one vertical chain.
                for (var i = 0; i < children.size(); i++) {
                    int childID = ((TouchHandler) children.get(i)).view.getId();

                    // Pinning both side edges to the parent lets the horizontal bias below place
                    // the child across the width.
                    constraintSet.connect(childID, ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT);
                    constraintSet.connect(childID, ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT);
                    constraintSet.setHorizontalChainStyle(childID, ConstraintSet.CHAIN_SPREAD);

                    // Alignment ordinal 0 pushes the child to the left edge (bias 0) and ordinal 1
                    // to the right edge (bias 1); any other ordinal keeps the cloned bias.
                    switch (LanguageCodes.ordinal(alignment)) {
                        case 0:
                            constraintSet.setHorizontalBias(childID, 0.0f);
                            break;
                        case 1:
                            constraintSet.setHorizontalBias(childID, 1.0f);
                            break;
                    }

                    // ConstraintLayout reads a chain's style and bias from its head, which here is
                    // the first child.
                    if (i == 0) {
                        // Distribution ordinals: 0 packs at the top (bias 0), 1 packs at the
                        // bottom (bias 1), 2 packs with the bias left as is, 3 spreads with equal
                        // space including the ends, 4 spreads with the end children against the
                        // parent edges.
                        switch (LanguageCodes.ordinal(distribution)) {
                            case 0:
                                constraintSet.setVerticalChainStyle(childID, ConstraintSet.CHAIN_PACKED);
                                constraintSet.setVerticalBias(childID, 0);
                                break;
                            case 1:
                                constraintSet.setVerticalChainStyle(childID, ConstraintSet.CHAIN_PACKED);
                                constraintSet.setVerticalBias(childID, 1f);
                                break;
                            case 2:
                                constraintSet.setVerticalChainStyle(childID, ConstraintSet.CHAIN_PACKED);
                                break;
                            case 3:
                                constraintSet.setVerticalChainStyle(childID, ConstraintSet.CHAIN_SPREAD);
                                break;
                            case 4:
                                constraintSet.setVerticalChainStyle(childID, ConstraintSet.CHAIN_SPREAD_INSIDE);
                                break;
                        }

                        // Anchors 3 and 4 are ConstraintSet.TOP and BOTTOM; the head's cloned
                        // vertical links are dropped before the connects below write new ones.
                        constraintSet.clear(childID, 3);
                        constraintSet.clear(childID, 4);
                    }

                    // A lone child is pinned to both parent edges with no chain, so only a bias
                    // set above, not the chain style, positions it.
                    if (i == 0 && i == children.size() - 1) { // only child
                        constraintSet.connect(childID, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP);
                        constraintSet.connect(childID, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
                    } else if (i == 0) { // first child
                        constraintSet.connect(childID, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP);
                        constraintSet.connect(childID, ConstraintSet.BOTTOM, ((TouchHandler)children.get(i + 1)).view.getId(), ConstraintSet.TOP);
                    } else if (i == children.size() - 1) { // last child
                        constraintSet.connect(childID, ConstraintSet.TOP, ((TouchHandler)children.get(i - 1)).view.getId(), ConstraintSet.BOTTOM);
                        constraintSet.connect(childID, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
                    } else { // middle children
                        constraintSet.connect(childID, ConstraintSet.TOP, ((TouchHandler)children.get(i - 1)).view.getId(), ConstraintSet.BOTTOM);
                        constraintSet.connect(childID, ConstraintSet.BOTTOM, ((TouchHandler)children.get(i + 1)).view.getId(), ConstraintSet.TOP);
                    }
                }
            } else if (orientationIndex == 0) {
                // Mirrors the vertical case on the other axis: children are linked left to right
                // into a horizontal chain and each is pinned to the parent's top and bottom.
                for (var i = 0; i < children.size(); i++) {
                    var childID = ((TouchHandler) children.get(i)).view.getId();

                    constraintSet.connect(childID, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP);
                    constraintSet.connect(childID, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);

                    constraintSet.setVerticalChainStyle(childID, ConstraintSet.CHAIN_SPREAD);

                    // Here alignment is written through setVerticalBias, not setHorizontalBias, and
                    // distribution reuses the same ordinal mapping.
                    switch (LanguageCodes.ordinal(alignment)) {
                        // Ordinal 0 places the child at the top (bias 0), ordinal 1 at the bottom
                        // (bias 1); other ordinals keep the cloned bias.
                        case 0 -> constraintSet.setVerticalBias(childID, 0.0f);
                        case 1 -> constraintSet.setVerticalBias(childID, 1.0f);
                    }

                    if (i == 0) {
                        // The same five distribution ordinals as above, applied to the horizontal
                        // chain: 0 packs at the left and 1 at the right.
                        switch (LanguageCodes.ordinal(distribution)) {
                            case 0:
                                constraintSet.setHorizontalChainStyle(childID, ConstraintSet.CHAIN_PACKED);
                                constraintSet.setHorizontalBias(childID, 0f);
                                break;
                            case 1:
                                constraintSet.setHorizontalChainStyle(childID, ConstraintSet.CHAIN_PACKED);
                                constraintSet.setHorizontalBias(childID, 1f);
                                break;
                            case 2:
                                constraintSet.setHorizontalChainStyle(childID, ConstraintSet.CHAIN_PACKED);
                                break;
                            case 3:
                                constraintSet.setHorizontalChainStyle(childID, ConstraintSet.CHAIN_SPREAD);
                                break;
                            case 4:
                                constraintSet.setHorizontalChainStyle(childID, ConstraintSet.CHAIN_SPREAD_INSIDE);
                                break;
                        }
                    }

                    // Unlike the other orientation, these clear calls run for every child before its
                    // links are written.
                    constraintSet.clear(childID, 1);
                    // Anchors 1 and 2 are ConstraintSet.LEFT and RIGHT.
                    constraintSet.clear(childID, 2);

                    if (i == 0 && i == children.size() - 1) { // only child
                        constraintSet.connect(childID, ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT);
                        constraintSet.connect(childID, ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT);
                    } else if (i == 0) { // first child
                        constraintSet.connect(childID, ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT);
                        constraintSet.connect(childID, ConstraintSet.RIGHT, ((TouchHandler)children.get(i + 1)).view.getId(), ConstraintSet.LEFT);
                    } else if (i == children.size() - 1) { // last child
                        constraintSet.connect(childID, ConstraintSet.LEFT, ((TouchHandler)children.get(i - 1)).view.getId(), ConstraintSet.RIGHT);
                        constraintSet.connect(childID, ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT);
                    } else { // middle children
                        constraintSet.connect(childID, ConstraintSet.LEFT, ((TouchHandler)children.get(i - 1)).view.getId(), ConstraintSet.RIGHT);
                        constraintSet.connect(childID, ConstraintSet.RIGHT, ((TouchHandler)children.get(i + 1)).view.getId(), ConstraintSet.LEFT);
                    }
                }

                // Only runs for an odd count of at least 3. For 5 children, index 2 is relinked to
                // 0 on both sides with 0.5f, index 1 gets 1f, and index 4 gets clear(…, 2). This runs
                // after the loop and overrides what the loop wrote.
                if (centerMiddle != null && centerMiddle) {
                    if (children.size() > 2 && children.size() % 2 == 1) {
                        // Integer division gives the middle index: 3 children give 1 and 7 give 3.
                        var centerChild = children.size() / 2;
                        var childID = ((TouchHandler) children.get(centerChild)).view.getId();

                        // Dropping the chain links and tying both sides to the parent with bias
                        // 0.5 centers this child across the full parent width.
                        constraintSet.clear(childID, 1);
                        constraintSet.clear(childID, 2);
                        constraintSet.connect(childID, ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT);
                        constraintSet.connect(childID, ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT);

                        constraintSet.setHorizontalBias(childID, 0.5f);

                        constraintSet.setHorizontalBias(((TouchHandler) children.get(centerChild - 1)).view.getId(), 1f);
                        constraintSet.clear(((TouchHandler) children.get(children.size() - 1)).view.getId(), 2);
                    }
                }
            }

            ConstraintLayout ct = (ConstraintLayout) view;
            // applyTo writes the set into the children's layout params; the stored set is then
            // cleared and a layout pass requested so those params are what gets measured.
            constraintSet.applyTo(ct);
            ct.setConstraintSet(null);
            ct.requestLayout();

            return;
        }

        // The previous helper is removed so each layout leaves a single Flow referencing the
        // children.
        if (flowHelper != null) {
            ((ConstraintLayout) view).removeView(flowHelper);
        }

        flowHelper = new Flow(view.getContext());
        flowHelper.setId(View.generateViewId());

        // MATCH_CONSTRAINT on both axes with all four edges tied to the parent makes the Flow span
        // the whole layout.
        ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_CONSTRAINT, ConstraintLayout.LayoutParams.MATCH_CONSTRAINT);
        params.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
        params.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
        params.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
        params.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
        flowHelper.setLayoutParams(params);

        // Rows fill left to right and wrap when full, with elements kept aligned in columns;
        // orientation, alignment, distribution and centerMiddle are not read on this path.
        flowHelper.setWrapMode(Flow.WRAP_ALIGNED);
        flowHelper.setOrientation(Flow.HORIZONTAL);

        // Ids follow list order, which is the order the Flow places them in; an empty list gives
        // an empty array and a Flow with nothing to place.
        int[] ids = new int[children.size()];

        for (int i = 0; i < children.size(); i++) {
            TouchHandler child = (TouchHandler) children.get(i);
            ids[i] = child.view.getId();
        }

        flowHelper.setReferencedIds(ids);
        ((ConstraintLayout) view).addView(flowHelper);
    }

    /**
     * "auto" wraps and exactly "100%" matches the parent. Dp values are converted; other units
     * such as "50%" or "px" leave the previous height. The params must be ConstraintLayout's.
     */
    public final void setHeight(String value) {
        // Stored before the checks, so a value this method does not apply is still kept:
        // setHeight("50%") leaves the height as is, but when this stack is added to another
        // StackLayout, applyPercentSize turns it into height 0 with percent 0.5.
        heightMode = value;

        ConstraintLayout ct = (ConstraintLayout) view;
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) ct.getLayoutParams();

        if (value.equals("auto")) {
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        } else if (value.equals("100%")) {
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        } else {
            DialogButtonListener units = FontUtils.parseDimension(value);

            if (units.unit.equals("dp")) {
                int dp = (int) dpToPx((float) units.value);
                params.height = dp;
            }
        }

        ct.setLayoutParams(params);
    }

    /**
     * Each value is converted as dp whatever its unit, so "8px" still becomes dpToPx(8); the sides
     * come in left, top, right, bottom order.
     */
    public final void setMargins(String left, String top, String right, String bottom) {
        int lp = (int) dpToPx((Float) FontUtils.parseDimension(left).value);
        int tp = (int) dpToPx((Float) FontUtils.parseDimension(top).value);
        int rp = (int) dpToPx((Float) FontUtils.parseDimension(right).value);
        int bp = (int) dpToPx((Float) FontUtils.parseDimension(bottom).value);

        // ConstraintLayout.LayoutParams extends MarginLayoutParams, so the params set in the
        // constructor pass this cast.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        params.setMargins(lp, tp, rp, bp);
        view.setLayoutParams(params);
    }

    /**
     * Stored so every later background rebuild keeps the same corners.
     */
    public final void setCornerRadius(String r) {
        this.cornerRadius = r;
        updateBackground();
    }

    /**
     * Arguments come in left, right, top, bottom order, unlike setMargins; each sets the border
     * width shown on that side.
     */
    public final void setBorder(Integer color, String l, String r, String t, String b) {
        borderColor = color;
        paddingLeft = l;
        paddingRight = r;
        paddingTop = t;
        paddingBottom = b;

        updateBackground();
    }

    /**
     * Same rules as setHeight applied to the width; widthMode is stored first so a parent's
     * applyPercentSize can later apply a value such as "30%" that this method leaves alone.
     */
    public final void setWidth(String value) {
        this.widthMode = value;

        var ct = (ConstraintLayout) view;
        var params = (ConstraintLayout.LayoutParams) ct.getLayoutParams();

        if (value.equals("auto")) {
            params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        } else if (value.equals("100%")) {
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        } else {
            var units = FontUtils.parseDimension(value);

            if (units.unit.equals("dp")) {
                params.width = (int) dpToPx((float) units.value);
            }
        }

        ct.setLayoutParams(params);
    }

    /**
     * Builds a new background from the stored fields on every call, so fill, radius and border are
     * always drawn together whichever setter ran last.
     */
    public final void updateBackground() {
        var drawable = new GradientDrawable();

        if (fillColor != null) {
            drawable.setColor(fillColor);
        }

        Float radius = null;
        // The radius's unit is ignored; its value goes through dpToPx, and the border layer reuses
        // the same radius so the two sets of corners line up.
        if (cornerRadius != null) {
            radius = dpToPx((Float) FontUtils.parseDimension(cornerRadius).value);
            drawable.setCornerRadius(radius);
        }

        if (borderColor != null) {
            var border = new GradientDrawable();
            border.setColor(borderColor);

            if (radius != null) {
                border.setCornerRadius(radius);
            }

            // Layer 0, the border color, covers the full bounds; layer 1, the fill, is inset by
            // the padding fields, so the border shows only in those margins. Example: paddingLeft
            // "2dp" with the other sides null gives an inset of dpToPx(2) on the left and
            // dpToPx(0) on the other sides.
            var layers = new LayerDrawable(new Drawable[] { border, drawable });

            layers.setLayerInset(1, dimenToPx(paddingLeft),
                    dimenToPx(paddingTop),
                    dimenToPx(paddingRight),
                    dimenToPx(paddingBottom));

            view.setBackground(layers);
        } else {
            view.setBackground(drawable);
        }
    }
}
