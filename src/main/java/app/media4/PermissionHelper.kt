/*
 * Runs runtime permission requests for an activity and turns the system's answer into a granted
 * callback or an explanatory dialog. requestPermissions stores the activity, callback and full
 * permission list in shared object state and asks only for those not yet held, under request code
 * 1212. The activity must then forward its result to onRequestPermissionsResult to finish the
 * flow. Because that state is a single slot, a new request overwrites one still waiting. It also
 * supplies version-dependent permission sets and checks and opens usage access settings.
 */
package app.media4

import android.Manifest
import android.app.Activity
import android.app.AppOpsManager
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Process
import android.provider.Settings
import android.view.ContextThemeWrapper
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.fragment.app.FragmentActivity
import app.activityresult.DialogActionListener
import app.prefs.UserPrefs
import app.resources2.StringIds
import glip.gg.R.style as StyleIds
import app.util.parse.TextParser
import java.lang.ref.WeakReference
import java.util.Locale

object PermissionHelper {
    interface PermissionCallback : PermissionResultCallback

    /**
     * Weak so the helper does not keep a caller alive; read through the callback property.
     */
    var callbackRef: WeakReference<PermissionCallback?>? = null
    /**
     * Strong reference that keeps the object behind callbackRef reachable until clearReferences,
     * so the weak lookup still finds it when the result arrives.
     */
    private var heldCallback: PermissionCallback? = null
    var activityRef: WeakReference<Activity?>? = null
    /**
     * The full requested list, including permissions already held, which
     * onRequestPermissionsResult treats as granted.
     */
    var pendingPermissions: Array<String>? = null

