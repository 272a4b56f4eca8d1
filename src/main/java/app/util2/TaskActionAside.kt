// Branches of TaskAction that no caller builds; they need another version's classes. Not compiled
// (tools/excluded.txt).
package app.util2

import android.content.Intent
import android.os.Build
import app.media.callbacks.LazyPlayerHolder
import com.clevertap.android.sdk.c_2

/**
 * Picks a branch by kind: kind 0 opens the system notification settings screen for this app, and
 * kind 1 invokes the held factory with the application. Any other kind does nothing.
 */
object TaskActionAside {
    fun asideBranches(kind: Int, target: Any?, arg: Any?) {
        when (kind) {
            0 -> {
                // Opens the system notification settings of this app
                val handler = payload as c_2
                val i = Intent()
                val c = handler.c
                // From API 26 (Android 8.0), the platform's package extra names the app and the
                // activity starts in a new task. Older releases read the package name and uid from
                // plain "app_package" and "app_uid" extras instead.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    i.action = android.provider.Settings.ACTION_APP_NOTIFICATION_SETTINGS
                    i.putExtra(android.provider.Settings.EXTRA_APP_PACKAGE, c.packageName)
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                } else {
                    i.action =
                        android.provider.Settings.ACTION_APP_NOTIFICATION_SETTINGS;
                    i.putExtra("app_package", c.packageName);
                    i.putExtra("app_uid", c.getApplicationInfo().uid);
                }
                c.startActivity(i)
                handler.d = true
                Unit
            }
            1 -> {
                payload as LazyPlayerHolder
                return payload.factory.invoke(payload.environment.application)
            }
        }
    }
}
