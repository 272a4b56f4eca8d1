package app.feed.callbacks

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import app.resources2.StringIds
import q4.z_2
import tv.heyo.app.feature.customview.model.VideoPlayerViewItem

object PostShareHelper {
    /**
     * Shares a plain-text message with the poster's name, caption and post link through the system
     * chooser.
     */
    fun shareVideoPost(activity: FragmentActivity, video:VideoPlayerViewItem) {
        val properties = video.videoProperties
        // The post id is appended as-is, without encoding, so id 42 gives a link ending in
        // /post/42.
        val url = "https://vidora.example/post/" + properties.id
        val message = ("Checkout this post by " + video.userName + " on Vidora!\n\n" + properties.caption + "\n" + url + "\n\nDownload Vidora now at\nhttps://link.vidora.example/ncdq")
        val builder = z_2.a_2(activity)
        val intent = builder.a
        intent.setType("text/plain")
        intent.putExtra(Intent.EXTRA_TEXT, message as CharSequence)
        // builder.b becomes the chooser title.
        builder.b = activity.getString(StringIds.share_with)
        activity.startActivity(Intent.createChooser(builder.a(), builder.b))
    }
}
