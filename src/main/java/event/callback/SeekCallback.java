/*
 * Invoker whose kind picks the branch in invoke: kinds 0 and 1 only cast the argument to Listener,
 * while any other kind casts it to b_2 and passes the info of the FeedItem payload to y.
 */
package event.callback;

import app.feed5.FeedItem;
import util.ListenerSet;

public final class SeekCallback implements ListenerSet.Invoker {
    public final int kind;
    public final Object payload;

    public SeekCallback(Object obj, int i) {
        this.kind = i;
        this.payload = obj;
    }

    @Override
    public final void invoke(Object obj) {
        switch (this.kind) {
            case 0:
                ((Listener) obj).getClass();
                return;
            case 1:
                ((Listener) obj).getClass();
                return;
            default:
                ((com.google.android.exoplayer2.q_2.b_2) obj).y(((FeedItem) this.payload).info);
                return;
        }
    }
}
