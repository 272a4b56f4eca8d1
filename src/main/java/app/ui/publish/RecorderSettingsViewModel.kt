/*
 * Holds the screen-recorder and streaming settings behind a settings screen. The constructor loads
 * every value from UserPrefs and PrefStore into plain fields and LiveData. Each setter or toggle
 * then writes one value back to storage and posts true to settingsChanged so observers can react.
 * The fixed arrays supply the choices the screen offers, several of them as index-aligned sets.
 * Resolution changes pass a premium gate first, and changing the recorder type can lower the
 * stored bitrate.
 */
package app.ui.publish

import android.os.Build
import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import app.media3.showShortToast
import app.prefs.PrefStore
import app.prefs.UserPrefs
import glip.gg.R
import tv.heyo.app.HeyoApplication
import tv.heyo.app.glip.IntentLauncher

class RecorderSettingsViewModel : ViewModel() {
    @JvmField val fpsOptions = intArrayOf(30, 45, 60)
    @JvmField val resolutionOptions = intArrayOf(480, 720, 1080, 1440, 2160)
    @JvmField val streamResolutionOptions = intArrayOf(360, 480, 720, 1080)
    @JvmField val extendedFpsOptions = intArrayOf(30, 45, 60, 120)
    @JvmField val streamBitrateOptions = intArrayOf(2000000, 4000000, 6000000)
    /**
     * qualityNames, qualityBitrates and qualityBitrateLabels are read by the same index, so all
     * three must keep the same length. For example, "High" at index 3 pairs with 12000000 and the
     * label "12", which is that bitrate divided by 1000000.
     */
    @JvmField val qualityNames = arrayOf("Custom", "Low", "Medium", "High")
    @JvmField val qualityBitrates = intArrayOf(4000000, 8000000, 10000000, 12000000)
    @JvmField val qualityBitrateLabels = arrayOf("4", "8", "10", "12")
    /**
     * streamQualityBitrates and streamQualityLabels are paired the same way, so index 2 gives
     * 4000000 with the label "4".
     */
    @JvmField val streamQualityBitrates = intArrayOf(1000000, 2000000, 4000000, 6000000)
    @JvmField val streamQualityLabels = arrayOf("1", "2", "4", "6")
    @JvmField val recorderTypes = arrayOf("Replay", "Standard")
    /**
     * tabKeys and tabIndexes are read by the same index, so "stream_screen" pairs with 2 and
     * "stream_user" with 1.
     */
    @JvmField val tabKeys = arrayOf("stream_screen", "stream_user")
    @JvmField val tabIndexes = intArrayOf(2, 1)
    /**
     * Starts at 0 and changes only through setSelectedTab.
     */
    @JvmField val selectedTab = MutableLiveData(0)
    /**
     * Has no initial value and is only ever posted true, so it signals that something changed
     * rather than holding a state. Because postValue coalesces, several setters called before the
     * main thread runs may reach observers as a single event.
     */
    @JvmField val settingsChanged = MutableLiveData<Boolean>()
    @JvmField var recorderFps: Int
    @JvmField var recorderResolution: Int
    @JvmField var streamResolution: Int
    @JvmField var recorderLength: Int
    @JvmField var recorderOrientation: Int
    @JvmField var recorderQuality: Int
    @JvmField var recorderBitrate: Int
    @JvmField var streamBitrate: Int
    @JvmField var systemAudioEnabled: Boolean
    @JvmField var micEnabled: Boolean
    @JvmField var shakeEnabled: Boolean
    @JvmField var cameraEnabled: Boolean
    @JvmField var notificationsEnabled: Boolean
    @JvmField var audioEnabled: Boolean
    @JvmField var streamAudioEnabled: Boolean
    @JvmField val orientationIndex: MutableLiveData<Int>
    @JvmField val recorderModeIndex: MutableLiveData<Int>
    @JvmField var recordingQuality: String
    @JvmField val storageLocation: String
    @JvmField val recorderTab: MutableLiveData<String?>
    @JvmField val recorderTabLive: MutableLiveData<String?>
    @JvmField val streamSource: MutableLiveData<String?>
    @JvmField val streamSourceLive: MutableLiveData<String?>
    @JvmField val recorderEnabled: MutableLiveData<Boolean> = MutableLiveData(true)
    /**
     * This is the same LiveData object as recorderEnabled, so a write through either name reaches
     * observers of both.
     */
    @JvmField val recorderEnabledLive: MutableLiveData<Boolean> = recorderEnabled
    @JvmField val streamEnabled: MutableLiveData<Boolean?>
    @JvmField val streamEnabledLive: MutableLiveData<Boolean?>
    @JvmField val overlayEnabled: MutableLiveData<Boolean?>
    @JvmField val overlayEnabledLive: MutableLiveData<Boolean?>
    @JvmField val advancedBitrateShown: MutableLiveData<Boolean?>
    @JvmField val advancedBitrateShownLive: MutableLiveData<Boolean?>
    @JvmField val controlsEnabled: MutableLiveData<Boolean?>
    /** Locks the recorder-type tabs of the live-clip settings; nothing locks them yet. */
    @JvmField val recorderTabDisabled = MutableLiveData(false)
    /** The quality values the live-clip settings offer, the same ones the recorder settings set. */
    @JvmField val qualityOptions = streamBitrateOptions

