/*
 * Invoker that takes only event info, keeps nothing, and only casts to Listener.
 */
package event.callback;

import util.ListenerSet;

public final class SingleCallback implements ListenerSet.Invoker {
    public SingleCallback(Listener.EventInfo eventInfo) {
    }

    @Override
    public final void invoke(Object obj) {
        ((Listener) obj).getClass();
    }
}
