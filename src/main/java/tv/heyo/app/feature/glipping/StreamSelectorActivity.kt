/*
 * Drives a two-phase screen for setting up a live stream: first the user enters a title and
 * description and connects providers, then picks a stream client and overlay options before
 * starting. Provider buttons open StreamAuthActivity, and successful results come back through
 * onActivityResult, which records the provider in selectedProviders and highlights its button
 * through markProviderConnected. startStreaming and showRecorderSetup swap between the phases by
 * toggling views and rebinding the start button, and onBackPressed steps back from the second
 * phase to the first. requestPermissionsAndStart asks for runtime permissions through
 * PermissionHelper; onRequestPermissionsResult forwards the answers, and onResume retries once
 * overlay permission is granted. Title and description persist in PrefStore and the overlay choice
 * in UserPrefs across visits.
 */
package tv.heyo.app.feature.glipping

import analytics.AnalyticsManager
import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.provider.Settings
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.transition.TransitionManager
import databinding.StreamSelectorBinding
import events.EventBus
import glip.gg.R
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.parcelize.Parcelize
import org.json.JSONObject
import app.media4.PermissionHelper
import app.prefs.PrefStore
import app.prefs.UserPrefs
import app.callbacks4.CancelDialogListener
import app.callbacks4.StreamLauncher
import app.clicks2.StreamProvider
import tv.heyo.app.BaseActivity
import tv.heyo.app.creator.creator.CreatorActivity
import tv.heyo.app.creator.creator.FloatingBubbleService
import tv.heyo.app.creator.creator.stream.StreamAuthActivity
import app.media3.StreamPermissionCallback
import app.selvedex.clips.maybeStartRecorderAndStream
import app.media3.hide
import app.media3.show
import app.media3.showShortToast

class StreamSelectorActivity : BaseActivity() {

    /**
     * Empty when the launching intent has no "args" extra. It is passed on to overlay setup and
     * the permission callback.
     */
    private val args by lazy {
        intent.getParcelableExtra<StreamSelectorArgs>("args") ?: StreamSelectorArgs(source = "")
    }
    internal lateinit var binding: StreamSelectorBinding

    /**
     * Parcelable through the parcelize plugin so it can travel as the "args" intent extra read
     * above.
     */
    @Parcelize
    data class StreamSelectorArgs(val source: String): Parcelable
    /**
     * Set by requestPermissionsAndStart when a screen stream still lacks overlay permission;
     * onResume clears it and reruns that method once the permission has been granted.
     */
    private var awaitingOverlayPermission = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = StreamSelectorBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // When isDropNft is set, the Facebook button is hidden, so it cannot be tapped in that
        // mode.
        if(UserPrefs.StreamPrefs.isDropNft) {
            binding.buttonFacebook.hide()
        }

        binding.backBtn.setOnClickListener {
            finish()
        }

        binding.buttonStartStream.setOnClickListener {
            startStreaming()
        }

        // Hosted providers count as selected only after StreamAuthActivity returns a success
        // result to onActivityResult, not on this tap.
        binding.buttonYoutube.setOnClickListener {
            authenticateProvider(StreamProvider.YOUTUBE)
        }

        // Shows the disconnect chips for providers already marked connected in UserPrefs.
        updateTwitchStatus()
        updateYoutubeStatus()

        binding.buttonFacebook.setOnClickListener {
            authenticateProvider(StreamProvider.FACEBOOK)
        }

        binding.buttonTwitch.setOnClickListener {
            authenticateProvider(StreamProvider.TWITCH)
        }

        // Custom RTMP taps skip authentication and do not add to selectedProviders, so the button
        // is highlighted only if some hosted provider was already selected; otherwise the detail
        // view is hidden.
        binding.custom1Rtmp.setOnClickListener {
            markProviderConnected(StreamProvider.CUSTOM1)
        }

        binding.custom2Rtmp.setOnClickListener {
            markProviderConnected(StreamProvider.CUSTOM2)
        }

        // The dialog is posted through lifecycleScope on Dispatchers.Main so it is built on the
        // main thread whichever thread delivers the event; the subscription is dropped in
        // onDestroy.
        EventBus.subscribe(13, this) {
            lifecycleScope.launch(Dispatchers.Main) {
                AlertDialog.Builder(this@StreamSelectorActivity)
                    .setTitle(getString(R.string.message))
                    .setMessage(getString(R.string.drop_will_not_be_minted))
                    .setPositiveButton(getString(R.string.ok)) { _, _ ->
                        lifecycleScope.launch {
                            // Each confirmation launches with a fresh random UUID string and JSON
                            // built from the current title and description.
                            val randomString = UUID.randomUUID().toString()
                            val streamInfoJson = fetchStreamInfo()
                            CreatorActivity.Launcher.launchHeyoStream(
                                this@StreamSelectorActivity,
                                randomString,
                                streamInfoJson
                            )
                        }
                    }
                    .setNegativeButton(getString(R.string.cancel), null)
                    .setCancelable(true)
                    .show()
            }
        }

