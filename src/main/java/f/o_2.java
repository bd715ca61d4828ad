package f;

/**
 * Follows a system condition (time or power state) and reapplies the night mode when it changes.
 */
public abstract class o_2 {
    public abstract void g();
}
