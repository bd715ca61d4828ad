package r1;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * A call queued to run on the dispatcher's executor: a counts the calls running to its host, b hears
 * its outcome, c is the call.
 */
public abstract class f_2 implements Runnable {
    public final AtomicInteger a = new AtomicInteger();
    public final Callback b;
    public final h_2 c;

    public f_2(h_2 c, Callback b) {
        this.c = c;
        this.b = b;
    }

    public interface Callback {
        void c(IOException e);
    }
}
