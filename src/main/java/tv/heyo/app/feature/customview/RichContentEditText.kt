package tv.heyo.app.feature.customview

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import androidx.core.view.ViewCompat
import com.cyderen.base.widget.socialedit.SocialAutoCompleteTextView

/**
 * The chat input: a social text field that also takes the rich content (images, GIFs, stickers)
 * a keyboard commits. The listener gets the content URIs of one commit; other content is left to
 * the default handling.
 */
class RichContentEditText @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    SocialAutoCompleteTextView(context, attrs) {

    fun setOnRichContentListener(listener: (List<Uri>) -> Unit) {
        ViewCompat.setOnReceiveContentListener(this, arrayOf("image/*")) { _, payload ->
            val split = payload.partition { it.uri != null }
            val uriContent = split.first
            if (uriContent != null) {
                val clip = uriContent.clip
                val uris = (0 until clip.itemCount).mapNotNull { clip.getItemAt(it).uri }
                if (uris.isNotEmpty()) listener(uris)
            }
            split.second
        }
    }
}
