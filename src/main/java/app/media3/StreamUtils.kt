/*
 * Utility functions for the recorder and streaming features: failure reporting, analytics
 * parameters built from saved settings, screen and capture sizing, preference-backed key lists,
 * device checks, overlay WebView setup and small UI helpers. Both failure reporters follow the
 * same path: log the exception, send an analytics event built from buildStreamParams or
 * buildRecorderParams plus an error_type, post a runnable to the main looper, then upload logcat
 * when a Remote Config flag is on. Most values are read from UserPrefs and PrefStore at call time,
 * so results follow whatever settings are saved at that moment. updateYoutubeRtmpKeys writes the
 * same comma-separated preference that youtubeRtmpKeys reads.
 */
package app.media3

import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothProfile
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Color
import android.media.AudioDeviceInfo
import android.media.AudioManager
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.telephony.TelephonyManager
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.util.DisplayMetrics
import android.util.Log
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView

import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

import com.cyderen.base.data.models.Glip

import glip.gg.R

import java.io.IOException
import java.util.ArrayList
import java.util.HashMap
import java.util.LinkedHashMap

import kotlin.math.roundToInt

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

import analytics.AnalyticsManager
import app.callbacks7.getVideoDuration
import app.callbacks7.getVideoThumbnail
import app.callbacks7.saveBitmap
import com.google.firebase.remoteconfig.FirebaseRemoteConfig as RemoteConfig
import app.media4.buildImagePath
import app.media4.UiUtils
import app.media4.PermissionHelper
import app.window.layout.TaskRunnable
import app.dispatch5.TaskActionRunnable
import app.media4.deleteMedia
import app.prefs.PrefStore
import app.prefs.UserPrefs
import app.rewards.Tier
import app.clicks2.StreamProvider
import io.reactivex.rxjava3.internal.operators.observable.ObservableSubscribeOn as SubscribeOn
import io.reactivex.rxjava3.internal.operators.observable.ObservableOnErrorComplete as SearchObservable
import com.anggrayudi.storage.file.DocumentFileCompat as DocumentFileUtils
import display.size.Size2 as Size
import video.encoder.VideoUtils
import tv.heyo.app.BaseActivity
import tv.heyo.app.HeyoApplication
import tv.heyo.app.creator.creator.FloatingBubbleService
import tv.heyo.app.creator.creator.ScreenRecorder
import tv.heyo.app.creator.creator.StreamRecorder
import tv.heyo.app.feature.GlipAccessibilityService
import tv.heyo.app.logging.DevLogger
import tv.heyo.app.feature.chat.requireLogin
import retrofit2.HttpException

/**
 * Adds the system-bar-background flag because Android ignores statusBarColor unless the window
 * draws its own bar background; the colour resource is resolved through the window's own context.
 */
fun applyStatusBarColor(@ColorRes color: Int, window: Window) {
	window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
	window.statusBarColor = ContextCompat.getColor(window.context, color)
}

/**
 * Sends "stream_start_failure" under the "stream" category, with error_type set to the lower-cased
 * enum name, so an error type FOO is reported as "foo" and its log is uploaded as "foo.txt".
 */
fun reportStreamStartFailure(context: Context, source: String, recorderType: String, e: Exception, errorType: StreamRecorder.ErrorType) {
	e.logException()

	AnalyticsManager.logEventWithCategory("stream_start_failure", "stream", buildStreamParams(source, recorderType).apply {
		put("error_type", errorType.name.lowercase())
	})

	// The per-type text is TaskRunnable's stream-error branch.
	Handler(Looper.getMainLooper()).post(TaskRunnable(4, errorType, context))

	// The same Remote Config flag also gates the upload in reportRecorderStartFailure, so one
	// switch turns on log collection for both reporters.
	if (RemoteConfig.getInstance().getBoolean("collect_recorder_start_logs")) {
		IssueReporter.uploadLogcat("${errorType.name.lowercase()}.txt")
	}
}

