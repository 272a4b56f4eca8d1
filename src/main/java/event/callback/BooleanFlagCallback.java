/*
 * Invoker that ignores its constructor arguments; invoke only casts the given object to Listener.
 */
package event.callback;

import util.ListenerSet;

public final class BooleanFlagCallback implements ListenerSet.Invoker {
    public BooleanFlagCallback(Listener.EventInfo eventInfo, boolean z) {
    }

    @Override
    public final void invoke(Object obj) {
        ((Listener) obj).getClass();
    }
}