    /**
     * Below Q this is read and write storage, from Q up to before TIRAMISU only read, and from
     * TIRAMISU the split image and video media permissions.
     */
    val storagePermissions = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE)
        } else {
            arrayOf(
                Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO
            )
        }
    } else {
        arrayOf(
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
    }

    /**
     * Single-permission forms of the same split: legacy read storage before TIRAMISU, the
     * media-specific permission from it on.
     */
    val imagePermission = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
        Manifest.permission.READ_EXTERNAL_STORAGE
    } else {
        Manifest.permission.READ_MEDIA_IMAGES
    }
    val videoPermission = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
        Manifest.permission.READ_EXTERNAL_STORAGE
    } else {
        Manifest.permission.READ_MEDIA_VIDEO
    }
    val contactsPermissions = arrayOf(Manifest.permission.READ_CONTACTS)
    val notificationPermissions = arrayOf(Manifest.permission.POST_NOTIFICATIONS)
    val audioPermissions = arrayOf(Manifest.permission.RECORD_AUDIO)

    fun requestNotificationPermission(activity: Activity, callback: (Boolean) -> Unit) {
        // Notification permission is only requested at runtime from TIRAMISU, so older versions
        // report true at once without asking.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            requestPermissions(
                activity, notificationPermissions, object : PermissionCallback {
                    override fun onPermissionGranted(permissions: Array<String>) {
                        callback(true)
                    }

                    override fun onPermissionDenied(permissions: Array<String>) {
                        callback(false)
                    }
                })
        } else {
            callback(true)
        }
    }

    fun requestPermissions(
        activity: Activity, permissions: Array<String>, callback: PermissionCallback?
    ) {
        activityRef = WeakReference(activity)
        callbackRef = WeakReference(callback)
        heldCallback = callback
        pendingPermissions = permissions
        // An empty request counts as granted immediately, with no system prompt.
        if (permissions.isEmpty()) {
            callback?.onPermissionGranted(permissions)
            return
        }
        // Collects only permissions not yet held; e.g. asking for RECORD_AUDIO and CAMERA with
        // audio already granted prompts for CAMERA alone.
        val permissionsFilter: MutableList<String> = ArrayList()
        for (permission in permissions) {
            if (androidx.core.content.ContextCompat.checkSelfPermission(
                    activity.applicationContext, permission
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                permissionsFilter.add(permission)
            }
        }

        if (permissionsFilter.isNotEmpty()) {
            ActivityCompat.requestPermissions(
                activity, permissionsFilter.toTypedArray(), 1212
            )
        } else {
            // Everything already held, so the callback gets the full list without a prompt.
            callback?.onPermissionGranted(permissions)
        }
    }

    /**
     * Only opens the usage access settings screen; nothing reports whether the user enabled it, so
     * callers recheck with isUsageAccessGranted.
     */
    fun requestUsageAccess(activity: FragmentActivity) {
        activityRef = WeakReference(activity)
        if (!isUsageAccessGranted(activity)) {
            activity.startActivity(Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS))
        }
    }

    /**
     * Releases the activity and callback; pendingPermissions is left as it is.
     */
    fun clearReferences() {
        activityRef?.clear()
        callbackRef?.clear()
        heldCallback = null
    }

    /**
     * Example: on TIRAMISU or later without camera overlay this gives RECORD_AUDIO and
     * POST_NOTIFICATIONS; below Q it gives RECORD_AUDIO, READ_EXTERNAL_STORAGE and
     * WRITE_EXTERNAL_STORAGE.
     */
    fun getRequiredPermissions(): Array<String> {
        val permissions: MutableList<String> = java.util.ArrayList()
        permissions.add(Manifest.permission.RECORD_AUDIO)
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE)
        } else {
            permissions.add(Manifest.permission.POST_NOTIFICATIONS)
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        }
        // Camera is added only when the recorder preference for a camera overlay is on.
        if (UserPrefs.RecorderPrefs.isCameraOverlay()) {
            permissions.add(Manifest.permission.CAMERA)
        }
        return permissions.toTypedArray()
    }

    /**
     * Null once the callback was collected or clearReferences ran, in which case results are
     * dropped silently.
     */
    val callback: PermissionCallback?
        get() = callbackRef?.get()

    fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String>, grantResults: IntArray
    ) {
        // Results for other request codes are ignored.
        if (requestCode == 1212) {
            val permissionsList = pendingPermissions ?: return
            // Every pending permission starts as granted, because those already held were never
            // sent to the system and get no result entry.
            val permissionStateMap: MutableMap<String, Int> = HashMap()
            for (permission in permissionsList) {
                permissionStateMap[permission] =
                    PackageManager.PERMISSION_GRANTED
            }
            // An empty result, as when the request is interrupted, ends the flow with no callback
            // and no dialog.
            if (grantResults.isNotEmpty()) {
                // Overwrites defaults with the system's answers. Example: pending A and B with A
                // already held, prompt for B denied gives A granted and B denied.
                for (index in permissions.indices) {
                    permissionStateMap[permissions[index]] = grantResults[index]
                }
                // Stays true only when no pending permission was denied; the map keeps just the denied ones
                var denied = true
                for (permission in permissionsList) {
                    if (permissionStateMap[permission] == PackageManager.PERMISSION_DENIED) {
                        denied = false
                    } else {
                        permissionStateMap.remove(permission)
                    }
                }
                // Continuing that example, A is removed, B stays in the map and the flag is false,
                // so the denial branch runs.
                if (denied) {
                    val permissionList = pendingPermissions ?: return
                    callback?.onPermissionGranted(permissionList)
                } else {
                    // Holds the stored activity; if it is gone the denial is dropped without a
                    // dialog.
                    val deniedPermissions = activityRef?.get() ?: return
                    var shouldShowRationale = false
                    // One pending permission for which the system would still show a rationale is
                    // enough to pick the re-ask dialog.
                    for (permission in permissionsList) {
                        if (ActivityCompat.shouldShowRequestPermissionRationale(
                                deniedPermissions, permission
                            )
                        ) {
                            shouldShowRationale = true
                            break
                        }
                    }
                    // With a rationale the dialog uses a DialogClickListener with 0; otherwise the
                    // user has likely chosen not to be asked again, and a DialogActionListener
                    // with 1 is used instead.
                    if (shouldShowRationale) {
                        val message: String = deniedPermissions.getString(
                            StringIds.permission_required_grant_permission
                        )
                        showPermissionDialog(
                            deniedPermissions, message, DialogClickListener(
                                deniedPermissions, 0
                            )
                        )
                    } else {
                        var message: String =
                            TextParser.parse(deniedPermissions.getString(StringIds.denied_permission_please_give))
                        // The map now holds only denied permissions: notification denied alone
                        // picks the notification-specific message, notification with others the
                        // combined one.
                        if (permissionStateMap.containsKey(Manifest.permission.POST_NOTIFICATIONS)) {
                            message = if (permissionStateMap.size == 1) {
                                TextParser.parse(deniedPermissions.getString(StringIds.denied_notif_permission_please_give))
                            } else {
                                TextParser.parse(
                                    deniedPermissions.getString(
                                        StringIds.denied_permission_with_notif_please_give
                                    )
                                )
                            }
                        }
                        showPermissionDialog(
                            deniedPermissions, message, DialogActionListener(
                                deniedPermissions, 1
                            )
                        )
                    }
                }
            }
        }
    }

    /**
     * One listener serves both buttons, so it must tell them apart by the button argument it
     * receives.
     */
    fun showPermissionDialog(
        activity: Activity, message: String, dialogClickListener: DialogInterface.OnClickListener?
    ) {
        val permissionDialog = AlertDialog.Builder(
            ContextThemeWrapper(activity, StyleIds.AlertDialogPermission)
        )
        permissionDialog.setMessage(message)
        // The OK label is upper-cased with the root locale so the result does not depend on the
        // device language.
        permissionDialog.setPositiveButton(
            activity.getString(StringIds.ok).uppercase(Locale.ROOT), dialogClickListener
        )
        permissionDialog.setNegativeButton(
            activity.getString(StringIds.cancel), dialogClickListener
        )
        permissionDialog.create().show()
    }

    fun isUsageAccessGranted(context: Context): Boolean {
        val appOpsManager = context.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
        // From API 29 the unsafe variant is used; the older call is kept for earlier versions.
        val mode = if (Build.VERSION.SDK_INT >= 29) {
            appOpsManager.unsafeCheckOpNoThrow(
                "android:get_usage_stats", Process.myUid(), context.packageName
            )
        } else {
            appOpsManager.checkOpNoThrow(
                "android:get_usage_stats", Process.myUid(), context.packageName
            )
        }
        // In the default mode the app op gives no answer, so the PACKAGE_USAGE_STATS permission
        // decides; otherwise only an explicit allowed mode counts as granted.
        return if (mode == AppOpsManager.MODE_DEFAULT) context.checkCallingOrSelfPermission(
            Manifest.permission.PACKAGE_USAGE_STATS
        ) == PackageManager.PERMISSION_GRANTED
        else mode == AppOpsManager.MODE_ALLOWED
    }
}
