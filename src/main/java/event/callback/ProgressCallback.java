/*
 * Invoker holding a payload and a kind that picks the branch in invoke. For kind 0 it treats
 * payload as a Segment, casts the argument to Listener and reads the segment's index without using
 * it, so a non-Segment payload throws ClassCastException; other kinds only cast.
 */
package event.callback;

import media.Segment;
import util.ListenerSet;

public final class ProgressCallback implements ListenerSet.Invoker {
    public final int kind;
    public final Object payload;

    public ProgressCallback(Listener.EventInfo eventInfo, Object obj, int i) {
        this.kind = i;
        this.payload = obj;
    }

    @Override
    public final void invoke(Object obj) {
        switch (this.kind) {
            case 0:
                Segment segment = (Segment) this.payload;
                ((Listener) obj).getClass();
                int i = segment.index;
                return;
            default:
                ((Listener) obj).getClass();
                return;
        }
    }
}
