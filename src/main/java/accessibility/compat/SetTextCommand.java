package accessibility.compat;

/**
 * Marks the arguments of the set-text action.
 */
public final class SetTextCommand {
}
