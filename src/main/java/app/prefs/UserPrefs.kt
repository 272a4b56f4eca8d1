/*
 * Exposes the user, recorder and stream settings as typed properties over PrefStore. Each `by
 * pref(key, default)` property reads through PrefStore.getValue with its default and writes
 * through putValue, so a missing key reads as the default. Nested objects group the recorder,
 * stream, country, BraleVex, voice and usage keys, and some top-level functions forward to them.
 * The @JvmName functions add Java-style accessor names beside each property without clashing on
 * the JVM with the property's own getter or setter.
 */
package app.prefs

import app.prefs.PrefStore.pref
import glip.gg.BuildConfig

/**
 * The signed-in user's settings, kept in [PrefStore]. The keys are the ones that other code
 * reads and writes through PrefStore directly. The get/set functions are the call forms that the
 * callers use beside the properties.
 */
object UserPrefs {

    /**
     * Every delegated read calls getAll on the preferences and looks up the key. Every write calls
     * putValue, which uses apply(), so it applies to the in-memory preferences before the
     * asynchronous disk write.
     */
    var userId: String by pref("user_id", "")
    /**
     * The property's own JVM getter is already getUserId, so this function needs another JVM name.
     * The same holds for each "Fn" name below.
     */
    @JvmName("userIdFn") fun getUserId() = userId

    var token: String by pref("token", "")
    @JvmName("tokenFn") fun getToken() = token

    var isLogin: Boolean by pref("is_login", false)
    /**
     * A Boolean property named isLogin has the JVM getter isLogin(), so this function with the
     * same name is renamed to isLoginFn.
     */
    @JvmName("isLoginFn") fun isLogin() = isLogin
    fun isLoggedIn() = isLogin

    var isPremium: Boolean by pref("is_premium", false)
    @JvmName("isPremiumFn") fun isPremium() = isPremium
    /**
     * The JVM setter of isPremium is setPremium, so this function is renamed. setCachedPremiumUser
     * writes the same key.
     */
    @JvmName("setPremiumFn") fun setPremium(premium: Boolean) { isPremium = premium }
    fun setCachedPremiumUser(premium: Boolean) { isPremium = premium }

    var userName: String by pref("user_name", "")
    @JvmName("userNameFn") fun getUserName() = userName
    @JvmName("setUserNameFn") fun setUserName(name: String) { userName = name }
    /**
     * A read-only alias of userName. getUserHandle reads the same value.
     */
    val username: String get() = userName
    fun getUserHandle() = userName

    var userPic: String by pref("user_pic", "")
    @JvmName("userPicFn") fun getUserPic() = userPic
    @JvmName("setUserPicFn") fun setUserPic(pic: String) { userPic = pic }
    fun setPictureUri(uri: String) { userPic = uri }

    var userEmail: String by pref("user_email", "")
    @JvmName("userEmailFn") fun getUserEmail() = userEmail

    var userBio: String by pref("user_bio", "")
    var phoneNumber: String by pref("phone_numner", "")
    var walletAddress: String by pref("wallet_address", "")

    var avatarId: String by pref("avatar_id", "")
    @JvmName("avatarIdFn") fun getAvatarId() = avatarId

    var gcBalance: Long by pref("gc_balance", 0L)
    @JvmName("gcBalanceFn") fun getGcBalance() = gcBalance
    fun getCoinBalance() = gcBalance

    var languageLocale: String by pref("language_locale", "")
    @JvmName("languageLocaleFn") fun getLanguageLocale() = languageLocale
    /**
     * Shares the "language_locale" key with languageLocale. Writing either property changes what
     * both read.
     */
    var defaultLanguage: String by pref("language_locale", "")

    /**
     * With a Set default, getValue returns the stored object as it is. putValue stores sets as
     * string sets, turning each element into a string.
     */
    val gamePrefs: Set<String> get() = PrefStore.getValue(emptySet<String>(), "game_prefs") ?: emptySet()
    @JvmName("gamePrefsFn") fun getGamePrefs() = gamePrefs
    fun selectedGames() = gamePrefs
    fun getSelectedGames() = gamePrefs

