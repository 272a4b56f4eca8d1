/*
 * Glide target that puts a loaded bitmap, requested at a fixed width and height, onto an avatar
 * view, and puts the placeholder back when the request is cleared.
 */
package app.chat.groupmember

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import xyz.schwaab.avvylib.AvatarView

class AvatarBitmapTarget(view: AvatarView, width: Int, height: Int) :
    CustomTarget<Bitmap>(width, height) {

    /**
     * Stored as a plain ImageView, so only ImageView setters are called on the avatar.
     */
    val view: ImageView = view

    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        view.setImageBitmap(resource)
    }

    /**
     * Clearing the load replaces the last bitmap on the view with the placeholder.
     */
    override fun onLoadCleared(placeholder: Drawable?) {
        view.setImageDrawable(placeholder)
    }
}
