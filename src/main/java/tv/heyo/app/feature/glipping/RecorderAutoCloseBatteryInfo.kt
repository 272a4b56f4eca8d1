/*
 * Shows a bottom sheet that helps the user keep the recorder from being stopped by the system.
 * onCreateView binds seven child views into a RecorderAutoCloseBatteryBinding and throws a
 * NullPointerException naming the first missing one. onViewCreated obtains the PowerManager. On
 * each resume, the battery button appears only while the app is not exempt from battery
 * optimization, and the current state is stored under "battery_permission_given". For
 * manufacturers listed in RESTRICTIVE_BRANDS, the brand title and the don't-kill button are set.
 * The autostart controls are shown only when an installed package is known to WinnerListAdapter.
 * The companion builds the intents for the vendor instructions screen and the two
 * battery-optimization settings screens.
 */
package tv.heyo.app.feature.glipping

import androidx.viewbinding.ViewBindings
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.os.Bundle
import android.os.PowerManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.autostart.WinnerListAdapter
import app.chat.callbacks.ViewClickDispatcher
import app.clicks2.ClickDispatcher
import app.media3.hide
import app.media3.show2
import app.prefs.PrefStore
import app.ui.binding.RecorderAutoCloseBatteryBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import glip.gg.R

class RecorderAutoCloseBatteryInfo : BottomSheetDialogFragment() {
    /**
     * This stays null until onCreateView has found all seven views. onResume dereferences it with
     * !!, so it relies on the view existing.
     */
    var binding: RecorderAutoCloseBatteryBinding? = null

    /**
     * This is filled in onViewCreated. While it is null, onResume skips the battery check.
     */
    var powerManager: PowerManager? = null
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // "power" is the value of Context.POWER_SERVICE.
        val systemService = requireContext().getSystemService("power")
        powerManager = systemService as PowerManager
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = layoutInflater.inflate(R.layout.dialog_recorder_auto_close_battery, container, false)
        // id tracks the view being looked up, so the exception below names the first missing one.
        var id = R.id.bt_title
        val btTitle = ViewBindings.findChildViewById<android.view.View>(view, R.id.bt_title) as TextView?
        if (btTitle != null) {
            id = R.id.btn_autostart_permission
            val btnAutostartPermission =
                ViewBindings.findChildViewById<android.view.View>(view, R.id.btn_autostart_permission) as TextView?
            if (btnAutostartPermission != null) {
                id = R.id.btn_battery_permission
                val btnBatteryPermission =
                    ViewBindings.findChildViewById<android.view.View>(view, R.id.btn_battery_permission) as TextView?
                if (btnBatteryPermission != null) {
                    id = R.id.btn_bt_permission
                    val btnBtPermission = ViewBindings.findChildViewById<android.view.View>(view, R.id.btn_bt_permission) as ImageView?
                    if (btnBtPermission != null) {
                        id = R.id.btn_dont_kill_app
                        val btnDontKillApp = ViewBindings.findChildViewById<android.view.View>(view, R.id.btn_dont_kill_app) as TextView?
                        if (btnDontKillApp != null) {
                            id = R.id.tv_autostart_text
                            val tvAutostartText =
                                ViewBindings.findChildViewById<android.view.View>(view, R.id.tv_autostart_text) as TextView?
                            if (tvAutostartText != null) {
                                id = R.id.tv_offending_brand_title
                                val tvOffendingBrandTitle =
                                    ViewBindings.findChildViewById<android.view.View>(view, R.id.tv_offending_brand_title) as TextView?
                                if (tvOffendingBrandTitle != null) {
                                    binding = RecorderAutoCloseBatteryBinding(
                                        view as LinearLayout,
                                        btTitle,
                                        btnAutostartPermission,
                                        btnBatteryPermission,
                                        btnBtPermission,
                                        btnDontKillApp,
                                        tvAutostartText,
                                        tvOffendingBrandTitle
                                    )
                                    // The background is applied only when both the dialog and its
                                    // window exist.
                                    if (dialog != null && dialog!!.window != null) {
                                        dialog!!.window!!.setBackgroundDrawableResource(R.drawable.translucent_50bg)
                                    }
                                    return binding!!.root as LinearLayout
                                }
                            }
                        }
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    override fun onResume() {
        super.onResume()
        // The exemption is read on every resume because the user changes it in system settings and
        // then comes back to this sheet.
        if (powerManager != null) {
            if (powerManager!!.isIgnoringBatteryOptimizations(requireContext().packageName)) {
                (binding!!.btnBatteryPermission as TextView).hide()
                // The stored flag mirrors the current state each time, so a revoked exemption
                // writes false again.
                PrefStore.putValue(true, "battery_permission_given")
            } else {
                (binding!!.btnBatteryPermission as TextView).show2()
                PrefStore.putValue(false, "battery_permission_given")
                (binding!!.btnBatteryPermission as TextView).setOnClickListener(ClickDispatcher(this, 14))
            }
        }
        // lowercase() ignores the locale, so for example "Samsung" becomes "samsung" and matches
        // the list.
        val lowerCase = Build.MANUFACTURER.lowercase()
        // For any manufacturer not in the list, the title text and the don't-kill button listener
        // are left as they are.
        if (lowerCase in RESTRICTIVE_BRANDS) {
            (binding!!.tvOffendingBrandTitle as TextView).text = (Build.MANUFACTURER + " restrictions")
            (binding!!.btnDontKillApp as TextView).setOnClickListener(
                ViewClickDispatcher(
                    5,
                    Build.MANUFACTURER,
                    this
                )
            )
        }
        val instance = WinnerListAdapter.instance
        val context = requireContext()
        val packageManager = context.packageManager
        // A flags value of 0 asks for the basic application info only.
        val installedApplications = packageManager.getInstalledApplications(0)
        // Autostart settings are offered only when a known autostart manager app is installed
        var hasAutostartApp = false
        // The loop stops at the first installed package that is in autostartPackages and for which
        // canOpenAutostartSettings(context, false, false) returns true. canOpenAutostartSettings
        // is called only for packages that match.
        for (info in installedApplications) {
            if (instance.autostartPackages.contains(info.packageName) &&
                instance.canOpenAutostartSettings(context, false, false)
            ) {
                hasAutostartApp = true
                break
            }
        }
        if (hasAutostartApp) {
            binding!!.btnAutostartPermission.show2()
            (binding!!.tvAutostartText as TextView).show2()
            // The click calls the same method with both flags set to true.
            binding!!.btnAutostartPermission.setOnClickListener { instance.canOpenAutostartSettings(context, true, true) }
            // Returning here skips the hide calls below.
            return
        }
        binding!!.btnAutostartPermission.hide()
        (binding!!.tvAutostartText as TextView).hide()
    }

    companion object {
        @JvmField
        val RESTRICTIVE_BRANDS = arrayOf(
            "vivo",
            "samsung",
            "xiaomi",
            "oneplus",
            "huawei",
            "oppo",
            "asus",
            "meizu",
            "realme"
        )

        /** The vendor instructions screen (dontkillmyapp content) for restrictive brands. */
        fun getIntent(context: Context): Intent = Intent(context, DokiCustomizedActivity::class.java)

        /** Asks the system to exempt [packageName] from battery optimization. */
        fun newImplementationIntent(packageName: String): Intent =
            Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, Uri.parse("package:$packageName"))

        /** The battery optimization list, where the user exempts the app by hand. */
        @Suppress("UNUSED_PARAMETER")
        fun oldImplementationIntent(packageName: String): Intent =
            Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS)
    }
}
