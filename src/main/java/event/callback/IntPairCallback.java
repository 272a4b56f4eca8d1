/*
 * Invoker that discards its event info and both ints; invoke only casts to Listener.
 */
package event.callback;

import util.ListenerSet;

public final class IntPairCallback implements ListenerSet.Invoker {
    public IntPairCallback(Listener.EventInfo eventInfo, int i, int i2) {
    }

    @Override
    public final void invoke(Object obj) {
        ((Listener) obj).getClass();
    }
}
