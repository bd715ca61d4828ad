/*
 * Lets a TypedHolder handle messages from the main looper; a message whose what is not zero is
 * declined with false, so the handler's own handleMessage runs instead.
 */
package app.ui;

import android.os.Handler;
import android.os.Message;

public final class MessageCallback implements Handler.Callback {
    public final TypedHolder owner;

    public MessageCallback(TypedHolder typedHolder) {
        this.owner = typedHolder;
    }

    @Override // android.os.Handler.Callback
    public final boolean handleMessage(Message message) {
        if (message.what != 0) {
            return false;
        }
        TypedHolder typedHolder = this.owner;
        if (message.obj != null) {
            throw new ClassCastException();
        }
        synchronized (typedHolder.target) {
            throw null;
        }
    }
}