/**
 * Each call builds a new map, so callers can add keys such as error_type without changing other
 * reports. Most values are sent as strings, but a few are Booleans. stream_quality is the bitrate
 * in whole Mbps by integer division: 6_500_000 gives "6". A null source is left out, and
 * streamProvider is joined with the default ", " separator.
 */
fun buildStreamParams(source: String?, recorderType: String, streamProvider: List<String>? = null): HashMap<String, Any?> {
	val params = hashMapOf<String, Any?>(
	    "youtube_channel_id" to (PrefStore.getValue("", "youtube_channel_id") ?: ""),
	    "stream_fps" to UserPrefs.RecorderPrefs.recorderFps.toString(),
	    "stream_device_audio" to UserPrefs.RecorderPrefs.isRecordAudio.toString(),
	    "stream_orientation" to UserPrefs.RecorderPrefs.recorderOrientation.toString(),
	    "stream_show_camera_overlay" to UserPrefs.RecorderPrefs.isCameraOverlay.toString(),
	    "stream_mic_audio" to UserPrefs.RecorderPrefs.isRecordMicrophone.toString(),
	    "mic_volume" to UserPrefs.RecorderPrefs.micVolume.toString(),
	    "device_volume" to UserPrefs.RecorderPrefs.gameVolume.toString(),
	    "battery_optimisation" to PrefStore.getValue(false, "battery_permission_given")!!,
	    "save_location" to UserPrefs.RecorderPrefs.storageLocation,
	    "accessibility_permission" to isAccessibilityServiceEnabled(HeyoApplication.getInstance()),
	    "drop_nft" to UserPrefs.StreamPrefs.isDropNft,
	    "stream_quality" to (UserPrefs.StreamPrefs.streamBitrate / 1000000).toString(),
	    "stream_resolution" to UserPrefs.StreamPrefs.streamResolution.toString(),
	    "stream_overlay_enabled" to UserPrefs.StreamPrefs.isStreamOverlayEnabled
	)
	source?.let { params["source"] = it }
	params["recorder_type"] = recorderType
	streamProvider?.let { params["stream_provider"] = it.joinToString() }
	return params
}

/**
 * Converts the object recursively into a LinkedHashMap that keeps the order given by keys().
 * Nested objects become maps, arrays become ArrayLists, and JSONObject.NULL becomes Kotlin null.
 * For example, {"a":[1,null,{"b":2}]} becomes {a=[1, null, {b=2}]}.
 */
@Throws(JSONException::class)
fun JSONObject.jsonToMap(): LinkedHashMap<String, Any?> =
	keys().asSequence().map { it }.associate { key ->
		key to when (val value = get(key)) {
			is JSONArray -> ArrayList<Any?>().apply {
				for (index in 0 until value.length()) {
					add(
						when (val element = value[index]) {
							is JSONObject -> element.jsonToMap()
							JSONObject.NULL -> null
							else -> element
						}
					)
				}
			}
			is JSONObject -> value.jsonToMap()
			JSONObject.NULL -> null
			else -> value
		}
	}.toMap(LinkedHashMap())

/**
 * available_storage is the free space in whole MB on the saved location: the primary volume for
 * "Device Storage", or the first SD card id for "SD Card". Any other value, or no SD card, takes
 * the -1 branch before the division. 5_368_709_120 free bytes are reported as 5120.
 */
fun reportCreateVideoFailure(context: Context, videoUri: String?, error: String, recorderType: String) {
	AnalyticsManager.logEventWithCategory("create_video_fail", "recorder", hashMapOf<String, Any?>(
	    "recorder_type" to recorderType,
	    "error_type" to error,
	    "available_storage" to when (UserPrefs.RecorderPrefs.storageLocation) {
	        "Device Storage" -> DocumentFileUtils.getFreeSpace(context, "primary")
	        "SD Card" -> DocumentFileUtils.getSdCardIds(context).firstOrNull()?.let { DocumentFileUtils.getFreeSpace(context, it) } ?: -1L
	        else -> -1L
	    } / 1024 / 1024
	))

	// The log file name is the error text with spaces replaced by underscores, so "disk full" is
	// uploaded as "disk_full.txt".
	if (RemoteConfig.getInstance().getBoolean("collect_recorder_logs_v5"))
		IssueReporter.uploadLogcat("${error.replace(" ", "_")}.txt")

	// Deletes the partly written video so a failed capture leaves no file behind. A failure to
	// delete is logged and never thrown to the caller.
	videoUri?.let {
		try {
			deleteMedia(context, it, null)
		} catch (e: Exception) {
			e.logException()
		}
	}
}

