package accessibility.compat;

/**
 * Marks the arguments of the move-window action.
 */
public final class MoveWindowCommand {
}
