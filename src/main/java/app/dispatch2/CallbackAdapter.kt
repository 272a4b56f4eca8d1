package app.dispatch2

import com.cyderen.base.widget.socialedit.SocialView
import com.cyderen.base.widget.socialedit.SocialViewHelper
import app.functional.SearchViewModel
import app.follow.SearchType
import tv.heyo.app.feature.profile.view.ProfileFragment

/**
 * One object serving two callback interfaces: a profile user search on text change, and an Rx
 * action that runs the Runnable it was given.
 */
class CallbackAdapter(val callback: Any?, val index: Int) :
    io.reactivex.rxjava3.functions.Action,
    SocialView.OnChangedListener {

    override fun onChanged(helper: SocialViewHelper, text: CharSequence) {
        val fragment = callback as ProfileFragment
        // Search starts only at 3 or more characters. Trimming happens after the length check, so
        // "  a" still searches for "a".
        if (text.length > 2) {
            fragment.feedViewModel.search(text.toString().trim(), SearchType.USERS)
        }
    }

    override fun run() {
        (callback as Runnable).run()
    }
}
