package accessibility.compat;

/**
 * The node provider used from API 26.
 */
public class CommandHandlerApi26 extends CommandHandlerLegacy {
    public CommandHandlerApi26(CommandHandler handler) {
        super(handler);
    }
}
