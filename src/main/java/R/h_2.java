package R;

import v1.AiApi;

/**
 * Loads the emoji metadata and reports to the callback.
 */
public interface h_2 {
    void b(AiApi callback);
}
