/*
 * Holds one FragmentStore, created with the host and never replaced.
 */
package fragment;

public final class FragmentHost {
    public final FragmentStore manager = new FragmentStore();
}
