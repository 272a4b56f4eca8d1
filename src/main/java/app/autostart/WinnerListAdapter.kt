package app.autostart

import android.content.Context
import android.content.Intent

/**
 * The autostart helper of the recorder's battery sheet (RecorderAutoCloseBatteryInfo): phone makers
 * that stop background apps ship a security app where autostart is allowed. autostartPackages are
 * those apps; canOpenAutostartSettings tells whether one of them is installed and can be launched,
 * and with open set launches it.
 */
class WinnerListAdapter private constructor() {

    val autostartPackages: List<String> = listOf(
        "com.miui.securitycenter",
        "com.coloros.safecenter",
        "com.oppo.safe",
        "com.vivo.permissionmanager",
        "com.iqoo.secure",
        "com.huawei.systemmanager",
        "com.hihonor.systemmanager",
        "com.letv.android.letvsafe",
        "com.asus.mobilemanager",
        "com.samsung.android.lool",
        "com.oneplus.security",
        "com.transsion.phonemanager",
    )

    fun canOpenAutostartSettings(context: Context, open: Boolean, newTask: Boolean): Boolean {
        val packageManager = context.packageManager
        for (packageName in autostartPackages) {
            val intent = packageManager.getLaunchIntentForPackage(packageName) ?: continue
            if (open) {
                if (newTask) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                try {
                    context.startActivity(intent)
                } catch (e: Exception) {
                    continue
                }
            }
            return true
        }
        return false
    }

    companion object {
        val instance: WinnerListAdapter by lazy { WinnerListAdapter() }
    }
}
