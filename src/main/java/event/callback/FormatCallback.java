/*
 * Invoker built from event info, a Format and a TrackInfo, none of which it stores; invoke only
 * casts its argument to Listener.
 */
package event.callback;

import com.google.android.exoplayer2.Format;

import track.TrackInfo;
import util.ListenerSet;

public final class FormatCallback implements ListenerSet.Invoker {
    public FormatCallback(Listener.EventInfo eventInfo, Format format, TrackInfo trackInfo) {
    }

    @Override
    public final void invoke(Object obj) {
        ((Listener) obj).getClass();
    }
}
