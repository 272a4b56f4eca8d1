package tv.heyo.app.view

import android.content.Context
import android.util.AttributeSet

/** The app's round avatar image: hdodenhof's CircleImageView under the name the screens use. */
class CircleImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : de.hdodenhof.circleimageview.CircleImageView(context, attrs, defStyleAttr)
