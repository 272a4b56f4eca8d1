/*
 * Kind 0 returns the screen args from the activity's intent; any other kind hides the previews and
 * starts creation with no sound and no montage map.
 */
package app.montage

import android.os.Parcelable
import tv.heyo.app.ui.montage.MontageActivity

class MontageStartupAction (private val activity: MontageActivity, private val kind: Int) :
    () -> Any? {

    override fun invoke(): Any? = when (kind) {
        0 -> {
            val parcelableExtra = activity.intent.getParcelableExtra<Parcelable>("args")!!
            parcelableExtra as MontageActivity.MontageScreenArgs
        }
        else -> {
            activity.hidePreviewViews()
            activity.startMontageCreation(null, null)
            Unit
        }
    }

}
