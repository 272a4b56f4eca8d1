/*
 * Invoker that keeps its object argument in value but drops the long; invoke only casts to
 * Listener without reading value.
 */
package event.callback;

import util.ListenerSet;

public final class ObjectLongCallback implements ListenerSet.Invoker {
    public final Object value;

    public ObjectLongCallback(Listener.EventInfo eventInfo, Object obj, long j) {
        this.value = obj;
    }

    @Override
    public final void invoke(Object obj) {
        ((Listener) obj).getClass();
    }
}
