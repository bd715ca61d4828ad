package androidx.lifecycle;

/**
 * Small stand-in for the lifecycle-process class of this name (that library is not on the class path),
 * with only the members the library pieces compiled into the app touch.
 *
 * The lifecycle of the whole process, counted over its started and resumed activities.
 */
public class ProcessLifecycleOwner implements LifecycleOwner {
    public int startedCounter;
    public int resumedCounter;
    public boolean pauseSent = true;
    public boolean stopSent = true;
    public final LifecycleRegistry registry = new LifecycleRegistry(this);

    @Override
    public Lifecycle getLifecycle() {
        return registry;
    }
}
