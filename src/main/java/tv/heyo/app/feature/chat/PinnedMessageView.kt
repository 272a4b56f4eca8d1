/*
 * Renders a pinned chat message as a header strip inside this FrameLayout. setPinnedMessage
 * inflates a fresh layout on every call and appends it as a child. It then fills in the body text,
 * a header built from the sender's name in the group, and the sender's avatar. Tapping the whole
 * view opens the message's media with the source tag "pinned_message".
 */
package tv.heyo.app.feature.chat

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import glip.gg.R
import tv.heyo.app.feature.chat.models.Group
import tv.heyo.app.feature.chat.models.Message
import xyz.schwaab.avvylib.AvatarView
import tv.heyo.app.glip.IntentLauncher

class PinnedMessageView(context: Context) : FrameLayout(context) {

    fun setPinnedMessage(message: Message, group: Group, messageCollectionRef: String) {
        val view = LayoutInflater.from(context).inflate(
            R.layout.pinned_message_view, this, false
        )

        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        // Each lookup throws with the resource name if the layout lacks the view, before anything
        // is attached.
        val profileImageView = view.findViewById<AvatarView>(R.id.profile_image) ?: missingView(R.id.profile_image)
        val bodyMessageView = view.findViewById<TextView>(R.id.text_message_body) ?: missingView(R.id.text_message_body)
        val messageTitleView = view.findViewById<TextView>(R.id.text_message_name) ?: missingView(R.id.text_message_name)
        // The inflated root must be a ConstraintLayout for this cast to succeed.
        addView(view as ConstraintLayout)

        bodyMessageView.text = message.message

        val name = buildSenderName(message.sentby, group)
        // The sender name is formatted into the pinned_message_header string resource.
        messageTitleView.text = context.getString(R.string.pinned_message_header, name)

        setupAvatarBadge(
            profileImageView,
            message.sentby.id,
            true
        )
        // An empty sender id skips the network image load; glip_logo is the placeholder passed for
        // the loaded avatar.
        if (message.sentby.id.isNotEmpty()) {
            val url = getProfileImageUrl(message.sentby.id)
            loadImageWithOptions(
                url, profileImageView, R.drawable.glip_logo
            )
        }

        // The listener is set on this container, not the inflated child, so a tap anywhere in the
        // strip opens the media.
        setOnClickListener {
            IntentLauncher.openMessageMedia(context, message, messageCollectionRef, "pinned_message")
        }

        bodyMessageView.setupClickableText(group.id)
    }
}
