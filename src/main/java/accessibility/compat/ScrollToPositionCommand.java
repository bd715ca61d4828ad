package accessibility.compat;

/**
 * Marks the arguments of the scroll-to-position action.
 */
public final class ScrollToPositionCommand {
}
