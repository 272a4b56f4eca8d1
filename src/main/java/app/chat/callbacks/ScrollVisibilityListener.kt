/*
 * A scroll listener whose mode picks the fragment it drives. For GroupsFragment it hides the chat
 * button and raises the app bar while scrolling down. For P2EHomeFragment it requests more
 * leaderboard entries when the list nears its end. Both branches dereference the fragment's
 * binding with !!, so the listener must only fire while the fragment's view exists.
 */
package app.chat.callbacks

import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import app.media3.hide
import app.media3.show
import tv.heyo.app.feature.chat.GroupsFragment
import tv.heyo.app.feature.w2e.ui.P2EHomeFragment

class ScrollVisibilityListener(private val fragment: Fragment, private val mode: Int) :
    View.OnScrollChangeListener {

    override fun onScrollChange(
        v: View?,
        scrollX: Int,
        scrollY: Int,
        oldScrollX: Int,
        oldScrollY: Int
    ) {
        when (mode) {
            0 -> {
                val frag = fragment as GroupsFragment
                val binding = frag.binding!!
                val appbar = binding.appBarLayout
                val fab = binding.chatFabText
                when {
                    scrollY > oldScrollY -> {
                        fab.hide()
                        appbar.elevation = 10f
                    }
                    // This branch runs only when not scrolling down and the x and y offsets are
                    // equal, for example both 0 back at the top, and it also drops the app bar
                    // elevation; any other upward scroll just shows the button.
                    scrollX == scrollY -> {
                        fab.show()
                        appbar.elevation = 0f
                    }
                    else -> {
                        fab.show()
                    }
                }
            }

            else -> {
                val frag = fragment as P2EHomeFragment
                // Once balanceVisible is true, no further requests are sent for as long as it
                // stays true.
                if (scrollY > oldScrollY && frag.balanceVisible.not()) {
                    val adapter = frag.adapter
                    // load the next page when at most 4 items are left below the last visible one
                    if (adapter.itemCount - (frag.binding!!.recyclerView.layoutManager!! as LinearLayoutManager).findLastVisibleItemPosition() <=
                        4
                    ) {
                        // With 20 items and a last visible position of 16, the difference is 4, so
                        // this request is sent.
                        frag.viewModel.getUserLeaderBoard(frag.leaderboardId, frag.maxItems, false)
                        frag.balanceVisible = true
                    }
                }
            }
        }
    }
}
