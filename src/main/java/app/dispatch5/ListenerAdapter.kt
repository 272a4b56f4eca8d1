/*
 * Routes tooltip-hide and social-text-selection events to screens. The runtime type of target is
 * fixed by which callback fires and, for text selection, by caseId. On hide, it records in
 * PrefStore that the group-selection tooltip was shown and clears the activity's reference to the
 * tooltip. On text selection, it runs a search only when the text is longer than two characters.
 */
package app.dispatch5

import com.github.florent37.viewtooltip.ViewTooltip
import com.cyderen.base.widget.socialedit.SocialTextCallbacks
import com.cyderen.base.widget.socialedit.SocialViewHelper
import app.prefs.PrefStore
import app.functional.SearchViewModel
import app.follow.SearchType
import tv.heyo.app.feature.glipping.model.MobileGlippingConfigActivity
import tv.heyo.app.feature.profile.view.ProfileFragment
import tv.heyo.app.feature.socialfeed.CreatePostActivity

/**
 * One adapter serves two listeners, and target's type depends on which method is called. Only
 * onSocialTextSelected looks at caseId.
 */
class ListenerAdapter(val target: Any?, val caseId: Int) : ViewTooltip.ListenerHide, SocialTextCallbacks.OnSocialTextListener {

    override fun onHide(view: android.view.View) {
        val mobileGlippingConfigActivity: MobileGlippingConfigActivity = target as MobileGlippingConfigActivity
        PrefStore.putValue(true, "group_selection_tooltip_shown")
        mobileGlippingConfigActivity.groupSelectionTooltip = null
    }

    override fun onSocialTextSelected(socialViewHelper: SocialViewHelper, charSequence: CharSequence) {
        when (caseId) {
            9 -> {
                val profileFragment = target as ProfileFragment
                // Example: "#ab" has length 3 and is searched, while "ab" is skipped. Trimming
                // happens after the length test, so surrounding spaces count toward the limit.
                if (charSequence.length > 2) {
                    (profileFragment.feedViewModel as SearchViewModel).search(charSequence.toString().trim(), SearchType.HASHTAGS)
                }
            }
            else -> {
                val createPostActivity: CreatePostActivity = target as CreatePostActivity
                if (charSequence.length > 2) {
                    (createPostActivity.viewModel as SearchViewModel).search(charSequence.toString().trim(), SearchType.USERS)
                }
            }
        }
    }
}