/**
 * Only acts in landscape. In portrait it returns without clearing flags, so whatever flags were
 * set earlier stay in place.
 */
fun Activity.enterImmersiveMode() {
	if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
		val newUiOptions = (View.SYSTEM_UI_FLAG_FULLSCREEN
				or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
				or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
				or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
				or View.SYSTEM_UI_FLAG_IMMERSIVE
				or View.SYSTEM_UI_FLAG_LAYOUT_STABLE)
		window.decorView.systemUiVisibility = newUiOptions
	}
}

/**
 * Uses Resources.getSystem(), so the size comes from the whole display, not the app window. The
 * width is half the screen, and the height is that half times 0.6111111, truncated to an Int.
 */
val halfWidthSize: Pair<Int, Int>
get() {
	val width = Resources.getSystem().displayMetrics.widthPixels.toFloat()
	val half = width / 2
	val height = half * 0.6111111f
	return Pair(half.toInt(), height.toInt())
}

/**
 * Takes 48 dp off the screen width, splits the rest into three columns and gives each a 9:16
 * height. At 1080 px wide and 420 dpi this is 1080 − 126 = 954, then 318 wide and 178 high
 * (178.875 truncated).
 */
val gridThumbnailSize: Pair<Int, Int>
get() {
	val width = (Resources.getSystem().displayMetrics.widthPixels - dpToPx(48f)).toFloat()
	val half = width / 3
	val height = half * 0.5625F
	return Pair(half.toInt(), height.toInt())
}

/**
 * Scales by densityDpi / 160 and rounds. 48 dp at 420 dpi gives 48 × 2.625 = 126 px.
 */
fun dpToPx(dp: Float): Int {
	val metrics = Resources.getSystem().displayMetrics
	return dp.times((metrics.densityDpi.toFloat() / DisplayMetrics.DENSITY_DEFAULT)).roundToInt()
}

/**
 * A thumbnail failure is only logged, and the Glip is still built with thumbFile's path, which may
 * then point to no file. An empty string is used only when no path could be built.
 * getVideoDuration runs outside the try, so its exceptions reach the caller. A null startTime
 * falls back to the current time.
 */
fun buildClipGlip(context: BaseActivity, videoUri: String, clipId: String, startTime: Long?): Glip {
	val thumbFile = buildImagePath(context, "thumb", clipId, ".jpg")

	try {
		val thumbnailBitmap = getVideoThumbnail(context, videoUri)
		if (thumbFile != null && thumbnailBitmap != null) {
			saveBitmap(thumbnailBitmap, thumbFile)
		}
	} catch (e: Exception) {
		e.printStackTrace()
		e.logException()
	}

	return Glip(
	    type = "clip",
	    id = clipId,
	    url = videoUri,
	    thumbnail = thumbFile ?: "",
	    duration = getVideoDuration(
	        context,
	        videoUri
	    ), timestamp = startTime ?: System.currentTimeMillis(),
	    isLocalGlip = true
	)
}

/**
 * Turns milliseconds into "MM:SS" with minutes not capped at 60: 3_725_000 ms is 3725 s, which
 * gives "62:05".
 */
fun Long.formatDuration(): String {
	val seconds = this / 1000
	val minutes = seconds / 60
	val remainingSeconds = seconds % 60
	return "%02d:%02d".format(minutes, remainingSeconds)
}

