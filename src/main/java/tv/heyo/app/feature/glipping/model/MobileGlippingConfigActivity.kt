/*
 * Lets the user pick groups and start live screen recording through a floating bubble service.
 * onCreate builds the view, starts watching the user's latest groups, wires the click handlers and
 * may show a one-time hint. Every start path runs through startRecordingWithPermission. That
 * method asks for runtime permissions, then for the draw-over-other-apps permission, and then
 * hands off to RecorderController. The awaitingOverlayPermission flag links the trip to the system
 * overlay settings screen with onResume, which continues the start once that permission is
 * present.
 */
package tv.heyo.app.feature.glipping.model

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.provider.Settings
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.core.view.isVisible

import com.github.florent37.viewtooltip.ViewTooltip

import glip.gg.R

import kotlinx.parcelize.Parcelize

import app.chat.callbacks.MessageDatabase
import app.callbacks4.CallbackDispatcher
import tv.heyo.app.feature.chat.removeOnLifecycleDestroy
import app.ui.binding.CoordinatorContentBinding
import app.media3.dpToPx
import app.media3.hide
import app.media4.PermissionHelper
import app.ui.publish.RecorderSettingsViewModel
import app.prefs.PrefStore
import app.prefs.UserPrefs
import analytics.AnalyticsManager
import events.EventBus

import org.koin.androidx.viewmodel.ext.android.viewModel

import tv.heyo.app.BaseActivity
import tv.heyo.app.creator.creator.FloatingBubbleService
import tv.heyo.app.creator.creator.RecorderController
import tv.heyo.app.feature.chat.getCurrentUserId
import tv.heyo.app.feature.chat.showLoading
import tv.heyo.app.feature.chat.getFragmentArgs

class MobileGlippingConfigActivity : BaseActivity() {

    /**
     * Assigned in onCreate; any member that touches views before then throws an uninitialized
     * property error.
     */
    internal lateinit var binding: CoordinatorContentBinding
    /**
     * Set just before the system overlay settings screen opens and cleared in onResume. This makes
     * the start run once on return, and only if the permission was granted there.
     */
    private var awaitingOverlayPermission = false

    /**
     * Kept so each hint can be hidden early: this one when a recording start begins, the next one
     * once a group is selected.
     */
    internal var overlayTooltip: ViewTooltip.TooltipView? = null
    internal var groupSelectionTooltip: ViewTooltip.TooltipView? = null

    private val viewModel: RecorderSettingsViewModel by viewModel()
    /**
     * Only updateButtonState reads this set; while it is empty the start controls stay disabled.
     */
    internal val selectedGroups: MutableSet<String> = mutableSetOf()

    /**
     * Resolved from the launch intent on first access; only the analytics events read its source.
     */
    private val args: MobileGlippingConfigArgs by lazy {
        intent.getFragmentArgs()
    }

    @Parcelize
    data class MobileGlippingConfigArgs(val source: String) : Parcelable

    /**
     * Enables the start controls and gives them a light overlay when at least one group is
     * selected, and disables and darkens them otherwise. For example, the first selection makes
     * the size 1, hides the group hint and makes the title and footer clickable. It reads
     * selectedGroups only when called, so it must run again after each change to that set.
     */
    fun updateButtonState() {
        if (selectedGroups.size > 0) {
            groupSelectionTooltip?.hide()
            binding.titleText.isClickable = true
            binding.footerLayout.isClickable = true
            binding.titleText.foreground = ColorDrawable(getColor(R.color.translucent))
            binding.footerLayout.foreground = ColorDrawable(getColor(R.color.translucent))
            val isShown =
                PrefStore.getValue(false, "overlay_permission_tooltip_shown")!!
            if (!isShown) {
                val tooltip = ViewTooltip.on(binding.titleText)
                tooltip.tooltipView.apply {
                    setAutoHide(true)
                    setDuration(6000L)
                    setClickToHide(true)
                    setDistanceWithView(dpToPx(16.0f))
                    setCorner(30)
                    setPosition(ViewTooltip.Position.TOP)
                    setText(getString(R.string.display_over_games))
                    setWithShadow(false)
                    setColor(ContextCompat.getColor(this@MobileGlippingConfigActivity, R.color.ggtv_blue_chat))
                    setListenerHide { PrefStore.putValue(true, "overlay_permission_tooltip_shown") }
                }
                overlayTooltip = tooltip.show()
            }
        } else {
            binding.titleText.isClickable = false
            binding.footerLayout.isClickable = false
            binding.titleText.foreground = ColorDrawable(getColor(R.color.translucent_black))
            binding.footerLayout.foreground = ColorDrawable(getColor(R.color.translucent_black))
        }
    }

