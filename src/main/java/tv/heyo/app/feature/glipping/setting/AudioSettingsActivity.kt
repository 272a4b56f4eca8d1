/*
 * Lets the user choose what a recording captures (microphone, in-game audio, both, or nothing) and
 * shows the current choice. Each option button writes two recorder preferences and then calls
 * updateAudioOptions. That method reads the microphone preference and canCaptureInternalAudio to
 * pick one of four layouts. In the layout for both sources it also shows two volume sliders that
 * write their values to PrefStore. onResume separately shows or hides the accessibility-permission
 * button, and the intent's args decide whether the mute option is offered at all.
 */
package tv.heyo.app.feature.glipping.setting

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.provider.Settings
import android.widget.SeekBar
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import databinding.ActivityAudioSettingsBinding
import glip.gg.R
import kotlinx.parcelize.Parcelize
import logging.Logger
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.prefs.PrefStore
import app.prefs.UserPrefs
import tv.heyo.app.BaseActivity
import app.media3.isAccessibilityServiceEnabled
import app.media3.canCaptureInternalAudio
import app.media3.hide
import app.media3.show
import app.media3.systemDpToPx
import app.ui.publish.RecorderSettingsViewModel

class AudioSettingsActivity : BaseActivity() {

    // Screen arguments passed in with the launching intent
    private val args: AudioSettingsArgs by lazy { intent.getParcelableExtra<AudioSettingsArgs>("args")!! }
    internal val viewModel: RecorderSettingsViewModel by viewModel()

    /**
     * Assigned in onCreate, so onResume, updateAudioOptions and showDefaultIcon must only run
     * after onCreate has inflated the layout.
     */
    lateinit var binding: ActivityAudioSettingsBinding

    companion object {
        const val DEFAULT_FLAG = 0

        @JvmStatic
        fun setStartDrawable(textView: AppCompatTextView, icon: Int) {
            textView.setCompoundDrawablesWithIntrinsicBounds(icon, 0, 0, 0)
            textView.compoundDrawablePadding = systemDpToPx(12)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAudioSettingsBinding.inflate(layoutInflater).also { binding ->
            setContentView(binding.root)
        }

        binding.btnBack.setOnClickListener {
            onBackPressedDispatcher.onBackPressed()
        }

        // Both options that include in-game audio are enabled only on Android 10 (API 29, Q) and
        // later; on older versions both stay disabled.
        var sdkVersion = Build.VERSION.SDK_INT
        if (sdkVersion >= Build.VERSION_CODES.Q) {
            binding.btnInGameAudio.isEnabled = true
        } else {
            binding.btnInGameAudio.isEnabled = false
        }

        if (sdkVersion >= Build.VERSION_CODES.Q) {
            binding.btnMicAndGameAudio.isEnabled = true
        } else {
            binding.btnMicAndGameAudio.isEnabled = false
        }



        // In STREAM setup mode the mute option is hidden, so the user cannot pick a silent stream.
        if (args.type ==BaseSettingsActivity.SetupMode.STREAM) {

            binding.btnMute.hide()
        }
        // The info text depends on the enabled state set above, so it appears exactly on devices
        // below Q.
        if (!binding.btnInGameAudio.isEnabled) {
            binding.tvInfo.show()
        } else {
            binding.tvInfo.hide()
        }
        // Renders the stored choice once before any button is tapped.
        updateAudioOptions()

        // Each button writes a fixed pair (record microphone, isRecordAudio): microphone is (true,
        // false), in-game is (false, true), both is (true, true) and mute is (false, false).
        binding.btnMicrophone.setOnClickListener {
            UserPrefs.RecorderPrefs.setRecordMicrophone(true)
            UserPrefs.RecorderPrefs.isRecordAudio = false
            updateAudioOptions()
        }

        binding.btnInGameAudio.setOnClickListener {
            UserPrefs.RecorderPrefs.setRecordMicrophone(false)
            UserPrefs.RecorderPrefs.isRecordAudio = true
            updateAudioOptions()
        }
        binding.btnMicAndGameAudio.setOnClickListener {
            UserPrefs.RecorderPrefs.setRecordMicrophone(true)
            UserPrefs.RecorderPrefs.isRecordAudio = true
            updateAudioOptions()
        }

        binding.btnMute.setOnClickListener {
            UserPrefs.RecorderPrefs.setRecordMicrophone(false)
            UserPrefs.RecorderPrefs.isRecordAudio = false
            updateAudioOptions()
        }
    }

    override fun onResume() {
        super.onResume()

        // Checked on every resume, so the button disappears after the user grants the service in
        // system settings and comes back.
        if (isAccessibilityServiceEnabled(this)) {
            binding.accessibilityContainer.btnAccessibilityPermission.hide()
        } else {
            binding.accessibilityContainer.btnAccessibilityPermission.show()
            binding.accessibilityContainer.btnAccessibilityPermission.setOnClickListener {
                startActivity(Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS))
            }

        }

    }

