// Stand-in for Flipkart's YouTubePlayerView (com.flipkart.youtubeview, JCenter-only, not served here), not the library:
// the YouTube player is a host service, so this is a plain stand-in. It shows the video's thumbnail through the given
// image loader; a tap opens the video in the YouTube app or the browser and is reported to the listener.
package com.flipkart.youtubeview

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.fragment.app.Fragment
import app.image.ImageLoader
import com.flipkart.youtubeview.listener.YouTubeEventListener

class YouTubePlayerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {
    private val thumbnail = ImageView(context).apply { scaleType = ImageView.ScaleType.CENTER_CROP }
    private var videoId: String? = null
    private var listener: YouTubeEventListener? = null

    init {
        addView(thumbnail, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        setOnClickListener { open() }
    }

    fun initPlayer(videoId: String, listener: YouTubeEventListener?, fragment: Fragment, imageLoader: ImageLoader) {
        this.videoId = videoId
        this.listener = listener
        post {
            imageLoader.load(thumbnail, "https://img.youtube.com/vi/$videoId/hqdefault.jpg", width, height)
            listener?.onReady()
        }
    }

    /** The library removes its inline player fragment from this row here; the stand-in never embeds one. */
    fun unbindPlayer() {}

    private fun open() {
        val id = videoId ?: return
        listener?.onTap()
        try {
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/watch?v=$id")).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        } catch (e: ActivityNotFoundException) {
            listener?.onStateChange("ERROR")
        }
    }
}
