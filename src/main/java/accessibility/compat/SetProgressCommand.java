package accessibility.compat;

/**
 * Marks the arguments of the set-progress action.
 */
public final class SetProgressCommand {
}
