package r1;

import java.io.IOException;

import n1.q_2;

/**
 * A connection: i stops new exchanges on it, k counts route failures, l successes, m refused streams;
 * f is its HTTP/2 session, q its route.
 */
public final class k_2 {
    public Object f;
    public boolean i;
    public int k;
    public int l;
    public int m;
    public Object q;

    /** Remembers that connecting over route failed. */
    public static void d(q_2 client, Object route, IOException e) {
        client.failedRoutes.add(route);
    }
}
