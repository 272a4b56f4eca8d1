/*
 * Receives the chooser's chosen-component callback and posts the picked app's label to EventBus
 * with key 24. It posts "others" when no component is present or any lookup fails.
 */
package tv.heyo.app.util

import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import events.EventBus

class ShareAppSelectionReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        val chosenApp = try {
            val chosenComponent =
                intent?.getParcelableExtra(Intent.EXTRA_CHOSEN_COMPONENT) as ComponentName?
            chosenComponent?.let {
                val packageManager = context!!.packageManager
                packageManager.getApplicationLabel(
                    packageManager.getApplicationInfo(
                        it.packageName,
                        PackageManager.GET_META_DATA
                    )
                ) as String
            } ?: "others"
        } catch (ignored: Exception) {
            "others"
        }
        // This post happens on every broadcast, so listeners always receive a value.
        EventBus.post(24, chosenApp)
    }
}