    fun updateAudioOptions() {
        // Hidden first so that only the both-sources branch below can leave the sliders visible.
        binding.adjustVolumeContainer.hide()
        // The four branches cover every combination of the microphone flag and
        // canCaptureInternalAudio, so the mute row is checked only when both are false.
        if (UserPrefs.RecorderPrefs.isRecordMicrophone() && canCaptureInternalAudio()) {

            Logger.logi("Both internal audio and mic")

            binding.iconCheck.show()
            val drawable = binding.icon.drawable
            DrawableCompat.setTint(drawable, ContextCompat.getColor(this, R.color.accent_main))
            // Plain start icons on all three rows clear any check marks left over from an earlier
            // single-source state.
            setStartDrawable(binding.btnInGameAudio, R.drawable.ic_volume_icon)
            setStartDrawable(binding.btnMicrophone, R.drawable.ic_microphone_icon)
            setStartDrawable(binding.btnMute, R.drawable.ic_record_mute)

            binding.adjustVolumeContainer.show()
            val volumeMicLevel = UserPrefs.RecorderPrefs.getMicVolume()
            // Progress is set before new listeners are attached, so this first render does not go
            // through the new listeners.
            binding.volumeMic.progress = volumeMicLevel
            val volumeInternalLevel = UserPrefs.RecorderPrefs.getGameVolume()
            binding.volumeInternal.progress = volumeInternalLevel
            binding.volumeMic.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                    // Writes on every progress change, whether it comes from a drag or is set by
                    // code.
                    PrefStore.putValue( progress, "mic_volume")
                }

                override fun onStartTrackingTouch(seekBar: SeekBar?) {

                }

                override fun onStopTrackingTouch(seekBar: SeekBar?) {

                }
            })
            binding.volumeInternal.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                    PrefStore.putValue( progress, "game_volume")
                }

                override fun onStartTrackingTouch(seekBar: SeekBar?) {

                }

                override fun onStopTrackingTouch(seekBar: SeekBar?) {

                }
            })
        } else if (canCaptureInternalAudio() && !UserPrefs.RecorderPrefs.isRecordMicrophone()) {

            Logger.logi("only internal audio")

            // Marks only the in-game row and resets the other rows and the shared icon to their
            // unselected look.
            setCheckedDrawable(binding.btnInGameAudio, R.drawable.ic_volume_icon)
            setStartDrawable(binding.btnMicrophone, R.drawable.ic_microphone_icon)
            setStartDrawable(binding.btnMute, R.drawable.ic_record_mute)
            showDefaultIcon()
        } else if (UserPrefs.RecorderPrefs.isRecordMicrophone() && !canCaptureInternalAudio()) {

            Logger.logi("only mic audio")
            setCheckedDrawable(binding.btnMicrophone, R.drawable.ic_microphone_icon)
            setStartDrawable(binding.btnInGameAudio, R.drawable.ic_volume_icon)
            setStartDrawable(binding.btnMute, R.drawable.ic_record_mute)
            showDefaultIcon()
        } else if (!UserPrefs.RecorderPrefs.isRecordMicrophone() && !canCaptureInternalAudio()) {

            Logger.logi("Mute")
            // The mute row uses a separate blue asset for its checked state instead of its normal
            // icon.
            setCheckedDrawable(binding.btnMute, R.drawable.ic_record_mute_blue)
            setStartDrawable(binding.btnInGameAudio, R.drawable.ic_volume_icon)
            setStartDrawable(binding.btnMicrophone, R.drawable.ic_microphone_icon)
            showDefaultIcon()
        }
    }

    /**
     * Puts the icon at the start and a check mark at the end, then tints every non-null compound
     * drawable with the accent color. mutate() keeps this tint from reaching other views that load
     * the same drawable resource.
     */
    fun setCheckedDrawable(textView: AppCompatTextView, icon: Int) {
        textView.setCompoundDrawablesWithIntrinsicBounds(icon, 0, R.drawable.ic_done_check_blue, 0)
        textView.compoundDrawablePadding = systemDpToPx(12)
        for (it in textView.compoundDrawables) {
            if (it != null) {
                DrawableCompat.setTint(it.mutate(), ContextCompat.getColor(this, R.color.accent_main))
            }
        }
    }
    /**
     * Reverses the accent tint and the check icon that the both-sources branch applies.
     */
    fun showDefaultIcon() {
        binding.iconCheck.hide()
        val drawable = binding.icon.drawable
        DrawableCompat.setTint(drawable, ContextCompat.getColor(this, R.color.icon_primary))
    }

    /**
     * Parcelable so it can travel in the launching intent under the key "args", which the lazy
     * args property reads.
     */
    @Parcelize
    data class AudioSettingsArgs(
        val type: BaseSettingsActivity.SetupMode,
    ) : Parcelable
}
