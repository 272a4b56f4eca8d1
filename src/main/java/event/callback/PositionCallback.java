package event.callback;

import util.ListenerSet;

/**
 * invoke needs a non-null Listener target, else the cast or getClass throws.
 */
public final class PositionCallback implements ListenerSet.Invoker {
    public PositionCallback(int i, long j, Listener.EventInfo eventInfo) {
    }

    @Override
    public final void invoke(Object obj) {
        ((Listener) obj).getClass();
    }
}
