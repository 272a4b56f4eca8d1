/*
 * Invoker that keeps neither its flag nor its int; invoke only casts to Listener.
 */
package event.callback;

import util.ListenerSet;

public final class FlagIntCallback implements ListenerSet.Invoker {
    public FlagIntCallback(Listener.EventInfo eventInfo, boolean z, int i) {
    }

    @Override
    public final void invoke(Object obj) {
        ((Listener) obj).getClass();
    }
}
