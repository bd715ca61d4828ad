package accessibility.compat;

/**
 * Marks the arguments of the move-to-HTML-element action.
 */
public final class MoveHtmlCommand {
}
