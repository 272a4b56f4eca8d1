// Branches of SecondaryClickListener that no caller builds; they need another version's classes.
// Not compiled (tools/excluded.txt).
package app.clicks

import tv.heyo.app.feature.chat.requireLoginFromFragment
import tv.heyo.app.ui.valrolin.CommentsFragment
import ui.feedback.ViewFeedback.vibrate

object SecondaryClickListenerAside {
    fun asideBranches(kind: Int, target: Any?, v: android.view.View?) {
        when (kind) {
            // The vibrate call dereferences v and throws if onClick gets a null view.
            8 -> { val ctx = target as CommentsFragment; v!!.vibrate()
                ctx.requireLoginFromFragment("send_comment") { ctx.postComment() } }
        }
    }
}
