/*
 * Invoker that keeps neither event info nor int; invoke only casts to Listener.
 */
package event.callback;

import util.ListenerSet;

public final class IntOnlyCallback implements ListenerSet.Invoker {
    public IntOnlyCallback(Listener.EventInfo eventInfo, int i) {
    }

    @Override
    public final void invoke(Object obj) {
        ((Listener) obj).getClass();
    }
}
