/*
 * Invoker holding two objects and an int kind, all set at construction; invoke switches on kind,
 * yet both the 0 case and the default only cast the argument to Listener and leave both objects
 * unread.
 */
package event.callback;

import util.ListenerSet;

public final class PairCallback implements ListenerSet.Invoker {
    public final int kind;
    public final Object object;
    public final Object object2;

    public PairCallback(Listener.EventInfo eventInfo, Object obj, Object obj2, int i) {
        this.kind = i;
        this.object = obj;
        this.object2 = obj2;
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
