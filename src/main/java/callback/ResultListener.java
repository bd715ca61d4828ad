package callback;

/**
 * The handler a request, a dialog or a task hands its result to.
 */
public interface ResultListener {
    void onResult(Object result);
}