    init {
        recorderFps = UserPrefs.RecorderPrefs.getRecorderFps()
        recorderResolution = UserPrefs.RecorderPrefs.getRecorderResolution()
        streamResolution = UserPrefs.StreamPrefs.getStreamResolution()
        recorderLength = UserPrefs.RecorderPrefs.getRecorderLength()
        recorderOrientation = UserPrefs.RecorderPrefs.getRecorderOrientation()
        recorderQuality = UserPrefs.RecorderPrefs.getRecorderQuality()
        recorderBitrate = UserPrefs.RecorderPrefs.getRecorderBitrate()
        streamBitrate = UserPrefs.StreamPrefs.getStreamBitrate()
        // Below API 29 this is false whatever the stored preference says, since capturing other
        // apps' playback needs Android 10.
        systemAudioEnabled =
            Build.VERSION.SDK_INT >= 29 && UserPrefs.RecorderPrefs.isRecordAudio()
        micEnabled = UserPrefs.RecorderPrefs.isRecordMicrophone()
        shakeEnabled = UserPrefs.RecorderPrefs.isRecorderShakeSave()
        cameraEnabled = UserPrefs.RecorderPrefs.isRecorderAutoStart()
        notificationsEnabled = UserPrefs.RecorderPrefs.isAutoRecorderEnabled()
        // Read but not stored
        PrefStore.getValue(false, "usage_permission_given") as Boolean?
        audioEnabled = UserPrefs.RecorderPrefs.isCameraOverlay()
        // Like audioEnabled just above, this takes the camera-overlay preference, here the stream
        // one rather than the recorder one.
        streamAudioEnabled = UserPrefs.StreamPrefs.isCameraOverlay()
        orientationIndex = MutableLiveData(UserPrefs.RecorderPrefs.getStreamCameraMode())
        recorderModeIndex = MutableLiveData(UserPrefs.RecorderPrefs.getRecorderMode())
        // Falls back to "Medium" both as the PrefStore default and when the read returns null.
        recordingQuality =
            PrefStore.getValue("Medium", "recorder_recording_quality") ?: "Medium"
        UserPrefs.RecorderPrefs.storageLocation
        // This is read once here; setStorageLocation writes only the preference, so this val keeps
        // the value it had at construction.
        storageLocation = UserPrefs.RecorderPrefs.getStorageLocation()
        PrefStore.getValue(false, "advance_bitrate_settings_shown") as Boolean?
        recorderTab = MutableLiveData(UserPrefs.RecorderPrefs.getRecorderType())
        // These Live fields alias their partners: each pair is one LiveData object under two
        // names.
        recorderTabLive = recorderTab
        streamSource = MutableLiveData(UserPrefs.StreamPrefs.getStreamType())
        streamSourceLive = streamSource
        // streamEnabled and overlayEnabled start without a value and receive false at the end of
        // init.
        streamEnabled = MutableLiveData()
        streamEnabledLive = streamEnabled
        overlayEnabled = MutableLiveData()
        overlayEnabledLive = overlayEnabled
        advancedBitrateShown = MutableLiveData(true)
        advancedBitrateShownLive = advancedBitrateShown
        controlsEnabled = MutableLiveData(true)
        // setValue applies at once, so both values are false before the constructor returns.
        // LiveData allows setValue only on the main thread, so this ViewModel must be built there.
        streamEnabledLive.setValue(false)
        overlayEnabledLive.setValue(false)
    }

    /** The option rows the recorder settings show, the same flag the fragment sets per recorder type. */
    @JvmField val optionsVisible = advancedBitrateShown

