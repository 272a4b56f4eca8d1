/*
 * Handles a result delivered to a ViewMediaFragment, with tempTag choosing the branch. Tag 0
 * expects a Video and fills the fragment's header, like button and caption from it. Any other tag
 * expects a nullable Message and binds it. The handler writes straight into the fragment's fields
 * and binding, so it must run while that binding exists. For non-local videos it also looks up a
 * type 2 group for the uploader and passes the result through VideoGroupCallback to a
 * ViewMediaCallback.
 */
package app.chat.callbacks

import app.media3.formatRelativeTime
import app.media3.hide
import app.media3.show
import com.cyderen.base.data.models.Video
import glip.gg.R
import tv.heyo.app.feature.chat.ViewMediaFragment
import tv.heyo.app.feature.chat.getCurrentUserId
import tv.heyo.app.feature.chat.loadImageWithOptions
import tv.heyo.app.feature.chat.models.Message

class ViewMediaHandler(private val chat: ViewMediaFragment, private val tempTag: Int): (Any?) -> Any{
    /**
     * The return value is always Unit.
     */
    override fun invoke(p1: Any?): Any {
        when(tempTag){
            0 ->{
                // The cast throws if tag 0 receives anything other than a Video, null included.
                val it = p1 as Video
                chat.run {
                    video = it
                    setupLikeButton(it)
                    val videoDetails = video!!
                    // Local videos show only the relative time, padded 30 px from the left, with
                    // the avatar frame hidden. Other videos show the uploader's name in timeView,
                    // the time in nameView, and the badge image.
                    if(chat.isLocalGlip()){
                        binding.timeView?.text = formatRelativeTime(videoDetails.timestamp)
                        binding.timeView?.setPadding(30, 0, 0, 0)
                        binding.handleView?.hide()
                        binding.placeholderFrame?.hide()
                    }
                    else {
                        binding.placeholderFrame?.show()
                        binding.timeView?.text = videoDetails.userName
                        binding.nameView?.text = formatRelativeTime(videoDetails.timestamp)
                        binding.handleView?.hide()
                        binding.badgeView?.show()
                        binding.badgeView?.let { badge ->
                            loadImageWithOptions(videoDetails.userPicture, badge)
                        }
                    }
                    val videoCaption = videoDetails.caption
                    // A non-empty caption is shown in the main text colour. An empty one stays
                    // visible only to the uploader or for local videos, in the subtitle colour,
                    // and opens the comments popup on tap. Otherwise the caption view is hidden.
                    if(!videoCaption.isNullOrEmpty()) {
                        binding.captionView?.setTextColor(resources.getColor(R.color.text_main))
                        binding.captionView?.text = videoDetails.caption
                        binding.captionView?.show()
                    }
                    else if(videoDetails.userId == getCurrentUserId() || isLocalGlip()){
                        binding.captionView?.setTextColor(resources.getColor(R.color.text_subtitle))
                        binding.captionView?.setOnClickListener {
                            chat.showCommentsPopup(it, videoDetails)
                        }
                        binding.captionView?.show()
                    }
                    else {
                        binding.captionView?.hide()
                    }
                }
                if(!chat.isLocalGlip()) {
                    // chat.video was assigned from the same Video above, so video!! holds here.
                    val mediaVideo = chat.video!!
                    val send1One1Lambda = ViewMediaCallback(chat, 0)

                    MessageDatabase.loadDirectGroup(
                        mediaVideo.userId,
                        VideoGroupCallback(chat, mediaVideo) { send1One1Lambda(it as String?) }
                    )
                }
            }
            else -> {
                // A null message only hides the progress bar, leaving chat.message and the bound
                // views as they were.
                val message = p1 as Message?
                chat.binding.progressBar.hide()
                if(message != null) {
                    chat.message = message!!
                    chat.bindMessage()
                }
            }
        }
        return Unit
    }

}
