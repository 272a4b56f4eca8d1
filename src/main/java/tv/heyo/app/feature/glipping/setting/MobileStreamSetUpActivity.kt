/*
 * Stream setup screen built on BaseSettingsActivity that adds extra listeners once the base
 * onCreate has built the binding. It subscribes to EventBus key 13 in onCreate and unsubscribes
 * from it in onDestroy. Each resume refreshes the audio-source and quality summaries. onCreate
 * also starts background IO jobs that set the user's online status to false and validate stored
 * Twitch and Facebook credentials when present.
 */
package tv.heyo.app.feature.glipping.setting

import android.content.Intent
import android.os.Bundle
import androidx.annotation.CallSuper
import app.clicks2.FacebookProvider
import app.clicks2.TwitchProvider
import events.EventBus
import app.media3.formatRecordingQuality
import app.media3.getAudioSourceLabel
import app.media3.hide
import app.media4.PermissionHelper
import app.media4.UiUtils
import app.prefs.UserPrefs
import avatar.repository.UserDataSource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject

class MobileStreamSetUpActivity : BaseSettingsActivity()  {
	private val syncService: UserDataSource by inject()

	@CallSuper
	override fun onCreate(savedInstanceState: Bundle?) {
		// Must run first, because the base assigns binding, which the following lines read.
		super.onCreate(savedInstanceState)

		binding.detailView.setOnClickListener(app.click.ClickHandler(this, 12))

		viewModel.streamSourceLive.observe(this) { app.click.CallbackDispatcher(this, 9)(it) }

		// Hides these views whatever the SetupMode passed to the base.
		binding.selectShakeSave.hide()
		binding.showDropNft.hide()
		binding.switchSix.setOnClickListener { app.compose.window.DispatchRunnable(this, 13).run() }

		EventBus.subscribe(13, this, app.click.SwitchingObserver(this, 4))

		// The three GlobalScope jobs are not tied to this activity's lifecycle, so they can
		// outlive it. Their exceptions go to UiUtils.exceptionHandler, and each job skips its call
		// when the related stored value is empty.
		GlobalScope.launch(Dispatchers.IO + UiUtils.exceptionHandler) {
			if (UserPrefs.userId.isNotEmpty()) {
				syncService.setOnlineStatus(false)
			}
		}
		GlobalScope.launch(Dispatchers.IO + UiUtils.exceptionHandler) {
			if (UserPrefs.StreamPrefs.twitchToken.isNotEmpty()) {
				TwitchProvider.validateStreamKey()
			}
		}
		GlobalScope.launch(Dispatchers.IO + UiUtils.exceptionHandler) {
			if (UserPrefs.StreamPrefs.facebookToken.isNotEmpty()) {
				FacebookProvider.validateToken()
			}
		}
	}

	override fun onResume() {
		super.onResume()
		updateSummaries()
	}

	override fun onDestroy() {
		EventBus.unsubscribe(13)
		super.onDestroy()
	}

	fun updateSummaries() {
		// If both audio flags are off, isRecordAudio is switched on, so at least one flag is
		// always set before the label is built.
		if (!UserPrefs.RecorderPrefs.isRecordAudio && !UserPrefs.RecorderPrefs.isRecordMicrophone) {
			UserPrefs.RecorderPrefs.isRecordAudio = true
		}

		binding.subtitleView.text = getAudioSourceLabel()
		binding.footerView.text = formatRecordingQuality(true)
	}


	override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
		super.onActivityResult(requestCode, resultCode, data)
	}

	override fun onRequestPermissionsResult(
		requestCode: Int,
		permissions: Array<String>,
		grantResults: IntArray
	) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults)
		// Forwards results to PermissionHelper so callbacks registered through it, such as the
		// base class's storage request, receive the grant outcome.
		PermissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults)
	}

	companion object{
		private const val DEFAULT_CODE = 0
	}
}