    /** The crypto home tab's kind and web page, from the app config (MainViewModel.loadAppConfig). */
    var cryptoHomeType: String by pref("crypto_home_type", "")
    @JvmName("cryptoHomeTypeFn") fun getCryptoHomeType() = cryptoHomeType
    var cryptoHomeConfigUrl: String by pref("crypto_home_web_url", "")
    /** The admin options' override, else the app config's page. */
    val cryptoHomeWebUrl: String get() = (PrefStore.getValue("", "crypto_home_web_url_override") ?: "").ifEmpty { cryptoHomeConfigUrl }
    @JvmName("cryptoHomeWebUrlFn") fun getCryptoHomeWebUrl() = cryptoHomeWebUrl

    /**
     * A val here, so these task strings are written only through PrefStore's own functions, under
     * the same keys.
     */
    val p2eInstallTasks: String by pref("p2e_install_tasks", "")
    @JvmName("p2eInstallTasksFn") fun getP2eInstallTasks() = p2eInstallTasks
    val w2eDownloadTasks: String by pref("w2e_download_tasks", "")

    var preferredVideoQuality: String by pref("preferred_video_quality", "")
    @JvmName("preferredVideoQualityFn") fun getPreferredVideoQuality() = preferredVideoQuality
    @JvmName("setPreferredVideoQualityFn") fun setPreferredVideoQuality(quality: String) { preferredVideoQuality = quality }

    /**
     * Defaults to true, so a key that was never written reads as set.
     */
    var sessionFlag: Boolean by pref("session_flag", true)
    val isSessionFlag: Boolean get() = sessionFlag

    /**
     * The JVM getter of a property named isCustomUserProfile is isCustomUserProfile(), hence the
     * renamed function.
     */
    val isCustomUserProfile: Boolean by pref("custom_user_profile", false)
    @JvmName("isCustomUserProfileFn") fun isCustomUserProfile() = isCustomUserProfile

    /**
     * An Int default makes getValue convert any stored Number with toInt. For example, a stored
     * Long 3 reads as 3.
     */
    fun getViewMediaSwipeAnimShownCount(): Int = PrefStore.getValue(0, "view_media_swipe_anim_shown_count") ?: 0

    /** The voice service's API root: the stored override, else the build's setting. */
    fun getVocalBaseApiUrl(): String = PrefStore.getValue(BuildConfig.VOCAL_BASE_URL, "vocal_base_api_url") ?: BuildConfig.VOCAL_BASE_URL
    /**
     * Forwards to VocalPrefs. The YouTube values below forward to StreamPrefs, and the country
     * code to CountryPrefs.
     */
    fun getVocalToken() = VocalPrefs.vocalToken

    val youtubeToken: String get() = StreamPrefs.youtubeToken
    val isYoutubeConnected: Boolean get() = StreamPrefs.isYoutubeConnected

    fun getCountryCode() = CountryPrefs.countryCode
    fun setCountryCode(code: String) { CountryPrefs.countryCode = code }

    /**
     * Passes straight to PrefStore.putValue. A null removes the key, and a Double is stored as a
     * Float.
     */
    fun <T> save(value: T, key: String) = PrefStore.putValue(value, key)

    object RecorderPrefs {
        // An absent key reads "Standard".
        var recorderType: String by pref("recorder_type", "Standard")
        @JvmName("recorderTypeFn") fun getRecorderType() = recorderType
        @JvmName("setRecorderTypeFn") fun setRecorderType(type: String) { recorderType = type }

        var storageLocation: String by pref("storage_location", "Device Storage")
        @JvmName("storageLocationFn") fun getStorageLocation() = storageLocation

        // @JvmStatic gives Java static accessors on RecorderPrefs. This property shares
        // "record_microphone" with recordMicrophone below.
        @JvmStatic var isRecordMicrophone: Boolean by pref("record_microphone", true)
        @JvmName("isRecordMicrophoneFn") fun isRecordMicrophone() = isRecordMicrophone
        @JvmName("setRecordMicrophoneFn") fun setRecordMicrophone(enabled: Boolean) { isRecordMicrophone = enabled }
        // isRecordMicrophone and recordMicrophone both have the JVM setter setRecordMicrophone.
        // The second setter is renamed so the two can coexist, and both write the same key.
        @set:JvmName("setRecordMicrophoneValue")
        var recordMicrophone: Boolean by pref("record_microphone", true)

        // Same layout as the microphone pair: isRecordAudio and recordAudio read and write
        // "record_audio", with the second setter renamed.
        var isRecordAudio: Boolean by pref("record_audio", true)
        @JvmName("isRecordAudioFn") fun isRecordAudio() = isRecordAudio
        @JvmName("setRecordAudioFn") fun setRecordAudio(enabled: Boolean) { isRecordAudio = enabled }
        @set:JvmName("setRecordAudioValue")
        var recordAudio: Boolean by pref("record_audio", true)

