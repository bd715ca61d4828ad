package U;

import java.util.ArrayList;

/**
 * A fragment transaction's shared-element names, source and target side.
 */
public final class a_2 {
    public ArrayList<String> sourceNames;
    public ArrayList<String> targetNames;
}
