package task;

import java.util.concurrent.Callable;

/**
 * Work run off the main thread whose result is posted back.
 */
public interface ResultCallable extends Callable {
}