    /**
     * Every result, including the return from the overlay settings screen opened with request code
     * 333, is passed to RecorderController together with this activity.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        RecorderController.getInstance().handleCaptureResult(
            requestCode,
            resultCode,
            data,
            this
        )
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = CoordinatorContentBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Starts observing the current user's latest groups. The handle goes to
        // removeOnLifecycleDestroy, and results arrive through a CallbackDispatcher bound to this
        // activity.
        showLoading(this@MobileGlippingConfigActivity, "Loading...")
        removeOnLifecycleDestroy(MessageDatabase.observeLatestGroups(getCurrentUserId(), true, CallbackDispatcher(this, 8)::invoke))

        // With the overlay permission, a tap starts recording unless one is already running.
        // Without it, the tap opens the permission screen for this package and sets the flag so
        // that onResume picks up the start.
        binding.iconView.setOnClickListener {
            if (Settings.canDrawOverlays(this)) {
                if (!FloatingBubbleService.isRecording) {
                    startRecordingWithPermission()
                }
            } else {
                val overlayIntent = Intent(
                    Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse("package:$packageName")
                )
                awaitingOverlayPermission = true
                startActivityForResult(overlayIntent, 333)
            }
        }

        // Footer and title both call toggleRecording(true); updateButtonState decides whether they
        // accept clicks.
        binding.footerLayout.setOnClickListener {
            toggleRecording(true)
        }

        binding.titleText.setOnClickListener {
            toggleRecording(true)
        }
        binding.recorderSettingsView.setOnClickListener(app.click2.ClickHandler2(this, 12))

        // Hides the empty-group message when event 13 fires; onDestroy unsubscribes the same id.
        EventBus.subscribe(13, this) { _, _ ->
            binding.emptyGroupText.isVisible = false
        }

        // A false value redraws the settings view; each successful start posts false, so this
        // redraw follows every start.
        viewModel.settingsChanged.observe(this) {
            if (!it) {
                binding.recorderSettingsView.invalidate()
            }
        }

        // The same one-time hint pattern as the overlay hint, anchored to the divider and recorded
        // under its own key.
        val isGroupToolWasDisplayed = PrefStore.getValue(false, "group_selection_tooltip_shown")!!
        if (!isGroupToolWasDisplayed) {
            val tooltip = ViewTooltip.on(binding.dividerView)
            tooltip.tooltipView.apply {
                setAutoHide(true)
                setDuration(6000L)
                setClickToHide(true)
                setCorner(30)
                setPosition(ViewTooltip.Position.TOP)
                setText(getString(R.string.select_where_to_share_glip))
                setWithShadow(false)
                setColor(ContextCompat.getColor(this@MobileGlippingConfigActivity, R.color.ggtv_blue_chat))
                setListenerHide { PrefStore.putValue(true, "group_selection_tooltip_shown") }
            }
            groupSelectionTooltip = tooltip.show()
        }
    }

    override fun onDestroy() {
        // Clears PermissionHelper's stored references before the activity is torn down.
        PermissionHelper.clearReferences()
        super.onDestroy()
        EventBus.unsubscribe(13)
    }

    /**
     * Forwarding lets PermissionHelper deliver the outcome to the callback given in
     * startRecordingWithPermission.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        PermissionHelper.onRequestPermissionsResult(requestCode, permissions as Array<String>, grantResults)
    }

    /**
     * Runs on every return, including from the overlay settings screen, so the title always
     * matches the current permission. If the flag is set and the permission is now granted, the
     * flag is cleared before the start so it cannot repeat; if the permission is still missing,
     * the flag stays set.
     */
    override fun onResume() {
        super.onResume()
        if (Settings.canDrawOverlays(this)) {
            binding.titleText.setText(getString(R.string.start_glipping))
            if (awaitingOverlayPermission) {
                awaitingOverlayPermission = false
                startRecordingWithPermission()
            }
        } else {
            binding.titleText.setText(getString(R.string.give_glip_permission))
        }
    }

