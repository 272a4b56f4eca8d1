/*
 * Lets the user pick video resolution and bitrate, for recording or for streaming depending on the
 * mode passed in the launch intent. onCreate inflates the binding, queries the device's first AVC
 * encoder for its limits, and hides the resolution options that encoder cannot reach. It then
 * calls setupBitrateOptions to build one radio button per allowed bitrate. When the view model's
 * settingsChanged emits, the activity returns result code 1 with the emitted value and closes. The
 * "advance_bitrate_settings_shown" preference keeps the advanced-bitrate checkbox state between
 * visits.
 */
package tv.heyo.app.feature.glipping.setting

import android.content.Intent
import android.graphics.Color
import android.media.MediaCodecInfo
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.RadioGroup
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import app.media3.hide
import app.media3.show
import app.media3.systemDpToPx
import app.media4.BitrateLevels
import app.prefs.PrefStore
import app.prefs.UserPrefs
import app.ui.publish.RecorderSettingsViewModel
import glip.gg.R
import app.ui.binding.SortFilterBinding as ActivityVideoSettingsBinding
import org.koin.androidx.viewmodel.ext.android.viewModel
import androidx.core.content.res.ResourcesCompat
import android.media.MediaCodecList
import tv.heyo.app.feature.chat.getFragmentArgs
import tv.heyo.app.BaseActivity

@androidx.annotation.Keep
class VideoSettingsActivity : BaseActivity() {

    /**
     * Assigned in onCreate; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var binding: ActivityVideoSettingsBinding
    internal val viewModel: RecorderSettingsViewModel by viewModel()

    /**
     * Stays null when no AVC encoder is found, so each reader falls back to a default value.
     */
    private var videoCapabilities: MediaCodecInfo.VideoCapabilities?=null
    /**
     * Parsed from the launching intent on first access, so reading it in onCreate or later is
     * fine.
     */
    val args: VideoSettingsArgs by lazy { intent.getFragmentArgs<VideoSettingsArgs>() }