val Context.rotatedDisplayMetrics: DisplayMetrics
get() {
	// Works on a copy so the context's shared DisplayMetrics are never changed by the swap below.
	val metrics = DisplayMetrics()
		.also { it.setTo(resources.displayMetrics) }

	// Width and height are swapped when the current configuration orientation differs from the
	// saved recorder orientation, so a 1080×2340 portrait screen reports 2340×1080 for a landscape
	// recording.
	val isRotated = resources.configuration.orientation != UserPrefs.RecorderPrefs.recorderOrientation

	if (isRotated) {
		metrics.heightPixels = resources.displayMetrics.widthPixels
		metrics.widthPixels = resources.displayMetrics.heightPixels
	}

	return metrics
}

/**
 * Returns null when the asset cannot be opened or read. use closes the reader in both the success
 * and failure cases.
 */
fun Context.readAssetText(fileName: String): String? {
	try {
		return assets.open(fileName).bufferedReader().use { it.readText() }
	} catch (e: IOException) {
		e.printStackTrace()
	}
	return null
}

/**
 * Returns two drawable resource ids: first the earn item background, then the lootbox background.
 * Any tier string other than silver, gold or diamond gets the spin pair.
 */
fun getLootboxBackgroundSizes(lootboxTier: String): Pair<Int, Int> {
	return when (lootboxTier) {
		Tier.SILVER.type -> Pair(R.drawable.earn_item_silver_bg, R.drawable.bg_silver_lootbox)
		Tier.GOLD.type -> Pair(R.drawable.earn_item_gold_bg, R.drawable.bg_gold_lootbox)
		Tier.DIAMOND.type -> Pair(R.drawable.earn_item_diamond_bg, R.drawable.bg_diamond_lootbox)
		else -> Pair(R.drawable.earn_item_spin_bg, R.drawable.bg_spin_lootbox)
	}
}

/**
 * The step grows with the current bitrate: 10_000_000 drops to 8_000_000, 16_000_000 drops to
 * 12_000_000, and anything under 4_000_000 drops by 333_333.
 */
fun Int.scaleBitrateDown(): Int {
	val step = when {
		this >= 16000_000 -> 4000_000
		this >= 8000_000 -> 2000_000
		this >= 4000_000 -> 1000_000
		else -> 333_333
	}
	return this - step
}

/**
 * Parses the comma-separated preference, trimming each id and dropping empty ones, so an unset
 * preference yields an empty set. Each read builds a new set, and changing that set does not write
 * back to the preference.
 */
val likedScholarshipVideos: Set<String>
	get() = (PrefStore.getValue("", "scholarship_liked_video") ?: "")
		.split(",")
		.map(String::trim)
		.filter(String::isNotEmpty)
		.toMutableSet()

/**
 * Only applies on screens narrower than 720 px. There, 1080 first becomes 720 and then, by the
 * second check, 480, so both 1080 and 720 end at 480. Other values, and any value on wider
 * screens, are returned unchanged.
 */
fun Int.clampResolution(context: Context): Int {
	var resolution = this
	if (context.resources.displayMetrics.widthPixels < 720 &&
		context.resources.displayMetrics.widthPixels != 720 && resolution == 1080) {
		resolution = 720
	}
	return if (context.resources.displayMetrics.widthPixels < 720 && context.resources.displayMetrics.widthPixels != 720 && resolution == 720) {
		480
	} else
		resolution
}

/**
 * The widescreen flag is true when the metrics are taller than wide. The display size is scaled to
 * fit the ideal size for the resolution, and only the height is then adjusted; the width is kept
 * as scaled.
 */
fun DisplayMetrics.computeCaptureSize(resolution: Int): Size {
	val widescreen = this.heightPixels > this.widthPixels
	val ideal = VideoUtils.sizeForResolution(resolution, widescreen)
	var videoSize = Size(this.widthPixels, this.heightPixels)
	videoSize = VideoUtils.scaleToFit(videoSize, ideal)

	var y = videoSize.height

	// Round the height down to a multiple of 16
	if(y % 16 != 0) {
		// For example, a height of 1080 leaves a remainder of 8, so 1080 / 16 = 67 and the height
		// becomes 1072.
		val x = y / 16
		Log.d("tv.heyo.app.creator.creator.f", "$y not divisible by 16")
		y = 16 * x
		Log.d("tv.heyo.app.creator.creator.f", "Maximum possible height is $y")
	}
	return Size(videoSize.width, y)
}

