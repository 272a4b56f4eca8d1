// Branches of ClickHandler2 that no caller builds; they need another version's classes. Not compiled
// (tools/excluded.txt).
package app.click2

import android.os.Bundle
import tv.heyo.app.feature.profile.view.ProfileFragmentV4
import tv.heyo.app.feature.socialfeed.CreatePostActivity
import tv.heyo.app.feature.socialfeed.FeedAttachFragment
import app.media3.show

object ClickHandler2Aside {
    fun asideBranches(kind: Int, target: Any?, arg: Any?) {
        when (kind) {
            22 -> {
                val v = target as ProfileFragmentV4
                // Kind 22 hands its argument to showGuestLogin. When that lambda runs is left to
                // runIfLoggedIn.
                v.viewModel.runIfLoggedIn { v.showGuestLogin(it) }
            }
            28 -> {
                val v = target as CreatePostActivity
                // Kind 28 opens the attach sheet with an empty Bundle under the tag
                // "FeedAttachFragment". Whatever is chosen goes back to onAttachmentResult.
                FeedAttachFragment().apply {
                    arguments = Bundle()
                    this.resultCallback = { v.onAttachmentResult(it) }
                }.show(v.supportFragmentManager, "FeedAttachFragment")
            }
        }
    }
}
