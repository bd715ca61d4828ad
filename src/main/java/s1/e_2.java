package s1;

import n1.s_2;

import r1.k_2;

/**
 * Writes requests and reads responses on a connection.
 */
public interface e_2 {
    k_2 h();

    s_2 d(boolean expectContinue);
}