        // Read-only here. Each getter returns its default (720, 30, 6_000_000, 60, 2, 0) until the
        // key is stored.
        val recorderResolution: Int by pref("recorder_resolution", 720)
        @JvmName("recorderResolutionFn") fun getRecorderResolution() = recorderResolution
        val recorderFps: Int by pref("recorder_fps", 30)
        @JvmName("recorderFpsFn") fun getRecorderFps() = recorderFps
        val recorderBitrate: Int by pref("recorder_bitrate", 6_000_000)
        @JvmName("recorderBitrateFn") fun getRecorderBitrate() = recorderBitrate
        val recorderLength: Int by pref("recorder_length", 60)
        @JvmName("recorderLengthFn") fun getRecorderLength() = recorderLength
        val recorderOrientation: Int by pref("recorder_orientation", 2)
        @JvmName("recorderOrientationFn") fun getRecorderOrientation() = recorderOrientation
        val recorderQuality: Int by pref("recorder_quality", 0)
        @JvmName("recorderQualityFn") fun getRecorderQuality() = recorderQuality
        // These keys have no property here; they are read directly with a default of 0.
        fun getRecorderMode(): Int = PrefStore.getValue(0, "recorder_mode") ?: 0
        fun getStreamCameraMode(): Int = PrefStore.getValue(0, "stream_camera_mode") ?: 0

        // An absent key reads 3.
        var countdownTime: Int by pref("countdown_time", 3)
        @JvmName("countdownTimeFn") fun getCountdownTime() = countdownTime
        @JvmName("setCountdownTimeFn") fun setCountdownTime(seconds: Int) { countdownTime = seconds }

        // Both volumes read 100 until a value is stored.
        val gameVolume: Int by pref("game_volume", 100)
        @JvmName("gameVolumeFn") fun getGameVolume() = gameVolume
        val micVolume: Int by pref("mic_volume", 100)
        @JvmName("micVolumeFn") fun getMicVolume() = micVolume

        val isCameraOverlay: Boolean by pref("camera_overlay", false)
        @JvmName("isCameraOverlayFn") fun isCameraOverlay() = isCameraOverlay
        // getIsCameraOverlay returns the same value as isCameraOverlay, under a second call name.
        fun getIsCameraOverlay() = isCameraOverlay
        val isFloatingIcon: Boolean by pref("floating_icon", true)
        @JvmName("isFloatingIconFn") fun isFloatingIcon() = isFloatingIcon
        fun getIsFloatingIcon() = isFloatingIcon
        val isAutoRecorderEnabled: Boolean by pref("auto_recorder_enabled", false)
        @JvmName("isAutoRecorderEnabledFn") fun isAutoRecorderEnabled() = isAutoRecorderEnabled
        val isRecorderShakeSave: Boolean by pref("recorder_shake_save", false)
        @JvmName("isRecorderShakeSaveFn") fun isRecorderShakeSave() = isRecorderShakeSave
        val isRecorderAutoStart: Boolean by pref("recorder_auto_start", false)
        @JvmName("isRecorderAutoStartFn") fun isRecorderAutoStart() = isRecorderAutoStart
        // An absent key reads false.
        fun isAudioBufferEnabled(): Boolean = PrefStore.getValue(false, "audio_buffer_enabled") ?: false
    }

    object StreamPrefs {
        /**
         * Stream defaults are "stream_screen", 720 and 4_000_000 when the keys are absent.
         */
        val streamType: String by pref("stream_type", "stream_screen")
        @JvmName("streamTypeFn") fun getStreamType() = streamType
        val streamResolution: Int by pref("stream_resolution", 720)
        @JvmName("streamResolutionFn") fun getStreamResolution() = streamResolution
        val streamBitrate: Int by pref("stream_bitrate", 4_000_000)
        @JvmName("streamBitrateFn") fun getStreamBitrate() = streamBitrate

        val isDropNft: Boolean by pref("drop_nft", false)
        @JvmName("isDropNftFn") fun isDropNft() = isDropNft
        /** The stream settings screen keeps this switch under "drop_nft". */
        fun isCameraOverlay() = isDropNft
        var isStreamOverlayEnabled: Boolean by pref("enable_stream_overlay", false)