/**
 * Unlike likedScholarshipVideos, this keeps the saved order and any duplicates. Each read returns
 * a new list.
 */
val youtubeRtmpKeys: ArrayList<String>
	get() {
		val rtmpKeys = PrefStore.getValue("", "youtube_rtmp_keys") ?: ""
		return ArrayList(rtmpKeys.split(",").map { it.trim() }.filter { it.isNotEmpty() })
	}

/**
 * A missing ACCESSIBILITY_ENABLED setting counts as off. When accessibility is on, the app's
 * service counts as enabled if its flattened component name appears anywhere in the
 * enabled-services string; this is a substring match.
 */
fun isAccessibilityServiceEnabled(context: Context): Boolean {
	var accessibilityEnabled = 0
	try {
		accessibilityEnabled = Settings.Secure.getInt(context.contentResolver, Settings.Secure.ACCESSIBILITY_ENABLED)
	} catch (e: Settings.SettingNotFoundException) {
		e.printStackTrace()
	}
	if (accessibilityEnabled == 1) {
		val service = ComponentName(context.applicationContext, GlipAccessibilityService::class.java)
		val settingValue = Settings.Secure.getString(context.contentResolver, Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES)
		return settingValue != null && settingValue.contains(service.flattenToString())
	}
	return false
}

/**
 * A device with no adapter, a disabled adapter, or a SecurityException from a missing Bluetooth
 * permission all give false.
 */
val isBluetoothHeadsetConnected: Boolean
	get() = try {
		val bluetoothAdapter = BluetoothAdapter.getDefaultAdapter()
		bluetoothAdapter?.isEnabled == true && bluetoothAdapter.getProfileConnectionState(BluetoothProfile.HEADSET) == BluetoothProfile.STATE_CONNECTED
	} catch (e: SecurityException) {
		e.printStackTrace()
		false
	}

/**
 * Each call also saves the network country code into CountryPrefs. The code is compared to "in"
 * ignoring case, so an empty code from no network gives false.
 */
fun isDeviceInIndia(context: Context): Boolean {
	val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
	val countryCode = telephonyManager.networkCountryIso
	UserPrefs.CountryPrefs.countryCode = countryCode
	return countryCode.equals("in", ignoreCase = true)
}

val isStreamConfigured: Boolean
	get() = UserPrefs.isLogin && UserPrefs.userId.isNotEmpty()

/**
 * Scans only input devices for wired headphone or headset types. It returns true on the first
 * match and false when none match.
 */
fun hasWiredHeadset(context: Context): Boolean {
	val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
	val inputDevices = audioManager.getDevices(AudioManager.GET_DEVICES_INPUTS)
	for (device in inputDevices) {
		if (device.type == AudioDeviceInfo.TYPE_WIRED_HEADPHONES
			|| device.type == AudioDeviceInfo.TYPE_WIRED_HEADSET)
			return true
	}
	return false
}

/**
 * The predicate accepts every Throwable, so any upstream error ends the observable as a normal
 * completion and subscribers never see onError.
 */
fun <T : Any> SubscribeOn<T>.toSearchObservable(): SearchObservable<T> {
	return SearchObservable(this) { _: Throwable? -> true }
}

/**
 * Any failure to start the activity, such as no app handling the URI, is caught and only printed.
 */
fun openUrlInBrowser(context: Context, url: String) {
	try {
		context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
	} catch (e: Exception) {
		e.printStackTrace()
	}

}

/**
 * FloatingBubbleService.isStreaming picks both the parameter set and the event name, but the
 * category stays "recorder" in both cases. This differs from reportStreamStartFailure, which sends
 * "stream". The final DevLogger call records the lower-cased error type.
 */
