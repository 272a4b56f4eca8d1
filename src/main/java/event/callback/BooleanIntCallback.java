/*
 * Invoker that stores none of its constructor arguments; invoke just casts its argument to
 * Listener.
 */
package event.callback;

import util.ListenerSet;

public final class BooleanIntCallback implements ListenerSet.Invoker {
    public BooleanIntCallback(Listener.EventInfo eventInfo, boolean z, int i) {
    }

    @Override
    public final void invoke(Object obj) {
        ((Listener) obj).getClass();
    }
}