    /**
     * Stores the value as given, in the same units as qualityBitrates, and the YOLO log line shows
     * the new field value.
     */
    fun setRecorderBitrate(bitrate: Int) {
        recorderBitrate = bitrate
        PrefStore.putValue(bitrate, "recorder_bitrate")
        settingsChanged.postValue(true)
        Log.d("YOLO", "selected bitrate: $recorderBitrate")
    }

    /**
     * Uses postValue, so observers see the new tab only after the main thread runs, not when this
     * returns.
     */
    fun setSelectedTab(tab: Int) {
        selectedTab.postValue(tab)
    }

    /**
     * Like the other setters, this updates the field first, then the preference, then signals
     * observers.
     */
    fun setRecorderFps(fps: Int) {
        recorderFps = fps
        PrefStore.putValue(fps, "recorder_fps")
        settingsChanged.postValue(true)
    }

    fun setRecorderResolution(resolution: Int) {
        // 1440p and 2160p need premium
        if ((resolution == 1440 || resolution == 2160) && !UserPrefs.isPremium) {
            if (HeyoApplication.currentActivity.get() != null) {
                val context = HeyoApplication.currentActivity.get()!!
                IntentLauncher.openBuyPremium(context, "resolution_settings")
            }
            return
        }
        recorderResolution = resolution
        PrefStore.putValue(resolution, "recorder_resolution")
        settingsChanged.postValue(true)
        // Only the high resolutions that passed the premium gate above reach this warning toast.
        if (resolution == 1440 || resolution == 2160) showShortToast(
            HeyoApplication.instance,
            HeyoApplication.instance!!.getString(R.string.performance_issues_at_this_resolution)
        )
    }


    fun setRecorderLength(length: Int) {
        recorderLength = length
        PrefStore.putValue(length, "recorder_length")
        settingsChanged.postValue(true)
    }

    fun setRecorderOrientation(orientation: Int) {
        recorderOrientation = orientation
        PrefStore.putValue(orientation, "recorder_orientation")
        settingsChanged.postValue(true)
    }

    /**
     * The two setRecorderQuality overloads are chosen by argument type. The Int one writes
     * "recorder_quality", and the String one below writes "recorder_recording_quality" and updates
     * recordingQuality.
     */
    fun setRecorderQuality(quality: Int) {
        recorderQuality = quality
        PrefStore.putValue(quality, "recorder_quality")
        settingsChanged.postValue(true)
    }

    fun setRecorderQuality(quality: String) {
        recordingQuality = quality
        PrefStore.putValue(quality, "recorder_recording_quality")
        settingsChanged.postValue(true)
    }

    /**
     * No field is updated here, so only later readers of the preference see the new location.
     */
    fun setStorageLocation(location: String) {
        PrefStore.putValue(location, "storage_location")
        settingsChanged.postValue(true)
    }

    /**
     * The stream bitrate is kept apart from recorderBitrate and the recorder-type cap in
     * setRecorderTab.
     */
    fun setStreamBitrate(bitrate: Int) {
        streamBitrate = bitrate
        PrefStore.putValue(bitrate, "stream_bitrate")
        settingsChanged.postValue(true)
        Log.d("YOLO", "selected bitrate: $streamBitrate")
    }

    fun setStreamResolution(resolution: Int) {
        streamResolution = resolution
        PrefStore.putValue(resolution, "stream_resolution")
        settingsChanged.postValue(true)
    }

    /**
     * Posts the tab asynchronously, but the preference write happens at once, so the cap check
     * below sees the new type.
     */
    fun setRecorderTab(tab: String) {
        recorderTab.postValue(tab)
        PrefStore.putValue(tab, "recorder_type")
        // Non-standard recorder types are capped at 12 Mbps
        if (UserPrefs.RecorderPrefs.getRecorderType() != "Standard" && UserPrefs.RecorderPrefs.getRecorderBitrate() > 12000000) {
            recorderBitrate = 12000000
            PrefStore.putValue(12000000, "recorder_bitrate")
        }
        settingsChanged.postValue(true)
    }

    /**
     * Flips the field, then stores the new value through UserPrefs.
     */
    fun toggleSystemAudio() {
        systemAudioEnabled = !systemAudioEnabled
        UserPrefs.RecorderPrefs.setRecordAudio(systemAudioEnabled)
        settingsChanged.postValue(true)
    }

    /**
     * Flips the field and writes it directly to the "recorder_shake_save" key.
     */
    fun toggleShakeSave() {
        shakeEnabled = !shakeEnabled
        PrefStore.putValue(shakeEnabled, "recorder_shake_save")
        settingsChanged.postValue(true)
    }
}