    /**
     * Cases: if the service is running and recording with changed settings, it stops the current
     * recording and starts a new one. If it is running and recording with unchanged settings, it
     * only shows a toast. Otherwise it starts only when shouldStart is true.
     */
    fun toggleRecording(shouldStart: Boolean) {
        val isRecording = FloatingBubbleService.isRecording
        val isServiceRunning = FloatingBubbleService.isServiceRunning(this)
        if (isServiceRunning && isRecording) {
            if (viewModel.settingsChanged.value == true) {
                RecorderController.getInstance()
                // Ask the running bubble service to stop the current recording
                val stopIntent = Intent(this, FloatingBubbleService::class.java)
                stopIntent.action = "com.ggtv.creator.floatingbubbleservice.stop_recording"
                // The stop request goes to the service as an intent action, and the new start is
                // requested right after it.
                ContextCompat.startForegroundService(this, stopIntent)
                startRecordingWithPermission()
            } else {
                Toast.makeText(this, getString(R.string.live_clipping_running), Toast.LENGTH_SHORT).show()
            }
        } else if (shouldStart) {
            startRecordingWithPermission()
        }
    }

    /**
     * Hides the overlay hint first, then asks PermissionHelper for its required permissions; the
     * callback below decides what follows.
     */
    fun startRecordingWithPermission() {
        overlayTooltip?.hide()
        PermissionHelper.requestPermissions(
            this,
            PermissionHelper.getRequiredPermissions(),
            object : PermissionHelper.PermissionCallback {
                override fun onPermissionGranted(mCustomPermission: Array<String>) {
                    val context = this@MobileGlippingConfigActivity
                    // Granted runtime permissions do not cover drawing over other apps, so that
                    // permission is checked here and, if missing, requested through the same flag
                    // and settings screen used by the icon.
                    if (!Settings.canDrawOverlays(context)) {
                        val intent = Intent(
                            Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                            Uri.parse("package:" + context.packageName)
                        )

                        context.awaitingOverlayPermission = true
                        context.startActivityForResult(intent, 333)
                    } else {
                        RecorderController.getInstance().startRecordingFlow(context, null)
                        AnalyticsManager.logEventWithCategory(
                            "start_recording_click",
                            "recorder",
                            mapOf(
                                "recorder_fps" to UserPrefs.RecorderPrefs.getRecorderFps().toString(),
                                "recorder_length" to UserPrefs.RecorderPrefs.getRecorderLength().toString(),
                                "recorder_resolution" to UserPrefs.RecorderPrefs.getRecorderResolution().toString(),
                                "record_audio" to UserPrefs.RecorderPrefs.isRecordAudio().toString(),
                                "recorder_quality" to UserPrefs.RecorderPrefs.getRecorderQuality().toString(),
                                "recorder_orientation" to UserPrefs.RecorderPrefs.getRecorderOrientation().toString(),
                                "recorder_shake_save" to UserPrefs.RecorderPrefs.isRecorderShakeSave().toString()
                            )
                        )
                        // Posting false marks the settings as applied, so toggleRecording shows
                        // the toast instead of restarting while this recording runs.
                        context.viewModel.settingsChanged.postValue(false)
                        // These writes come after startRecordingFlow and after the first event, so
                        // that event logs the values read before them.
                        PrefStore.putValue("Live", "recorder_type")
                        PrefStore.putValue(60, "recorder_length")
                        UserPrefs.RecorderPrefs.setRecordAudio(true)
                        UserPrefs.RecorderPrefs.setRecordMicrophone(true)
                        PrefStore.putValue(false, "auto_recorder_enabled")
                        AnalyticsManager.logEventWithCategory(
                            "glip_target_selected",
                            "android_message",
                            hashMapOf(
                                "status" to "success",
                                "source" to context.args.source,
                                "orientation" to UserPrefs.RecorderPrefs.getRecorderOrientation(),
                                "shake" to UserPrefs.RecorderPrefs.isRecorderShakeSave(),
                                "list_group_ids" to UserPrefs.BraleVexPrefs.getBraleVexGroupId()
                            )
                        )
                    }
                }

                // On denial only two failure events are logged; no recording starts and
                // awaitingOverlayPermission is left as it was.
                override fun onPermissionDenied(customPermission: Array<String>?) {
                    AnalyticsManager.logEventWithCategory(
                        "glip_target_selected",
                        "android_message",
                        hashMapOf(
                            "source" to this@MobileGlippingConfigActivity.args.source,
                            "status" to "failure",
                            "failure_reason" to "android permission denied"
                        )
                    )
                    AnalyticsManager.logEventWithCategory(
                        "recorder_permission_failure",
                        "recorder",
                        mapOf("permission" to "storage_audio")
                    )
                }
            })
    }
}
