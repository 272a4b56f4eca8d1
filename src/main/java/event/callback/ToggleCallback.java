/*
 * Invoker that drops its event info and flag; invoke only casts to Listener.
 */
package event.callback;

import util.ListenerSet;

public final class ToggleCallback implements ListenerSet.Invoker {
    public ToggleCallback(Listener.EventInfo eventInfo, boolean z) {
    }

    @Override
    public final void invoke(Object obj) {
        ((Listener) obj).getClass();
    }
}