        // A saved non-empty title wins; an empty or missing one makes takeIf yield null, so the
        // elvis sets the default. The let returns Unit, which is non-null, so the default is never
        // applied after a saved value.
        PrefStore.getValue("", "stream_title").orEmpty()
            .takeIf { it.isNotEmpty() }?.let {
                binding.streamTitleInput.setText(it)
            } ?: binding.streamTitleInput.setText(getString(R.string.stream_default_title))

        PrefStore.getValue("", "stream_desc").orEmpty()
            .takeIf { it.isNotEmpty() }?.let {
                binding.streamDescInput.setText(it)
            } ?: binding.streamDescInput.setText(getString(R.string.stream_default_desc))

    }

    /**
     * Needs a non-empty selectedProviders to do anything visible: it then shows the detail view,
     * animating only if it was hidden, and paints the given provider's button as selected. With an
     * empty list it hides the detail view and paints nothing. A null provider, as passed from
     * startStreaming, only updates that visibility.
     */
    internal fun markProviderConnected(provider: StreamProvider?) {
        if (selectedProviders.isNotEmpty()) {
            if (binding.viewStreamDetail.visibility != View.VISIBLE) {
                TransitionManager.beginDelayedTransition(binding.root)
                binding.viewStreamDetail.show()
            }
            when (provider) {
                StreamProvider.YOUTUBE -> {
                    binding.buttonYoutube.background = ContextCompat.getDrawable(this, R.drawable.radio_btn_selected)
                }
                StreamProvider.FACEBOOK -> {
                    binding.buttonFacebook.background = ContextCompat.getDrawable(this, R.drawable.radio_btn_selected)
                }
                StreamProvider.TWITCH -> {
                    binding.buttonTwitch.background = ContextCompat.getDrawable(this, R.drawable.radio_btn_selected)
                }
                StreamProvider.CUSTOM1 -> {
                    binding.custom1Rtmp.background = ContextCompat.getDrawable(this, R.drawable.radio_btn_selected)
                }
                StreamProvider.CUSTOM2 -> {
                    binding.custom2Rtmp.background = ContextCompat.getDrawable(this, R.drawable.radio_btn_selected)
                }
                else -> {

                }
            }
        } else {
            binding.viewStreamDetail.hide()
        }
    }

    internal val selectedProviders = arrayListOf<String>()

    internal fun startStreaming() {
        val title = binding.streamTitleInput.text!!.trim().toString()
        val desc = binding.streamDescInput.text!!.trim().toString()

        // Trimming happens first, so a title of only spaces becomes "" and is rejected here;
        // nothing is saved and the phase does not change.
        if (title.isEmpty()) {
            showShortToast(this, getString(R.string.please_add_title))
            return
        }

        // Saved before the phase switch so onCreate restores them on the next visit.
        PrefStore.putValue(title, "stream_title")
        PrefStore.putValue(desc, "stream_desc")
        AnalyticsManager.logEventWithCategory("stream_selector_button_click", "stream")

        markProviderConnected(null)
        TransitionManager.beginDelayedTransition(binding.root)

        binding.streamClientType.show()
        binding.streamInputContainer.hide()
        binding.title.text = getString(R.string.select_stream_client)
        binding.buttonStartStream.text = getString(R.string.start_streaming)
        // Replacing the listener makes the same button launch the recorder from now on;
        // showRecorderSetup wires it back to startStreaming.
        binding.buttonStartStream.setOnClickListener {
            lifecycleScope.launch { maybeStartRecorderAndStream() }
        }

        binding.streamOverlayContainer.show()
        // The switch and the setup link's visibility both start from the saved
        // isStreamOverlayEnabled flag.
        binding.streamOverlaySwitch.let {
            it.isChecked = UserPrefs.StreamPrefs.isStreamOverlayEnabled
            binding.streamOverlaySetup.visibility = if (UserPrefs.StreamPrefs.isStreamOverlayEnabled) {
                View.VISIBLE
            } else {
                View.GONE
            }
            // Turning the switch on sticks only if overlay drawing is already allowed; otherwise
            // the flag is cleared and the switch flipped back, which fires this listener again
            // with false and repeats the off branch.
            it.setOnCheckedChangeListener { buttonView, isChecked ->
                if (isChecked) {
                    if (Settings.canDrawOverlays(this)) {
                        UserPrefs.StreamPrefs.isStreamOverlayEnabled = true
                        binding.streamOverlaySetup.visibility = View.VISIBLE
                        binding.streamOverlaySetup.setOnClickListener {
                            StreamOverlaySetupActivity.Launcher.launch(
                                this,
                                args.source
                            )
                        }
                    } else {
                        UserPrefs.StreamPrefs.isStreamOverlayEnabled = false
                        buttonView.isChecked = false
                        binding.streamOverlaySetup.visibility = View.GONE
                    }
                } else {
                    UserPrefs.StreamPrefs.isStreamOverlayEnabled = false
                    binding.streamOverlaySetup.visibility = View.GONE
                }
            }
        }
        // Set on every call, so the setup link opens overlay setup whether or not the switch was
        // toggled during this visit.
        binding.streamOverlaySetup.setOnClickListener {
            StreamOverlaySetupActivity.Launcher.launch(this, args.source)
        }
    }

    /**
     * Shows the chip only while Twitch is marked connected. Confirming the dialog clears the flag
     * and calls this method again, which then takes the hide branch.
     */
    internal fun updateTwitchStatus() {
        if (UserPrefs.StreamPrefs.isTwitchConnected) {
            binding.twitchConnectionStatus.show()
            binding.twitchConnectionStatus.setOnClickListener {
                AlertDialog.Builder(this)
                    .setTitle(getString(R.string.twitch_warning))
                    .setMessage(getString(R.string.twitch_warning_message))
                    .setPositiveButton(getString(R.string.yes)) { _, _ ->
                        UserPrefs.StreamPrefs.isTwitchConnected = false
                        showShortToast(this, getString(R.string.twitch_disconnect_successful))
                        updateTwitchStatus()
                    }.setNegativeButton(getString(R.string.no), null).show()
            }
        } else {
            binding.twitchConnectionStatus.hide()
        }
    }

    /**
     * Same show, confirm and re-hide cycle as updateTwitchStatus, driven by isYoutubeConnected.
     */
    private fun updateYoutubeStatus() {
        if (UserPrefs.StreamPrefs.isYoutubeConnected) {
            binding.ytConnectionStatus.show()
            binding.ytConnectionStatus.setOnClickListener {
                AlertDialog.Builder(this)
                    .setTitle(getString(R.string.yt_warning))
                    .setMessage(getString(R.string.yt_warning_message))
                    .setPositiveButton(getString(R.string.yes)) { _, _ ->
                        UserPrefs.StreamPrefs.isYoutubeConnected = false
                        showShortToast(this, getString(R.string.yt_disconnect_successful))
                        updateYoutubeStatus()
                    }.setNegativeButton(getString(R.string.no), null).show()
            }
        } else {
            binding.ytConnectionStatus.hide()
        }
    }

    /**
     * Passes the current trimmed title and description along with the provider; unlike
     * startStreaming it does not reject an empty title.
     */
    internal fun authenticateProvider(provider: StreamProvider) {
        val title = binding.streamTitleInput.text!!.trim().toString()
        val desc = binding.streamDescInput.text!!.trim().toString()
        AnalyticsManager.logEventWithCategory(
            "stream_auth_provider_click",
            "stream",
            mapOf("stream_provider" to provider.value)
        )
        StreamAuthActivity.Launcher.launch(
            this,
            provider,
            StreamAuthActivity.StreamAuthArgs(title, desc, provider.value)
        )
    }

    /**
     * Returns to the first phase: inputs visible, client type and overlay views hidden, and the
     * start button bound to startStreaming again. The detail view is shown here regardless of
     * selectedProviders.
     */
    fun showRecorderSetup() {
        TransitionManager.beginDelayedTransition(binding.root)
        binding.viewStreamDetail.show()
        binding.streamClientType.hide()
        binding.streamOverlayContainer.hide()
        binding.streamOverlaySetup.hide()
        binding.streamInputContainer.show()
        binding.title.text = getString(R.string.title_stream_desc)
        binding.buttonStartStream.text = getString(R.string.launch_stream_recorder)
        binding.buttonStartStream.setOnClickListener {
            startStreaming()
        }
    }

    /**
     * From the first phase, back leaves the screen; from the second it only returns to the first
     * phase.
     */
    override fun onBackPressed() {
        if (binding.streamInputContainer.visibility == View.VISIBLE) {
            finish()
        } else {
            showRecorderSetup()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Result code 10 is the success path for the three auth requests, each request code
        // mapping to one provider. The provider's value is appended before markProviderConnected
        // runs, so the list is non-empty and the button gets highlighted. A repeated success
        // appends a duplicate entry.
        if (resultCode == 10) {
            if (requestCode == 725772) {
                selectedProviders.add(StreamProvider.TWITCH.value)
                markProviderConnected(StreamProvider.TWITCH)
                updateTwitchStatus()
            }
            if (requestCode == 725773) {
                selectedProviders.add(StreamProvider.FACEBOOK.value)
                markProviderConnected(StreamProvider.FACEBOOK)
            }
            if (requestCode == 725775) {
                selectedProviders.add(StreamProvider.YOUTUBE.value)
                markProviderConnected(StreamProvider.YOUTUBE)
                updateYoutubeStatus()
            }
        } else if (resultCode != 11 && UserPrefs.StreamPrefs.streamType == "stream_screen") {
            // Makes sure StreamLauncher.instance is set before the capture result is stored on
            // StreamLauncher.
            if (StreamLauncher.instance == null) {
                StreamLauncher.instance = StreamLauncher()
            }
            StreamLauncher.instance!!
            // Result of the screen capture permission request
            if (requestCode == 111) {
                // On approval the result code and intent are stored on StreamLauncher, then
                // startStreaming is called with this activity.
                if (resultCode == Activity.RESULT_OK) {
                    StreamLauncher.resultCode = resultCode
                    StreamLauncher.recordingIntent = data
                    StreamLauncher.startStreaming(this)
                } else {
                    // When the activity is already finishing, neither the dialog nor the analytics
                    // event is produced.
                    if (!isFinishing) {
                        AlertDialog.Builder(this)
                            .setTitle(getString(R.string.error))
                            .setMessage(getString(R.string.permission_required_record_screen))
                            .setOnCancelListener(CancelDialogListener())
                            .show()
                        AnalyticsManager.logEventWithCategory("recorder_permission_failure",
                            "recorder",
                            hashMapOf("permission" to "capture"))
                    }
                }
            }
        }
    }

    override fun onDestroy() {
        // Releases PermissionHelper's references and the event 13 subscription before the activity
        // is destroyed.
        PermissionHelper.clearReferences()
        EventBus.unsubscribe(13)
        super.onDestroy()
    }

    internal fun requestPermissionsAndStart() {
        // For screen streams this returns early while FloatingBubbleService runs, and records
        // whether overlay permission is still missing so onResume can rerun this method later; the
        // runtime request below goes ahead either way.
        if(UserPrefs.StreamPrefs.streamType == "stream_screen") {
            if (FloatingBubbleService.isServiceRunning(this)) return
            awaitingOverlayPermission = !Settings.canDrawOverlays(this)
        }

        // Example: a screen stream on API 34 without camera overlay asks for RECORD_AUDIO and
        // POST_NOTIFICATIONS; a user stream on API 28 asks for RECORD_AUDIO,
        // READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE and CAMERA.
        val requiredPermissions = arrayListOf(Manifest.permission.RECORD_AUDIO)
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            requiredPermissions.add(Manifest.permission.READ_EXTERNAL_STORAGE)
        } else {
            requiredPermissions.add(Manifest.permission.POST_NOTIFICATIONS)
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            requiredPermissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        }

        // Camera is needed both for a user stream and for a camera overlay on a screen stream.
        if (UserPrefs.StreamPrefs.streamType == "stream_user" || UserPrefs.RecorderPrefs.isCameraOverlay) {
            requiredPermissions.add(Manifest.permission.CAMERA)
        }
        // StreamPermissionCallback receives args.source and the selectedProviders list; answers
        // reach PermissionHelper through onRequestPermissionsResult below.
        PermissionHelper.requestPermissions(
            this,
            requiredPermissions.toTypedArray(),
            StreamPermissionCallback(this, args.source, selectedProviders)
        )
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Forwarding here is how PermissionHelper learns the outcome of the request made in
        // requestPermissionsAndStart.
        PermissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onResume() {
        super.onResume()
        // The flag is cleared before the retry, so later resumes do not request again unless
        // requestPermissionsAndStart sets it anew.
        if (Settings.canDrawOverlays(this) && awaitingOverlayPermission) {
            awaitingOverlayPermission = false
            requestPermissionsAndStart()
        }
    }

    suspend fun fetchStreamInfo(): String {
        // The inputs are read before switching to Dispatchers.IO, so the views are touched on the
        // caller's thread and only the JSON building runs on IO.
        val title = binding.streamTitleInput.text!!.trim().toString()
        val description = binding.streamDescInput.text!!.trim().toString()
        // Example: a title of "  Live  " and an empty description yield
        // {"title":"Live","description":""}.
        var json = ""
        withContext(Dispatchers.IO) {
            json = JSONObject()
                .put("title", title)
                .put("description", description)
                .toString()
        }
        return json
    }
}
