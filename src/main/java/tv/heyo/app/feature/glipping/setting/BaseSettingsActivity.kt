/*
 * Shows a settings screen for either recording or streaming, chosen by the SetupMode carried in
 * the intent's RecorderSettingsArgs. onCreate inflates the binding and wires rows to the audio,
 * video and additional settings screens. It also shows or hides views according to remote-config
 * flags and the chosen mode. Accessibility and battery-optimization state are checked in onCreate
 * and again in every onResume, so returning from system settings refreshes the buttons and enabled
 * controls. Subclasses must call super.onCreate before using binding, because binding is assigned
 * there.
 */
package tv.heyo.app.feature.glipping.setting

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.os.PowerManager
import android.util.Log
import androidx.annotation.CallSuper
import app.chat.callbacks.MessageDatabase
import app.selvedex.ui.RecorderButtonHelper
import app.media3.triggerAccessibilityPermission
import app.media3.triggerStoragePermission
import app.media3.isAccessibilityServiceEnabled
import app.media3.hide
import app.media3.show2
import app.media4.PermissionHelper
import app.prefs.PrefStore
import app.prefs.UserPrefs
import com.google.firebase.remoteconfig.FirebaseRemoteConfig as RemoteConfig2
import app.ui.binding.ClipSettingsBindingBase
import app.ui.publish.RecorderSettingsViewModel
import glip.gg.BuildConfig
import glip.gg.R
import org.koin.androidx.viewmodel.ext.android.viewModel
import tv.heyo.app.BaseActivity
import tv.heyo.app.feature.chat.getCurrentUserId
import tv.heyo.app.feature.chat.getFragmentArgs
import tv.heyo.app.feature.chat.withArgs
import tv.heyo.app.feature.glipping.AdditionalSettingsActivity
import tv.heyo.app.feature.glipping.RecorderAutoCloseBatteryInfo
import java.util.Locale

/**
 * Activity to set the initial parameters for glipping
 */
open class BaseSettingsActivity : BaseActivity() {
	/**
	 * Assigned in onCreate; reading it before super.onCreate has run throws
	 * UninitializedPropertyAccessException.
	 */
	lateinit var binding: ClipSettingsBindingBase
	/**
	 * Keeps the callback returned by triggerStoragePermission referenced while the request is
	 * pending; it is replaced on every click.
	 */
	private var storagePermissionCallback: PermissionHelper.PermissionCallback? = null
	val viewModel: RecorderSettingsViewModel by viewModel()
	/**
	 * Lazy, so the intent is read only when recorderArgs is first used, which onCreate does at the
	 * when over recorderArgs.type.
	 */
	val recorderArgs: RecorderSettingsArgs by lazy {
		intent.getFragmentArgs()
	}
	private var initialized = false
	private var powerManager: PowerManager? = null

	@CallSuper
	override fun onCreate(savedInstanceState: Bundle?) {

		super.onCreate(savedInstanceState)

		binding = ClipSettingsBindingBase.inflate(layoutInflater).apply {

			viewModel = this@BaseSettingsActivity.viewModel
			lifecycleOwner = this@BaseSettingsActivity

		}
		setContentView(binding.root)

		// Stored for updateBatteryPermission, whose non-restrictive branch does nothing while this
		// is null.
		powerManager = getSystemService(Context.POWER_SERVICE) as PowerManager


		RecorderButtonHelper.attachRecorderButton(binding.viewMobileGlipping,this,"recorder_settings")

		//init create direct group
		if (UserPrefs.isLogin) {
			MessageDatabase.loadDirectGroup(getCurrentUserId()) { }
		}

		// When the remote flag is off, the overlay is hidden and the stored "camera_overlay"
		// preference is forced to false.
		if (RemoteConfig2.getInstance().getBoolean("show_camera_overlay")) {
			binding.cameraOverlay.show2()
		} else {
			binding.cameraOverlay.hide()
			PrefStore.putValue(false,"camera_overlay")
		}

		updateBatteryPermission()

		// Without the accessibility service, the options and switch are disabled and unchecked,
		// and the button starts the permission flow; onResume repeats this check.
		if (isAccessibilityServiceEnabled(this)) {
			binding.btnAccessibilityPermission.root.hide()
			binding.optionsLayout.isEnabled = true
			binding.enableSwitch.isEnabled = true
		} else {
			binding.optionsLayout.isEnabled = false
			binding.enableSwitch.isEnabled = false
			binding.enableSwitch.isChecked = false
			binding.btnAccessibilityPermission.root.show2()
			binding.btnAccessibilityPermission.root.setOnClickListener {
				triggerAccessibilityPermission(this)
			}
		}

		binding.iconStart.setOnClickListener {

			finish()

		}

		binding.rowFour.setOnClickListener {
			startActivity(Intent(this, AudioSettingsActivity::class.java).withArgs(AudioSettingsActivity.AudioSettingsArgs(recorderArgs.type)))
		}

		binding.rowTwo.setOnClickListener{
			startActivity(Intent(this, VideoSettingsActivity::class.java).withArgs(VideoSettingsActivity.VideoSettingsArgs(recorderArgs.type)))
		}

		binding.btnAdditionalSettings.setOnClickListener {
			// The start of AdditionalSettingsActivity is passed to triggerStoragePermission as a
			// lambda, so the screen is not opened directly by this click.
			storagePermissionCallback = triggerStoragePermission(this) { startActivity(Intent(this, AdditionalSettingsActivity::class.java)) }
		}

		// For example, STREAM shows the stream tabs and hides the shortcut, shake-save and
		// additional-settings views, while RECORDER shows the recorder tabs and the shortcut
		// container.
		when (recorderArgs.type) {
			BaseSettingsActivity.SetupMode.RECORDER -> {
				binding.detailView.text = getString(R.string.launch_recorder)
				binding.recorderSettingsTabContainer.show2()
				binding.streamSettingsTabContainer.hide()
				binding.addShortcutContainer.show2()
				binding.labelView.text = getString(R.string.battery_permission_title)
			}
			BaseSettingsActivity.SetupMode.STREAM -> {
				binding.detailView.text = getString(R.string.add_title_desc_stream)
				binding.recorderSettingsTabContainer.hide()
				binding.streamSettingsTabContainer.show2()
				binding.addShortcutContainer.hide()
				binding.selectShakeSave.hide()
				binding.btnAdditionalSettings.hide()
				binding.labelView.text = getString(R.string.battery_permission_title_stream)
			}
		}
		if (RemoteConfig2.getInstance().getBoolean("show_ad_banner_settings") && !UserPrefs.isPremium) {
			binding.adViewContainer.hide()
		} else {
			binding.adViewContainer.hide()
		}



	}

