/*
 * Supplies one of three results, picked by kind. Kind 0 inflates the message input layout into a
 * MessageInputBar and builds its binding. Kind 1 shows a deleting toast and deletes a Glip in the
 * background. Any other kind inflates the indicator pager layout into a LoginSlideWidget and
 * builds its binding. Context and target are cast in each branch, so kind 1 needs a
 * GlipHomeActivity as context. Every view lookup throws a NullPointerException naming the missing
 * id, so a layout that lacks a view fails while it is bound.
 */
package app.ui.callbacks

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.viewbinding.ViewBindings
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager2.widget.ViewPager2
import app.selvedex.ui.DeleteGlipCoroutine
import app.chat.callbacks.CoroutineExceptionLogger as DeleteGlipErrorHandler
import app.ui.binding.IndicatorPagerBinding
import app.ui.binding.MessageInputBinding
import app.callbacks7.showToast
import com.cyderen.base.data.models.Glip
import com.zhpan.indicator.IndicatorView
import glip.gg.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import tv.heyo.app.feature.customview.MessageInputBar
import tv.heyo.app.feature.customview.RichContentEditText
import tv.heyo.app.glip.GlipHomeActivity
import tv.heyo.app.ui.login.widget.LoginSlideWidget

/**
 * target must be whatever the chosen branch casts it to: a MessageInputBar, a Glip or a
 * LoginSlideWidget.
 */
