package accessibility.compat;

/**
 * Marks the arguments of the move-at-granularity action.
 */
public final class MoveAtGranularityCommand {
}
