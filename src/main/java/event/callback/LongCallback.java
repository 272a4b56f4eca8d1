/*
 * Invoker that discards its event info and long; invoke only casts to Listener.
 */
package event.callback;

import util.ListenerSet;

public final class LongCallback implements ListenerSet.Invoker {
    public LongCallback(Listener.EventInfo eventInfo, long j) {
    }

    @Override
    public final void invoke(Object obj) {
        ((Listener) obj).getClass();
    }
}
