package n1;

import app.ime.input.UpdateDownloader;

import java.util.LinkedHashSet;

/**
 * An HTTP client: a runs its queued calls, failedRoutes lists the routes that failed to connect.
 */
public final class q_2 {
    public final UpdateDownloader a = new UpdateDownloader(3);
    public final LinkedHashSet failedRoutes = new LinkedHashSet();
}