fun reportRecorderStartFailure(context: Context, source: String, recorderType: String, e: Exception, errorType: ScreenRecorder.ErrorType) {
	e.logException()
	val params = if (FloatingBubbleService.isStreaming) buildStreamParams(source, recorderType) else
		buildRecorderParams(source, recorderType)
	AnalyticsManager.logEventWithCategory(if (FloatingBubbleService.isStreaming) "stream_start_failure"
	else "recorder_start_failure", "recorder", params.apply {
		put("error_type", errorType.name.lowercase())
	})

	// Posted to the main looper so the toast works even when the failure is reported from a worker
	// thread.
	// The per-type text is TaskActionRunnable's recorder-error branch.
	Handler(Looper.getMainLooper()).post(TaskActionRunnable(8, errorType, context))

	if (RemoteConfig.getInstance().getBoolean("collect_recorder_start_logs")) {
		IssueReporter.uploadLogcat("${errorType.name.lowercase()}.txt")
	}

	DevLogger.logEvent("recorder_start_failure: ${errorType.name.lowercase()}")
}

/**
 * Mirrors buildStreamParams for recordings. recorder_quality is the recorder bitrate in whole
 * Mbps, and this builder takes no stream provider.
 */
fun buildRecorderParams(source: String?, recorderType: String): HashMap<String, Any?> {
	val params = hashMapOf<String, Any?>(
	    "auto_start" to UserPrefs.RecorderPrefs.isAutoRecorderEnabled,
	    "recorder_fps" to UserPrefs.RecorderPrefs.recorderFps.toString(),
	    "recorder_length" to UserPrefs.RecorderPrefs.recorderLength.toString(),
	    "recorder_resolution" to UserPrefs.RecorderPrefs.recorderResolution.toString(),
	    "record_device_audio" to UserPrefs.RecorderPrefs.isRecordAudio.toString(),
	    "recorder_quality" to (UserPrefs.RecorderPrefs.recorderBitrate / 1000000).toString(),
	    "recorder_orientation" to UserPrefs.RecorderPrefs.recorderOrientation.toString(),
	    "recorder_shake_save" to UserPrefs.RecorderPrefs.isRecorderShakeSave.toString(),
	    "recorder_show_camera_overlay" to UserPrefs.RecorderPrefs.isCameraOverlay.toString(),
	    "record_mic_audio" to UserPrefs.RecorderPrefs.isRecordMicrophone.toString(),
	    "mic_volume" to UserPrefs.RecorderPrefs.micVolume.toString(),
	    "device_volume" to UserPrefs.RecorderPrefs.gameVolume.toString(),
	    "battery_optimisation" to PrefStore.getValue(false, "battery_permission_given")!!,
	    "save_location" to UserPrefs.RecorderPrefs.storageLocation,
	    "countdown_time" to UserPrefs.RecorderPrefs.countdownTime,
	    "floating_start_button" to UserPrefs.RecorderPrefs.isFloatingIcon,
	    "accessibility_permission" to
		    isAccessibilityServiceEnabled(HeyoApplication.getInstance())
	)
	source?.let { params["source"] = it }
	params["recorder_type"] = recorderType
	return params
}

/**
 * Only CUSTOM1 and CUSTOM2 supply a URL and key. For any other provider the URL stays empty, so
 * nothing is saved. Keys go through a set, so a repeated key is not stored twice. A saved "a, b"
 * plus a new key "c" is written back as "a,b,c".
 */
fun StreamProvider.updateYoutubeRtmpKeys() {
	var rtmpUrl = ""
	var rtmpKey = ""
	if (this == StreamProvider.CUSTOM1) {
		rtmpUrl = UserPrefs.StreamPrefs.custom1RtmpUrl
		rtmpKey = UserPrefs.StreamPrefs.custom1RtmpKey
	}
	if (this == StreamProvider.CUSTOM2) {
		rtmpUrl = UserPrefs.StreamPrefs.custom2RtmpUrl
		rtmpKey = UserPrefs.StreamPrefs.custom2RtmpKey
	}
	val rtmpKeys = youtubeRtmpKeys.toMutableSet()
	if (rtmpUrl.contains("youtube")) {
		rtmpKeys.add(rtmpKey)
		PrefStore.putValue(rtmpKeys.filter(String::isNotEmpty).joinToString(","), "youtube_rtmp_keys")
	}
}

