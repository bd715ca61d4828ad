package n1;

import app.ime.input.UpdateDownloader;

/**
 * A response being built; m is the exchange that carries it.
 */
public final class s_2 {
    public UpdateDownloader m;
}
