// Branches of ViewClickListener3 that no caller builds; they need another version's classes.
// Not compiled (tools/excluded.txt).
package app.clicks

import app.flows.launchWithCallback
import app.util2.FragmentAction
import app.callbacks7.hideKeyboard
import tv.heyo.app.ui.publish.PublishFragment

object ViewClickListener3Aside {
    fun asideBranches(kind: Int, target: Any?, arg: Any?) {
        when (kind) {
            9 -> {
                val fragment = target as PublishFragment
                // The keyboard is hidden before the follow-up action is launched.
                fragment.contentView().hideKeyboard()
                launchWithCallback(fragment.contentView(), FragmentAction(fragment, 11), 1)
            }
        }
    }
}
