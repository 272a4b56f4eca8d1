/*
 * Runs the recorder setup screen. onCreate wires the click listeners, subscribes this activity to
 * EventBus key 13 and to two view-model LiveData values, and offers a pinned launcher shortcut on
 * API 26 and above when none is pinned yet. onResume switches the main button text according to
 * whether overlay permission is held, and it refreshes the audio-source and quality labels.
 * requestOverlayPermission sets awaitingOverlayPermission while overlay permission is missing, so
 * the first onResume after the user grants it repeats the request. Permission results go to
 * PermissionHelper and activity results go to RecorderController, and onDestroy removes the
 * EventBus subscription made in onCreate.
 */
package tv.heyo.app.feature.glipping

import android.content.Intent
import android.content.pm.ShortcutInfo
import android.content.pm.ShortcutManager
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import androidx.annotation.RequiresApi
import app.callbacks4.CallbackDispatcher
import app.callbacks7.ActionLambda
import app.callbacks7.setParentPaddingDp
import app.chat.callbacks.LiveDataDispatcher
import app.click.ClickDispatcher
import events.EventBus
import app.gameselection.ScreenEventObserver
import app.media3.RecorderPermissionCallback
import app.media3.formatRecordingQuality
import app.media3.getAudioSourceLabel
import app.media3.hide
import app.media3.show2
import app.media4.PermissionHelper
import app.ui.observers.ChangeObserver
import analytics.AnalyticsManager
import androidx.core.os.bundleOf
import glip.gg.R
import tv.heyo.app.creator.creator.FloatingBubbleService
import tv.heyo.app.creator.creator.RecorderController
import tv.heyo.app.feature.glipping.setting.BaseSettingsActivity

class MobileGlippingSetUpActivity : BaseSettingsActivity() {
    companion object {
        const val DEFAULT_VALUE = 0

        @JvmStatic
        @RequiresApi(api = Build.VERSION_CODES.O)
        fun addRecorderShortcut(activity: MobileGlippingSetUpActivity, shortcutManager: ShortcutManager) {
            // The id "start-recorder" must match the id that onCreate looks for in
            // pinnedShortcuts, or the add-shortcut option will keep showing after pinning.
            val info = ShortcutInfo.Builder(activity, "start-recorder").build()
            // No callback intent is passed, so nothing reports whether the user accepted the pin.
            // The analytics event is logged as soon as the request is made.
            shortcutManager.requestPinShortcut(info, null)
            AnalyticsManager.logEventWithCategory("recorder_shortcut_added")
        }
    }

    /**
     * This is true only between a requestOverlayPermission call made without overlay permission
     * and the next onResume that finds the permission granted.
     */
    var awaitingOverlayPermission = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding.detailView.setOnClickListener(ClickDispatcher(this, 6))

        // The subscription is keyed by 13, and onDestroy removes it with the same key.
        EventBus.subscribe(13, this, ChangeObserver(this, 2))

        viewModel.settingsChanged.observe(this, ScreenEventObserver(1, CallbackDispatcher(this, 7)))
        binding.optionsLayout.show2()
        viewModel.recorderTabLive.observe(this, LiveDataDispatcher(1, ActionLambda(this, 6)))
        binding.arrowOne.setParentPaddingDp(12f)
        binding.arrowOne.setOnClickListener { RecorderInfoDialog().apply { arguments = bundleOf("recorderType" to "Replay") }.show(supportFragmentManager, "RecorderInfoDialog") }
        binding.arrowTwo.setParentPaddingDp(12f)
        binding.arrowTwo.setOnClickListener { RecorderInfoDialog().apply { arguments = bundleOf("recorderType" to "Standard") }.show(supportFragmentManager, "RecorderInfoDialog") }

        // ShortcutManager and pin requests exist only from API 26 (O), so on older devices the
        // container stays hidden.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            binding.addShortcutContainer.show2()
            // The !! throws if the system returns no ShortcutManager.
            val shortcutManager = getSystemService(ShortcutManager::class.java)!!
            val hasShortcutAdded = shortcutManager.pinnedShortcuts.any { it.id == "start-recorder" }
            // Hide the shortcut option when it is already pinned or pinning is not supported
            if (hasShortcutAdded || !shortcutManager.isRequestPinShortcutSupported) {
                binding.addShortcutContainer.hide()
            }
            // The listener is attached even when the container was hidden just above.
            binding.addShortcutContainer.setOnClickListener(app.listeners.ClickDispatcher(3, this, shortcutManager))
        } else {
            binding.addShortcutContainer.hide()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.unsubscribe(13)
    }

    override fun onResume() {
        super.onResume()
        // This is checked on every resume because overlay permission is granted in system
        // settings, outside this activity.
        if (Settings.canDrawOverlays(this)) {
            binding.detailView.setText(getString(R.string.launch_recorder))
            // The flag is cleared before the call. The call then recomputes it from
            // canDrawOverlays, which is now true, so the flag stays false and the next resume does
            // not repeat the request.
            if (awaitingOverlayPermission) {
                awaitingOverlayPermission = false
                requestOverlayPermission()
            }
        } else {
            binding.detailView.setText(getString(R.string.give_glip_permission))
        }
        refreshLabels()
    }

    fun requestOverlayPermission() {
        // While the bubble service runs and is recording, the method returns without touching the
        // flag or asking for permissions.
        if (FloatingBubbleService.Companion.isServiceRunning(this) && FloatingBubbleService.isRecording) {
            // recording is active do nothing
            return
        }

        // For example, without overlay permission this becomes true, so returning from settings
        // with the permission granted triggers the second call in onResume.
        awaitingOverlayPermission = !Settings.canDrawOverlays(this)

        val source = recorderArgs.source

        // Results arrive through onRequestPermissionsResult below, which hands them back to
        // PermissionHelper.
        PermissionHelper.requestPermissions(
            this,
            PermissionHelper.getRequiredPermissions(),
            RecorderPermissionCallback(this, source)
        )
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        PermissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    /**
     * Every result is forwarded, whatever its requestCode.
     */
    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        RecorderController.getInstance().handleCaptureResult(requestCode, resultCode, data, this)
    }

    /**
     * This runs on each resume, so the labels show values that were changed while the screen was
     * in the background.
     */
    fun refreshLabels() {
        val audioSourceLabel: String = getAudioSourceLabel()
        binding.subtitleView.text = audioSourceLabel

        val qualityLabel: String = formatRecordingQuality(false)
        binding.footerView.text = qualityLabel
    }
}
