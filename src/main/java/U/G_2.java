/*
 * Gathers the views of a fragment's view tree that a transition should act on. c maps transition
 * names to views and keeps only names found among nameOverrides' values. f gives the fragment's
 * plain views, minus the shared elements, to the transition as targets through O_2.m. g looks up
 * one shared element as the epicenter, using the first name of the transaction's name lists. Both
 * c and f walk the tree through collect, in its named and unnamed modes.
 */
package U;

import android.view.View;
import android.view.ViewGroup;

import fragment.FragmentRecord;

import java.util.ArrayList;

import androidx.collection.ArrayMap;

import ui.transition.TransitionState;

/**
 * Finds the views a fragment transition acts on.
 */
public final class G_2 {
    /** The incoming fragment's views named in nameOverrides, by name; null when there are none to look for. */
    public static ArrayMap c(ArrayMap nameOverrides, Object transition, TransitionState state) {
        // root is null when there is no fragment or the fragment has no view yet.
        View root = state.fragment == null ? null : state.fragment.view;
        if (nameOverrides.isEmpty() || transition == null || root == null) {
            // On every early exit the caller's map is emptied as well as null returned, so the
            // caller sees no names to match.
            nameOverrides.clear();
            return null;
        }
        ArrayList<View> views = new ArrayList<>();
        collect(views, root, true);
        ArrayMap named = new ArrayMap(0);
        for (View view : views) {
            // Keyed by transition name; when two views share a name, the later one in walk order
            // replaces the earlier.
            named.put(view.getTransitionName(), view);
        }
        // Filters against the values of nameOverrides, not its keys; a view named "hero" survives
        // only if some override maps to "hero".
        named.keySet().retainAll(nameOverrides.values());
        return named;
    }

    /** Adds the fragment's views, less the shared elements, to the transition's targets. */
    public static ArrayList<View> f(O_2 impl, Object transition, FragmentRecord fragment, ArrayList<View> sharedElements, View nonExistentView) {
        ArrayList<View> views = new ArrayList<>();
        if (fragment != null && fragment.view != null) {
            collect(views, fragment.view, false);
        }
        if (sharedElements != null) {
            views.removeAll(sharedElements);
        }
        // nonExistentView is appended only when real views remain, so an empty list leaves the
        // transition untouched; the returned list includes it.
        if (!views.isEmpty()) {
            views.add(nonExistentView);
            // The empty old-target list means no target is removed before the new ones are added.
            impl.m(transition, new ArrayList<>(), views);
        }
        return views;
    }

    /** The shared element the first shared-element name points at, as the epicenter. */
    public static View g(ArrayMap sharedElements, TransitionState state, Object transition, boolean isPop) {
        a_2 record = state.transition;
        if (transition == null || sharedElements == null || record == null || record.sourceNames == null
                || record.sourceNames.isEmpty()) {
            return null;
        }
        // On pop the first source name is looked up, otherwise the first target name; null when
        // sharedElements has no view under that name.
        return (View) sharedElements.get(isPop ? record.sourceNames.get(0) : record.targetNames.get(0));
    }

    static void collect(ArrayList<View> out, View view, boolean named) {
        // An invisible view and its whole subtree are skipped in both modes.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // group is true for a ViewGroup that is not a transition group; a transition group counts
        // as a single view.
        boolean group = view instanceof ViewGroup && !((ViewGroup) view).isTransitionGroup();
        // Named mode takes every visible view with a transition name; unnamed mode takes leaves
        // and transition groups, but not plain groups.
        if (named ? view.getTransitionName() != null : !group) {
            out.add(view);
        }
        // Named mode descends into every ViewGroup; unnamed mode descends only into plain groups,
        // so a transition group's children are never visited.
        if (view instanceof ViewGroup && (named || group)) {
            ViewGroup parent = (ViewGroup) view;
            for (int i = 0; i < parent.getChildCount(); i++) {
                collect(out, parent.getChildAt(i), named);
            }
        }
    }
}
