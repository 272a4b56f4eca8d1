/*
 * Routes a view click to one of five actions picked by `kind`, casting `owner` and `subject` to
 * the types that action needs. The actions are opening a message sender's profile, starting a chat
 * from either profile screen, running the referral-code dialog behind a wallet check, and
 * publishing a montage video. The casts are unchecked, so each kind must be built with matching
 * arguments or the click throws ClassCastException.
 */
package app.chat.callbacks

import android.net.Uri
import android.os.Bundle
import android.view.View
import app.callbacks7.showToast
import chat.message.MessageViewHolder2
import app.convert.StringConverter
import app.media4.copyUriToFile
import app.media4.getMoviesDir
import app.media4.publishFile
import app.clicks.ReferralCodeDialogRunnable
import app.rewards.W2ETaskStore
import com.cyderen.base.data.models.UserProfile
import glip.gg.R
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import tv.heyo.app.feature.chat.MessageActionsDialog
import tv.heyo.app.feature.chat.getIgnoredGroups
import tv.heyo.app.feature.chat.helper.MessageActionDialogData
import tv.heyo.app.feature.chat.models.Message
import tv.heyo.app.feature.profile.view.ProfileFragmentV2
import tv.heyo.app.feature.profile.view.ProfileFragmentV3
import tv.heyo.app.feature.w2e.ui.W2EReferraLinkActivity
import tv.heyo.app.ui.montage.ClipThumbnailCoroutine
import tv.heyo.app.ui.montage.MontageActivity

// Shared click listener; `kind` selects which screen's action runs.
class ClickActionListener2(val kind: Int, val owner: Any?, val subject: Any?) : View.OnClickListener {
	override public fun onClick(view: View?) {
		when (this.kind) {
		1 -> {
			val message = this.owner as Message
			val messageViewHolder = this.subject as MessageViewHolder2
			val bundle = Bundle()
			bundle.putString("userId", message.sentby.id)
			messageViewHolder.actionListener.onUserClicked(message.sentby.id)
		}
		2 -> {
			val profileFragmentV2 = this.owner as ProfileFragmentV2
			val userProfile = this.subject as UserProfile
			profileFragmentV2.startChatWithUser(userProfile, false, true)
		}
		3 -> {
			val profileFragmentV3 = this.owner as ProfileFragmentV3
			val userProfile = this.subject as UserProfile
			profileFragmentV3.openChat(userProfile, false, false)
		}
		4 -> {
			val w2EReferraLinkActivity = this.owner as W2EReferraLinkActivity
			val str = this.subject as String
			// jobData must already be set when the click arrives, since the !! throws otherwise;
			// the wallet check is tagged with the "referral_link_page" source.
			W2ETaskStore.runWithWallet(w2EReferraLinkActivity, "referral_link_page", ReferralCodeDialogRunnable(w2EReferraLinkActivity.jobData!!.id, str, w2EReferraLinkActivity))
		}
		else -> {
			val montageActivity = this.owner as MontageActivity
			val str2 = this.subject as String
			val string: String
			// The file name comes from the current time in hex, so a millis value of 255 gives
			// "ggTV_montage_ff.mp4".
			string = (("ggTV_montage_" + java.lang.Long.toHexString(System.currentTimeMillis())) + ".mp4" )
			// The clip URI is copied into the movies directory under that name, and the copy is
			// then published, giving back a URI that may be null.
			val uri = publishFile(montageActivity, File(copyUriToFile(montageActivity, Uri.parse(str2), (getMoviesDir(montageActivity).getAbsolutePath() + "/") + string)), string)
			val ignoredGroups = StringConverter.convert(getIgnoredGroups())
			// Thumbnail work runs on the IO dispatcher in GlobalScope, so it is not bound to the
			// activity's lifecycle, and it is launched even when uri is null.
			GlobalScope.launch(Dispatchers.IO, block = ClipThumbnailCoroutine(montageActivity, uri, ignoredGroups))
			// The success toast depends on the publish result.
			if (uri != null) {
				showToast(montageActivity, montageActivity.getString(R.string.montage_save_gallery), 0)
			}
			// The "publish" click is tracked whether or not publishing produced a URI.
			montageActivity.trackSuccessButtonClick("publish")
		}
		}
	}

}
