/*
 * Turns the map held by a BundleSource into an Android Bundle when the saved-state registry asks
 * for one, storing each key's list as a parcelable array list.
 */
package app.compose.window;

import android.os.Bundle;

import savedstate.BundleRegistry.BundleProvider;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import saveable.BundleOwner;
import saveable.BundleSource;

public final class BundleAdapter implements BundleProvider {
    public final BundleSource source;

    public BundleAdapter(BundleOwner BundleSource) {
        this.source = BundleSource;
    }


    @Override 
    public final Bundle getBundle() {
        Map<String, List<Object>> map = source.asMap();
        Bundle bundle = new Bundle();
        for (Map.Entry<String, List<Object>> entry : map.entrySet()) {
            String key = entry.getKey();
            List value = entry.getValue();

            // putParcelableArrayList accepts only an ArrayList, so any other List is copied into a
            // new one, while an ArrayList is passed without copying.
            bundle.putParcelableArrayList(key,
                    value instanceof ArrayList ? (ArrayList) value : new ArrayList<>((Collection) value));
        }

        return bundle;
    }

}
