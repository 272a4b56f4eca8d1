/*
 * Checks whether every runtime permission PermissionHelper requires is granted, along with the
 * overlay permission. If any is missing, it opens the mobile glipping setup screen. If the
 * recorder service is already running and recording, it finishes at once. Otherwise it requests
 * the permissions with a RecorderPermissionCallback. Capture results go to RecorderController in
 * onActivityResult, and event 13 also closes the activity.
 */
package tv.heyo.app.feature.glipping

import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Handler
import android.provider.Settings
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat as ContextCompatChecker
import app.chat.callbacks.MessageDatabase
import events.EventBus
import glip.gg.R
import app.media4.PermissionHelper
import app.prefs.UserPrefs
import tv.heyo.app.creator.creator.FloatingBubbleService
import tv.heyo.app.creator.creator.RecorderController
import tv.heyo.app.feature.chat.getCurrentUserId
import tv.heyo.app.feature.glipping.setting.BaseSettingsActivity
import tv.heyo.app.glip.IntentLauncher
import app.media3.RecorderPermissionCallback

class GlippingPermissionActivity : AppCompatActivity() {

    private lateinit var source: String

    /**
     * Hands every result to RecorderController before finishing, whatever its request or result
     * code.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        RecorderController.getInstance().handleCaptureResult(requestCode, resultCode, data,this)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Falls back to "recorder_shortcut" when the launching intent carries no source.
        source = intent.getStringExtra("source") ?: "recorder_shortcut"
        // True only if each required permission is granted and the app may draw overlays; an empty
        // permission array leaves only the overlay check.
        val permissionGrant = listOf(
            *PermissionHelper.getRequiredPermissions()
        ).all {
            ContextCompatChecker.checkSelfPermission(
                applicationContext,
                it
            ) == PackageManager.PERMISSION_GRANTED
        } && Settings.canDrawOverlays(applicationContext)
        // Missing permissions open the setup screen and finish this activity one second later; the
        // request branch below is then skipped.
        if (permissionGrant.not()) {
            IntentLauncher.openMobileGlippingSetUp(
                this,
                BaseSettingsActivity.RecorderSettingsArgs(source, BaseSettingsActivity.SetupMode.RECORDER)
            )
            Handler().postDelayed({
                finish()
            }, 1000)
        }
        if(UserPrefs.isLogin()) {
            MessageDatabase.loadDirectGroup(getCurrentUserId(), {})
        }
        // Any event 13 closes the activity; onDestroy removes this subscription.
        EventBus.subscribe(13, this) {
            finish()
        }
        // This check runs before the permission request, so a recording already in progress ends
        // the activity without asking for anything.
        if (FloatingBubbleService.isServiceRunning(this) && FloatingBubbleService.isRecording) {
            // An empty source still shows the toast. A non-empty one skips it only if it contains
            // "accessibility", ignoring case.
            if (source.isNotEmpty()) {
                // Sources from the accessibility shortcut finish silently
                if (source.contains("accessibility", true).not()) {
                    Toast.makeText(
                        applicationContext,
                        getString(R.string.recorder_already_running),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            } else Toast.makeText(
                applicationContext,
                getString(R.string.recorder_already_running),
                Toast.LENGTH_SHORT
            ).show()

            finish()
        } else if (permissionGrant) {
            PermissionHelper.requestPermissions(
                this,
                PermissionHelper.getRequiredPermissions(),
                RecorderPermissionCallback(this, source)
            )
        }
    }

    override fun onDestroy() {
        PermissionHelper.clearReferences()
        super.onDestroy()
        EventBus.unsubscribe(13)
    }

}