        var isTwitchConnected: Boolean by pref("twitch_connected", false)
        /**
         * The JVM setter of isTwitchConnected is setTwitchConnected, hence the renamed function.
         */
        @JvmName("setTwitchConnectedFn") fun setTwitchConnected(connected: Boolean) { isTwitchConnected = connected }
        var twitchToken: String by pref("twitch_token", "")
        @JvmName("twitchTokenFn") fun getTwitchToken() = twitchToken
        @JvmName("setTwitchTokenFn") fun setTwitchToken(token: String) { twitchToken = token }
        val twitchUserId: String by pref("twitch_user_id", "")
        @JvmName("twitchUserIdFn") fun getTwitchUserId() = twitchUserId
        val twitchUserName: String by pref("twitch_user_name", "")
        val twitchStreamKey: String by pref("twitch_stream_key", "")
        @JvmName("twitchStreamKeyFn") fun getTwitchStreamKey() = twitchStreamKey

        /**
         * Shares "youtube_connected" with youtubeConnected below. The second setter's JVM name is
         * changed to avoid the clash, as with record_microphone.
         */
        var isYoutubeConnected: Boolean by pref("youtube_connected", false)
        @JvmName("isYoutubeConnectedFn") fun isYoutubeConnected() = isYoutubeConnected
        @set:JvmName("setYoutubeConnectedValue")
        var youtubeConnected: Boolean by pref("youtube_connected", false)
        var youtubeToken: String by pref("youtube_token", "")
        @JvmName("youtubeTokenFn") fun getYoutubeToken() = youtubeToken
        val youtubeUserId: String by pref("youtube_user_id", "")
        @JvmName("youtubeUserIdFn") fun getYoutubeUserId() = youtubeUserId

        var facebookToken: String by pref("facebook_token", "")
        @JvmName("facebookTokenFn") fun getFacebookToken() = facebookToken
        @JvmName("setFacebookTokenFn") fun setFacebookToken(token: String) { facebookToken = token }
        val facebookUserId: String by pref("facebook_user_id", "")
        @JvmName("facebookUserIdFn") fun getFacebookUserId() = facebookUserId
        val facebookLivevideoId: String by pref("facebook_livevideo_id", "")
        @JvmName("facebookLivevideoIdFn") fun getFacebookLivevideoId() = facebookLivevideoId

        /**
         * Both custom destinations are read-only here and read "" until their keys are written.
         */
        val custom1RtmpUrl: String by pref("custom1_rtmp_url", "")
        @JvmName("custom1RtmpUrlFn") fun getCustom1RtmpUrl() = custom1RtmpUrl
        val custom1RtmpKey: String by pref("custom1_rtmp_key", "")
        @JvmName("custom1RtmpKeyFn") fun getCustom1RtmpKey() = custom1RtmpKey
        val custom2RtmpUrl: String by pref("custom2_rtmp_url", "")
        @JvmName("custom2RtmpUrlFn") fun getCustom2RtmpUrl() = custom2RtmpUrl
        val custom2RtmpKey: String by pref("custom2_rtmp_key", "")
        @JvmName("custom2RtmpKeyFn") fun getCustom2RtmpKey() = custom2RtmpKey
    }

    object CountryPrefs {
        /**
         * UserPrefs.getCountryCode and setCountryCode read and write this property.
         */
        var countryCode: String by pref("country_code", "")
        @JvmName("countryCodeFn") fun getCountryCode() = countryCode
        val customUserProfileUserId: String by pref("custom_user_profile_userid", "")
        val customUserProfileUsername: String by pref("custom_user_profile_username", "")
    }

    object BraleVexPrefs {
        /**
         * The group id reads "" when absent. The name is only written here.
         */
        fun getBraleVexGroupId(): String = PrefStore.getValue("", "bralevex_group_id") ?: ""
        fun setBraleVexGroupId(id: String) = PrefStore.putValue(id, "bralevex_group_id")
        fun setBraleVexGroupName(name: String) = PrefStore.putValue(name, "bralevex_group_name")
    }

    object VocalPrefs {
        val vocalToken: String by pref("vocal_token", "")
        @JvmName("vocalTokenFn") fun getVocalToken() = vocalToken
        /**
         * A Float default converts any stored Number with toFloat. An absent key gives 0f.
         */
        fun getVocalCreditBalance(): Float = PrefStore.getValue(0f, "vocal_credit_balance") ?: 0f
    }

    object UsagePrefs {
        /**
         * Writes true; nothing in this object clears it.
         */
        fun setUsagePermissionGiven() = PrefStore.putValue(true, "usage_permission_given")
    }
}
