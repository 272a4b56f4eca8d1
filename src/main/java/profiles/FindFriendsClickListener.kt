package profiles

import android.content.Intent
import android.view.View
import tv.heyo.app.feature.chat.ChatSearchActivity

/**
 * The own profile's "find friends" offer, shown while it has no friends and no requests: opens the
 * search for users.
 */
class FindFriendsClickListener : View.OnClickListener {
    override fun onClick(view: View) {
        view.context.startActivity(Intent(view.context, ChatSearchActivity::class.java))
    }
}