	/**
	 * Clears PermissionHelper's stored references before the activity is torn down.
	 */
	override fun onDestroy() {
		PermissionHelper.clearReferences()
		super.onDestroy()
	}

	/**
	 * Runs after the user may have come back from system settings; reassigning binding.viewModel
	 * refreshes the bound views once accessibility is on.
	 */
	override fun onResume() {
		super.onResume()
		updateBatteryPermission()
		if (isAccessibilityServiceEnabled(this)) {
			binding.btnAccessibilityPermission.root.hide()
			binding.optionsLayout.isEnabled = true
			binding.enableSwitch.isEnabled = true
			binding.viewModel = viewModel
		} else {
			binding.btnAccessibilityPermission.root.show2()
			binding.optionsLayout.isEnabled = false
			binding.enableSwitch.isEnabled = false
			binding.enableSwitch.isChecked = false
		}
	}

	/**
	 * Takes one of two paths. If the lowercased manufacturer (Locale.ROOT, so "ABC" becomes "abc")
	 * is in RESTRICTIVE_BRANDS, the button is always shown and opens the brand info intent.
	 * Otherwise PowerManager is asked whether the app is exempt from battery optimization. The
	 * answer is saved under "battery_permission_given", and the button is shown only when the app
	 * is not exempt.
	 */
	fun updateBatteryPermission() {

		if (Build.MANUFACTURER.lowercase(Locale.ROOT) in RecorderAutoCloseBatteryInfo.RESTRICTIVE_BRANDS) {
			binding.btnBatteryPermission.show2()
			binding.btnBatteryPermission.setOnClickListener {
				try {
					startActivity(RecorderAutoCloseBatteryInfo.getIntent(this))
				} catch (e: Exception) {

					// A failure to start the intent is only logged, so the click does nothing
					// visible.
					Log.e("BATTERY", e.message.toString())
				}
			}
		} else {
			val pManager = powerManager
			if (pManager != null) {
				if (pManager.isIgnoringBatteryOptimizations(packageName)) {
					binding.btnBatteryPermission.hide()
					PrefStore.putValue(true,"battery_permission_given")
				} else {
					binding.btnBatteryPermission.show2()
					PrefStore.putValue(false,"battery_permission_given")
					binding.btnBatteryPermission.setOnClickListener {
						try {
							// Tries the newer settings intent first and falls back to the older
							// one only if starting the newer one throws.
							startActivity(RecorderAutoCloseBatteryInfo.newImplementationIntent(packageName))
						} catch (e: Exception) {
							if (BuildConfig.DEBUG) e.printStackTrace()
							try {
								startActivity(RecorderAutoCloseBatteryInfo.oldImplementationIntent(packageName))
							} catch (e: Exception) {
								Log.e("BATTERY PERMISSION", e.message.toString())
							}
						}
					}
				}
			}
		}


	}

	/**
	 * Parcelled as source, then the mode's name. createFromParcel reads them in the same order and
	 * rebuilds the mode with valueOf, so a null string or an unknown name throws.
	 */
	data class RecorderSettingsArgs(val source: String, val type: BaseSettingsActivity.SetupMode): Parcelable {
		override fun describeContents(): Int = 0

		override fun writeToParcel(dest: Parcel, flags: Int) = dest.run {
			writeString(source)
			writeString(type.name)
		}

		companion object CREATOR: Parcelable.Creator<RecorderSettingsArgs> {
			override fun createFromParcel(parcel: Parcel): RecorderSettingsArgs {
				return RecorderSettingsArgs(
					parcel.readString()!!,
					BaseSettingsActivity.SetupMode.valueOf(parcel.readString()!!)
				)
			}
			override fun newArray(size: Int) = arrayOfNulls<RecorderSettingsArgs>(size)
		}
	}

	/**
	 * Chooses which tabs, labels and containers onCreate shows.
	 */
	enum class SetupMode {
		RECORDER,
		STREAM
	}

	companion object {

		internal const val INITIAL_STATE = 0
	}


}
