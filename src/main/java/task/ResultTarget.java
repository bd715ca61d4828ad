package task;

/**
 * Takes the result of a background call.
 */
public interface ResultTarget {
    void accept(Object result);
}
