/*
 * Invoker taking an int, a long and then event info, storing none; invoke only casts to Listener.
 */
package event.callback;

import util.ListenerSet;

public final class IntLongCallback implements ListenerSet.Invoker {
    public IntLongCallback(int i, long j, Listener.EventInfo eventInfo) {
    }

    @Override
    public final void invoke(Object obj) {
        ((Listener) obj).getClass();
    }
}
