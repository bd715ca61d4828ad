package r1;

import app.ime.input.UpdateDownloader;

import java.io.IOException;

import n1.q_2;

/**
 * One HTTP call made with client n; k is set once it is canceled.
 */
public final class h_2 {
    public final q_2 n;
    public boolean k;
    public UpdateDownloader exchange;

    public h_2(q_2 n) {
        this.n = n;
    }

    /** Drops the exchange once its request and response are both done; hands e back. */
    public IOException h(UpdateDownloader exchange, boolean requestDone, boolean responseDone, IOException e) {
        if (exchange == this.exchange && requestDone && responseDone) {
            this.exchange = null;
        }
        return e;
    }

    /** No further exchange is made for this call; hands e back. */
    public IOException i(IOException e) {
        exchange = null;
        return e;
    }
}
