// Branches of DispatchingLambda that no caller builds; they need another version's classes. Not compiled
// (tools/excluded.txt).
package app.clicks2

import tv.heyo.app.feature.profile.view.ProfileFragmentV6

object DispatchingLambdaAside {
    fun asideBranches(kind: Int, target: Any?, arg: Any?) {
        when (kind) {
        8 -> {
            val self = target as ProfileFragmentV6
            ProfileFragmentV6.ScrollListener(self)
        }
        }
    }
}
