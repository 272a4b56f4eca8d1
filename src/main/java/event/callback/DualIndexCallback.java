/*
 * Invoker that keeps only the second int argument as kind; both switch branches in invoke do the
 * same Listener cast, so kind changes nothing in practice.
 */
package event.callback;

import util.ListenerSet;

public final class DualIndexCallback implements ListenerSet.Invoker {
    public final int kind;

    public DualIndexCallback(Listener.EventInfo eventInfo, int i, int i2) {
        this.kind = i2;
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
