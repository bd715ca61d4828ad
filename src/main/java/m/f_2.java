package m;

public class f_2 extends j_2 {
    public f_2(int capacity) {
        super(capacity);
    }
}