class ViewBindingSupplier(
    private val kind: Int,
    private val context: Context,
    private val target: Any
) : () -> Any? {
    override fun invoke(): Any? = when (kind) {
        0 -> {
            val messageInputBar = target as MessageInputBar
            val context = context
            // Inflating with attachToRoot false and then calling addView attaches the layout to
            // the bar but still returns the inflated root itself, which the lookups and the
            // binding need.
            val itemView = LayoutInflater.from(context)
                .inflate(R.layout.layout_message_input, messageInputBar, false)
            messageInputBar.addView(itemView)
            val it: View = itemView

            val resources = it.resources
            val id1 = R.id.btn_add_pic
            // Each lookup searches the inflated layout by id and casts the result to the expected
            // widget type; if btn_add_pic were absent, the exception message would carry its
            // resource name.
            val btnAddPic = ViewBindings.findChildViewById<View>(it, id1) as ImageButton? ?: throw NullPointerException(
                "Missing required view with ID: ${resources.getResourceName(id1)}"
            )

            val resources2 = it.resources
            val id2 = R.id.btn_send
            val btnSend = ViewBindings.findChildViewById<View>(it, id2) as AppCompatImageView? ?: throw NullPointerException(
                "Missing required view with ID: ${resources2.getResourceName(id2)}"
            )

            val resources3 = it.resources
            val id3 = R.id.btn_send_text
            val btnSendText = ViewBindings.findChildViewById<View>(it, id3) as TextView? ?: throw NullPointerException(
                "Missing required view with ID: ${resources3.getResourceName(id3)}"
            )

            val resources4 = it.resources
            val id4 = R.id.btn_set_frame
            // btnSetFrame, and superlikes below, stay plain Views, so any widget type with those
            // ids is accepted.
            val btnSetFrame = ViewBindings.findChildViewById<View>(it, id4) ?: throw NullPointerException(
                "Missing required view with ID: ${resources4.getResourceName(id4)}"
            )

            val resources5 = it.resources
            val id5 = R.id.comment_text
            val commentText = ViewBindings.findChildViewById<View>(it, id5) as RichContentEditText? ?: throw NullPointerException(
                "Missing required view with ID: ${resources5.getResourceName(id5)}"
            )

            val resources6 = it.resources
            val id6 = R.id.image_view
            val imageView = ViewBindings.findChildViewById<View>(it, id6) as ImageView? ?: throw NullPointerException(
                "Missing required view with ID: ${resources6.getResourceName(id6)}"
            )

            val resources7 = it.resources
            val id7 = R.id.layout_input
            // The result is not stored; the lookup only makes sure layout_input exists before the
            // binding is built.
            ViewBindings.findChildViewById<View>(it, id7) as LinearLayout? ?: throw NullPointerException(
                "Missing required view with ID: ${resources7.getResourceName(id7)}"
            )

            // The inflated root must be a FrameLayout, or this cast throws; the same object fills
            // two slots of the binding.
            val rootInput = it as FrameLayout

            val resources9 = it.resources
            val id9 = R.id.superlikes
            val superlikes = ViewBindings.findChildViewById<View>(it, id9) ?: throw NullPointerException(
                "Missing required view with ID: ${resources9.getResourceName(id9)}"
            )

            val resources10 = it.resources
            val id10 = R.id.text_number_likes
            val textNumberLikes = ViewBindings.findChildViewById<View>(it, id10) as TextView? ?: throw NullPointerException(
                "Missing required view with ID: ${resources10.getResourceName(id10)}"
            )

            val resources11 = it.resources
            val id11 = R.id.text_super_chats
            val textSuperChats = ViewBindings.findChildViewById<View>(it, id11) as TextView? ?: throw NullPointerException(
                "Missing required view with ID: ${resources11.getResourceName(id11)}"
            )

            val resources12 = it.resources
            val id12 = R.id.video_camera_overlay
            val videoCameraOverlay =
                ViewBindings.findChildViewById<View>(it, id12) as ConstraintLayout? ?: throw NullPointerException(
                    "Missing required view with ID: ${resources12.getResourceName(
                        id12
                    )}"
                )
            // Arguments are positional and must follow the MessageInputBinding constructor order;
            // every view is non-null by this point.
            MessageInputBinding(
                rootInput,
                btnAddPic,
                btnSend,
                btnSendText,
                btnSetFrame,
                commentText,
                imageView,
                rootInput,
                superlikes,
                textNumberLikes,
                textSuperChats,
                videoCameraOverlay
            )
        }
        1 -> {
            val activity = context as GlipHomeActivity
            val glip = target as Glip
            val context = context
            // The toast is shown on the calling thread before the deletion is launched.
            val deletingClipMessage = context.getString(R.string.message_deleting_clip)
            activity.showToast(deletingClipMessage, 0)
            // Deletion runs on the IO dispatcher in GlobalScope, so it is not bound to the
            // activity's lifecycle, and errors go to the exception handler added to the context.
            val backgroundContext = Dispatchers.IO
            val exceptionHandler = DeleteGlipErrorHandler()
            val doDelete = DeleteGlipCoroutine(
                activity,
                glip
            )
            GlobalScope.launch(backgroundContext + exceptionHandler) { doDelete.execute() }
            // Kind 1 returns Unit, so a binding comes back only from the other two kinds.
            Unit
        }
        else -> {
            val loginWidget = target as LoginSlideWidget
            val context = context
            // Uses the same inflate-then-addView pattern as kind 0; both the page indicator and
            // the ViewPager2 are required.
            val itemView = LayoutInflater.from(context)
                .inflate(R.layout.layout_indicator_pager, loginWidget, false)
            loginWidget.addView(itemView)
            val it: View = itemView

            val resources = it.resources
            val id1 = R.id.pageIndicator
            val pageIndicator = ViewBindings.findChildViewById<View>(it, id1) as IndicatorView? ?: throw NullPointerException(
                "Missing required view with ID: ${resources.getResourceName(id1)}"
            )

            val resources2 = it.resources
            val id2 = R.id.pagerSlideShow
            val pagerSlideShow = ViewBindings.findChildViewById<View>(it, id2) as ViewPager2? ?: throw NullPointerException(
                "Missing required view with ID: ${resources2.getResourceName(id2)}"
            )
            // The root must be a FrameLayout, or this cast throws ClassCastException.
            IndicatorPagerBinding(it as FrameLayout, pageIndicator, pagerSlideShow)
        }
    }
}
