/*
 * Shares a video post as plain text through the system chooser. The message joins the poster's
 * name, the caption, a post link built from the video id and a download link. It goes into a
 * ShareCompat intent, and that intent is wrapped in a chooser titled with a localized string.
 */
package app.feed.callbacks

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import app.resources2.StringIds
import androidx.core.app.ShareCompat
import tv.heyo.app.feature.customview.model.VideoPlayerViewItem

object PostShareHelper {
    fun shareVideoPost(activity: FragmentActivity, video:VideoPlayerViewItem) {
        val properties = video.videoProperties
        val url = "https://vidora.example/post/" + properties.id
        val message = ("Checkout this post by " + video.userName + " on Vidora!\n\n" + properties.caption + "\n" + url + "\n\nDownload Vidora now at\nhttps://link.vidora.example/ncdq")
        val builder = ShareCompat.IntentBuilder(activity)
        builder.setType("text/plain")
        builder.setText(message as CharSequence)
        // The chooser title.
        val title = activity.getString(StringIds.share_with)
        builder.setChooserTitle(title)
        // createChooser makes the system ask for a target app on each share instead of reusing a
        // default.
        activity.startActivity(Intent.createChooser(builder.intent, title))
    }
}
