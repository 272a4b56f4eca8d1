/*
 * Invoker that records its int argument as kind and branches on it in invoke, where kind 0 and
 * every other value perform the same Listener cast.
 */
package event.callback;

import util.ListenerSet;

public final class IndexCallback implements ListenerSet.Invoker {
    public final int kind;

    public IndexCallback(Listener.EventInfo eventInfo, int i) {
        this.kind = i;
    }

    @Override
    public final void invoke(Object obj) {
        switch (this.kind) {
            case 0:
                ((Listener) obj).getClass();
                return;
            default:
                ((Listener) obj).getClass();
                return;
        }
    }
}
