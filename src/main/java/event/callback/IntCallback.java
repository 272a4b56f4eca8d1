/*
 * Invoker that discards its event info and int; invoke only casts to Listener.
 */
package event.callback;

import util.ListenerSet;

public final class IntCallback implements ListenerSet.Invoker {
    public IntCallback(Listener.EventInfo eventInfo, int i) {
    }

    @Override
    public final void invoke(Object obj) {
        ((Listener) obj).getClass();
    }
}
