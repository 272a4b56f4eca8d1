package app.window.layout

import android.app.Activity
import android.content.res.Configuration
import androidx.window.layout.adapter.sidecar.SidecarCompat
import util.collection.ResultCallback

/**
 * On a configuration change, passes the current layout of [activity] to the callback registered
 * on [sidecarCompat], if there is one.
 */
internal class ConfigurationChangeListener(
    private val sidecarCompat: SidecarCompat,
    private val activity: Activity
) : ResultCallback<Configuration> {
    /**
     * newConfig is not read; the layout is taken fresh from the activity.
     */
    override fun accept(newConfig: Configuration) {
        // With no callback set, the safe call skips the argument too, so g is not computed.
        sidecarCompat.e?.a((activity), sidecarCompat.g(activity))
    }
}
