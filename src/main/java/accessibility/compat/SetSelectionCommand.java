package accessibility.compat;

/**
 * Marks the arguments of the set-selection action.
 */
public final class SetSelectionCommand {
}
