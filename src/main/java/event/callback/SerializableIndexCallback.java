/*
 * Invoker keeping a Serializable payload and an int kind; invoke switches on kind, but the 0 case
 * and the default both only cast the argument to Listener, leaving payload unread.
 */
package event.callback;

import java.io.Serializable;

import util.ListenerSet;

public final class SerializableIndexCallback implements ListenerSet.Invoker {
    public final int kind;
    public final Serializable payload;

    public SerializableIndexCallback(Listener.EventInfo eventInfo, Serializable serializable, int i) {
        this.kind = i;
        this.payload = serializable;
    }

    @Override
    public final void invoke(Object obj) {
        switch (this.kind) {
            case 0:
                ((Listener) obj).getClass();
                return;
            default:
                ((Listener) obj).getClass();
                return;
        }
    }
}