    /**
     * The empty click listener makes the blocker clickable, so it takes touches that would
     * otherwise reach the views beneath it.
     */
    internal fun setupBlocker() {
        binding.blocker.show()
        binding.blocker.setOnClickListener {
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityVideoSettingsBinding.inflate(layoutInflater)
        binding.bindViewModel(viewModel)
        binding.lifecycleOwner=this
        setContentView(binding.root)
        binding.imageView.setOnClickListener { finish() }
        // Only the first regular-codec encoder that lists "video/avc" is queried; its capabilities
        // decide the resolution and bitrate limits below.
        val codecInfo = MediaCodecList(MediaCodecList.REGULAR_CODECS).codecInfos.firstOrNull { it.isEncoder && it.supportedTypes.contains("video/avc") }
        videoCapabilities = codecInfo?.getCapabilitiesForType("video/avc")?.videoCapabilities
        binding.advanceBitrateCheckbox.isChecked = PrefStore.getValue(false, "advance_bitrate_settings_shown") ?: false
        // The advanced section shows only when the saved checkbox state is on and the current mode
        // allows advanced bitrate.
        binding.advanceBitrateContainer.isVisible = (binding.advanceBitrateCheckbox.isChecked && isAdvanceBitrateAvailable() )
        binding.highBitrateWarningTxt.isVisible = (binding.advanceBitrateCheckbox.isChecked && isAdvanceBitrateAvailable() )
        binding.advanceBitrateCheckbox.isVisible = isAdvanceBitrateAvailable()
        if(UserPrefs.isPremium()){
            binding.advanceBitrateCheckbox.setCompoundDrawables( null, null,
                null,
                null)
            binding.resolution1440.setCompoundDrawables(null,null,null,null)
            binding.resolution4K.setCompoundDrawables(null,null,null,null)
        }
        binding.orderGroup.setOnCheckedChangeListener { _, _ ->
        }
        if(args.type == BaseSettingsActivity.SetupMode.STREAM) {
            binding.resolution4K.hide()
            binding.resolution1440.hide()
            binding.chooseResolution.hide()
            binding.chooseStreamResolution.show()
        }else{
            // Without encoder data the width is taken as 1080. An upper width of 1920 hides only
            // 4K, while 1080 hides both 4K and 1440.
            if ((videoCapabilities?.supportedWidths?.upper?:1080) < 2160) {
                binding.resolution4K.hide()
            }
            if ((videoCapabilities?.supportedWidths?.upper?:1080) < 1440) {
                binding.resolution4K.hide()
                binding.resolution1440.hide()
            }
        }
        setupBitrateOptions()
        // Returns result code 1 with the "settings_changed" extra so the caller can react, then
        // closes the screen.
        viewModel.settingsChanged.observe(this) {
            setResult(1,Intent(Intent.ACTION_VIEW).apply {
                putExtra("settings_changed",it)
            })
           finish()
        }

        // The new state is shown and saved only when advanced bitrate is available; otherwise
        // toggling changes nothing.
        binding.advanceBitrateCheckbox.setOnCheckedChangeListener { _, checked ->
            if(isAdvanceBitrateAvailable()) {
                binding.advanceBitrateContainer.isVisible = checked
                binding.highBitrateWarningTxt.isVisible = checked
                PrefStore.putValue(checked, "advance_bitrate_settings_shown")
            }
        }
    }


    /**
     * Rebuilds sortGroup from scratch, so calling it again replaces the old buttons instead of
     * adding duplicates.
     */
    internal fun setupBitrateOptions(){
        val maxBitrate = PrefStore.getValue(-1, "recorder_highest_bitrate") ?: -1
        // Lower bound (exclusive) of the offered bitrates
        var maxLimit = 12_000_000
        // On the first run the encoder's maximum bitrate (or 12_000_000 with no encoder) is saved
        // as "recorder_highest_bitrate". Later runs read that saved value back.
        var default = if(maxBitrate==-1){
            val highest = videoCapabilities?.bitrateRange?.upper ?:12_000_000
            PrefStore.putValue(highest, "recorder_highest_bitrate")
            highest
        }else{
            PrefStore.getValue(-1, "recorder_highest_bitrate") ?: -1
        }
        // Stream mode ignores the saved maximum. It caps at 12_000_000 when isDropNft is true and
        // at 20_000_000 otherwise, and lowers the floor to 6_000_000.
        if(args.type == BaseSettingsActivity.SetupMode.STREAM) {
            binding.chooseBitrate.hide()
            binding.streamChooseBitrate.show()
            default = if(UserPrefs.StreamPrefs.isDropNft()){
                12_000_000
            }else{
                20_000_000
            }
            maxLimit = 6_000_000
        }

        // For a stream with a 20_000_000 cap, the range is 6_000_001..20_000_000: a level of
        // 8_000_000 is kept and 6_000_000 is dropped.
        val availableBitrate = BitrateLevels.values.filter {
            it in (maxLimit + 1)..default
        }
        binding.sortGroup.removeAllViews()
        availableBitrate
            .forEach {
               // The label is in whole Mbps using integer division, so 15_000_000 becomes 15.
               val r = it / 1000_000
                val radio = AppCompatRadioButton(this)
                radio.layoutParams = LinearLayout.LayoutParams(
                    0, systemDpToPx(42), 1f
                )
                radio.background = ContextCompat.getDrawable(this, R.drawable.radio_button_bg)
                radio.buttonDrawable = null
                radio.setTextColor(Color.WHITE)
                radio.gravity = Gravity.CENTER
                radio.textAlignment = View.TEXT_ALIGNMENT_CENTER
                radio.typeface = ResourcesCompat.getFont(this, R.font.inter)
                // A button starts checked when its Mbps value matches the saved stream or recorder
                // bitrate in Mbps.
                radio.isChecked = r == if(args.type == BaseSettingsActivity.SetupMode.STREAM) UserPrefs.StreamPrefs.getStreamBitrate()/1_000_000 else UserPrefs.RecorderPrefs.getRecorderBitrate()/1_000_000
                radio.text = r.toString()
                radio.id = View.generateViewId()
                binding.sortGroup.addView(radio)
            }

        // Clears every button except the checked one. The cast holds because sortGroup holds only
        // the buttons added above.
        binding.sortGroup.setOnCheckedChangeListener(object : RadioGroup.OnCheckedChangeListener {
            override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
                if (group == null) {
                    return
                }
                for (j in 0 until group.childCount) {
                    val view = group.getChildAt(j) as AppCompatRadioButton
                    view.isChecked = view.id == checkedId
                }

            }
        })
    }
    /**
     * True in stream mode, or when the saved recorder type is exactly "Standard".
     */
    fun isAdvanceBitrateAvailable(): Boolean = UserPrefs.RecorderPrefs.getRecorderType() == "Standard" ||   args.type ==  BaseSettingsActivity.SetupMode.STREAM

        /**
         * The mode travels as its enum name and is rebuilt with valueOf on read.
         */
        data class VideoSettingsArgs(val type : BaseSettingsActivity.SetupMode) : Parcelable {
            override fun describeContents(): Int {
                return 0
            }

            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeString(type.name)
            }

            companion object CREATOR : Parcelable.Creator<VideoSettingsArgs> {
                override fun createFromParcel(parcel: Parcel): VideoSettingsArgs {
                    // A null or unknown name throws here, so the writer and reader must agree on
                    // the enum.
                    return VideoSettingsArgs(BaseSettingsActivity.SetupMode.valueOf(parcel.readString()!!))
                }

                override fun newArray(size: Int): Array<VideoSettingsArgs?> {
                    return arrayOfNulls(size)
                }
            }

    }
}
