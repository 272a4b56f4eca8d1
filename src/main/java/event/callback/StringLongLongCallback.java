/*
 * Invoker that discards its event info, string and two longs; invoke only casts to Listener.
 */
package event.callback;

import util.ListenerSet;

public final class StringLongLongCallback implements ListenerSet.Invoker {
    public StringLongLongCallback(Listener.EventInfo eventInfo, String str, long j, long j2) {
    }

    @Override
    public final void invoke(Object obj) {
        ((Listener) obj).getClass();
    }
}
