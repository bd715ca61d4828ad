package flatbuffers;

import java.nio.ByteBuffer;

import z0.e_2;

/**
 * A flatbuffer table: b is its buffer, a its position there, c the start of its vtable and d the
 * vtable's size.
 */
public abstract class Table {
    public int a;
    public ByteBuffer b;
    public int c;
    public int d;

    public Table() {
        // Create the shared e_2 instance on first use
        if (e_2.c == null) {
            e_2.c = new e_2(10);
        }
    }

    /**
     * Reads the short stored {@code i} bytes past position {@code c}, or 0 when {@code i} is not below {@code d}.
     */
    public final int a(int i) {
        // Offsets at or past d never touch the buffer.
        if (i < d) {
            return b.getShort(c + i);
        }
        return 0;
    }
}
