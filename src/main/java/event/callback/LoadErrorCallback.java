/*
 * Invoker constructed from event info, load details, media data, an IOException and a flag; it
 * keeps none of them, and invoke only casts its argument to Listener.
 */
package event.callback;

import java.io.IOException;

import load.LoadEventInfo;
import load.MediaLoadData;
import util.ListenerSet;

public final class LoadErrorCallback implements ListenerSet.Invoker {
    public LoadErrorCallback(Listener.EventInfo eventInfo, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData, IOException iOException, boolean z) {
    }

    @Override
    public final void invoke(Object obj) {
        ((Listener) obj).getClass();
    }
}
