/*
 * Invoker that keeps an object payload and an int kind; invoke switches on kind, but both branches
 * only cast the argument to Listener and never read payload.
 */
package event.callback;

import util.ListenerSet;

public final class IndexedObjectCallback implements ListenerSet.Invoker {
    public final int kind;
    public final Object payload;

    public IndexedObjectCallback(Listener.EventInfo eventInfo, Object obj, int i) {
        this.kind = i;
        this.payload = obj;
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
