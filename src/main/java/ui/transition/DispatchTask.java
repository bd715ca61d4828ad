/*
 * A Runnable whose kind decides what run does. Kinds 0 and 1 call removeObserver on a TypedHolder
 * with a FragmentRecord and Options. Any other kind calls a ResultCallable and posts its result
 * for a ResultTarget through an Android Handler. The no-argument constructor sets kind 2 and
 * leaves target, arg1 and arg2 to be filled in before run.
 */
package ui.transition;

import util.DelayedMessage;

import task.ResultCallable;
import task.ResultTarget;

import model.Options;

import app.ui.TypedHolder;

import fragment.FragmentRecord;

import android.os.Handler;

public final class DispatchTask implements Runnable {
    public Object target;
    public Object arg1;
    public Object arg2;
    public final int kind;


    public DispatchTask(TypedHolder fragmentTypedHolder, FragmentRecord f, Options options,int kind) {
        this.kind = kind;
        this.target = fragmentTypedHolder;
        this.arg1 = f;
        this.arg2 = options;
    }

    public DispatchTask() {
        this.kind = 2;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0, 1 ->
                    ((TypedHolder) target).removeObserver((FragmentRecord) arg1, (Options) arg2);
            default -> {
                // Run the callable and post its result through the handler
                Object result = null;
                try {
                    // An exception is swallowed here, so result stays null and the message is
                    // still posted.
                    result = ((ResultCallable) target).call();
                } catch (Exception ignored) {}
                DelayedMessage m = new DelayedMessage((ResultTarget) arg1, 5, result);
                ((Handler) arg2).post(m);
            }
        }
    }
}