/**
 * Leaves the WebView untouched unless the overlay is enabled and its URL preference is non-empty.
 * The transparent background lets the page sit over the stream. Initial scale 1 with a wide
 * viewport and overview mode fits the page to the view's width. Autoplay is allowed without a user
 * gesture.
 */
fun WebView.setupStreamOverlayWebView() {
	val url = PrefStore.getValue("", "stream_overlay_url")

	if (UserPrefs.StreamPrefs.isStreamOverlayEnabled && url != null && url.isNotEmpty()) {
		this.setBackgroundColor(Color.TRANSPARENT)
		setInitialScale(1)
		settings.apply {
			useWideViewPort = true
			loadWithOverviewMode = true
			mediaPlaybackRequiresUserGesture = false
		}
		WebViewHelper.setUpWebViewWithoutActivity(context, this)
		// The client is set before loadUrl, so onPageFinished also fires for the first load.
		webViewClient = object : WebViewClient() {
			override fun onPageFinished(view: WebView, url: String) {
				// After every finished page load, the page's callbackCurrentOrientation function
				// receives the saved recorder orientation as a quoted string, and then the native
				// support script is injected.
				loadUrl("javascript: callbackCurrentOrientation('${UserPrefs.RecorderPrefs.recorderOrientation}')")
				WebViewHelper.injectNativeSupportScript(this@setupStreamOverlayWebView)
			}

			/**     For API < 23      */
			override fun onReceivedError(view: WebView, errorCode: Int, description: String, failingUrl: String) {
				super.onReceivedError(view, errorCode, description, failingUrl)
			}

			/**     For API >= 23      */
			override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
				super.onReceivedError(view, request, error)
			}
		}
		this@setupStreamOverlayWebView.loadUrl(url)
	}
}

/**
 * Puts the label on the first line in the view's default colour and the value on the second line
 * in icon_secondary. The colour span covers the whole value.
 */
fun setLabelValueText(label: String, value: String, view: TextView) {
	val spannableBuilder = SpannableStringBuilder()
	val valueLen = value.length
	val valueColor = view.context.resources.getColor(R.color.icon_secondary)
	val labelSpannable = SpannableString(label)
	val valueSpannable = SpannableString(value)
	valueSpannable.setSpan(ForegroundColorSpan(valueColor), 0, valueLen, 0)

	spannableBuilder.append(labelSpannable)
	spannableBuilder.append("\n")
	spannableBuilder.append(valueSpannable)

	view.text = spannableBuilder
}

/** Opens the login screens, from [source]; nothing runs after the login. */
fun showLoginOptions(context: Context, source: String) {
	context.requireLogin(source) {}
}

/** The server's message in an HTTP error's body, else the error's own message. */
fun httpErrorMessage(error: HttpException): String {
	// The error body is read inside a try, and any failure while reading it becomes null.
	val body = try {
		error.response()?.errorBody()?.string()
	} catch (e: Exception) {
		null
	}
	// A body that is not JSON, or has no "message" field, gives null or an empty string. In that
	// case the HTTP error's own message is used instead. A body of {"message":"Quota exceeded"}
	// returns "Quota exceeded".
	val message = body?.let { runCatching { JSONObject(it).optString("message") }.getOrNull() }
	return if (message.isNullOrEmpty()) error.message() else message
}

/** Opens the system's accessibility settings, where the recorder's service is switched on. */
fun triggerAccessibilityPermission(activity: Activity) {
	activity.startActivity(Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS))
}

/**
 * Asks for the storage permission that saving recordings needs; [onGranted] runs once it is held. The caller keeps the
 * returned callback until then: PermissionHelper holds it only weakly.
 */
fun triggerStoragePermission(activity: Activity, onGranted: () -> Unit): PermissionHelper.PermissionCallback {
	// A denial does nothing, so onGranted may never run and the caller gets no signal.
	val callback = object : PermissionHelper.PermissionCallback {
		override fun onPermissionGranted(permissions: Array<String>) = onGranted()

		override fun onPermissionDenied(permissions: Array<String>) {}
	}
	PermissionHelper.requestPermissions(activity, PermissionHelper.storagePermissions, callback)
	return callback
}
