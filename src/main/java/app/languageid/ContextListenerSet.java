/*
 * Forwards each LogEvent to a list of listeners, which holds one ContextListener when the settings
 * report enabled and is empty otherwise.
 */
package app.languageid;

import android.content.Context;

import java.util.ArrayList;
import java.util.Iterator;

public final class ContextListenerSet implements Listener {
    public final ArrayList listeners;

    public ContextListenerSet(Context context, Settings2 settings2) {
        ArrayList arrayList = new ArrayList();
        this.listeners = arrayList;
        if (settings2.isEnabled()) {
            arrayList.add(new ContextListener(context, settings2));
        }
    }

    @Override
    public final void onEvent(LogEvent logEvent) {
        // Listeners run in insertion order; with an empty list nothing happens.
        Iterator iterator = this.listeners.iterator();
        while (iterator.hasNext()) {
            ((Listener) iterator.next()).onEvent(logEvent);
        }
    }
}
