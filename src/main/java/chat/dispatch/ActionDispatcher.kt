/*
 * Adapts one wrapped object to two Android listener roles by casting it to the activity each role
 * needs: the swipe-refresh scroll check reads a WebViewActivity's web view, and popup menu clicks
 * drive a MessageListActivity's group actions. Each callback casts on every call, so an instance
 * must only be registered where its delegate has the matching type.
 */
package chat.dispatch

import android.content.Intent
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.PopupMenu
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.chat.callbacks.ActionHandler as StreamLinkCallback
import app.media4.StringSets
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.input.input
import events.EventBus
import glip.gg.R
import tv.heyo.app.feature.chat.AddMemberActivity
import tv.heyo.app.feature.chat.GroupDetailActivity
import tv.heyo.app.feature.chat.GroupSettingsActivity
import tv.heyo.app.feature.chat.MessageListActivity
import tv.heyo.app.feature.chat.muteGroup
import tv.heyo.app.feature.chat.unmuteGroup
import tv.heyo.app.feature.chat.withArgs
import tv.heyo.app.feature.web.GGTVWebViewWrapper
import tv.heyo.app.feature.web.WebViewActivity
import tv.heyo.app.glip.IntentLauncher
import app.callbacks7.showToast

// Forwards each callback interface to the wrapped target object
class ActionDispatcher(@JvmField val delegate: Any) : PopupMenu.OnMenuItemClickListener,
    SwipeRefreshLayout.OnChildScrollUpCallback {

    // R8 merged library callbacks into this class as well (ExoPlayer, CameraX, Firebase,
    // Crashlytics, WebRTC, web3j and datastore internals); the app hands this class only to a
    // popup menu and a swipe-refresh layout, and the libraries keep their own callbacks.

    override fun canChildScrollUp(parent: SwipeRefreshLayout, child: View?): Boolean {
        // Throws ClassCastException if the delegate is not a WebViewActivity.
        val activity = delegate as WebViewActivity
        val webView = activity.webView
        // A null web view counts as offset 0, so the refresh gesture is allowed; a scrollY of 120
        // returns true and the layout treats the content as still scrollable.
        return (webView?.scrollY ?: 0) > 0
    }

    override fun onMenuItemClick(item: MenuItem?): Boolean {
        val activity = delegate as MessageListActivity
        // A null item gives a null id, which falls to the else branch and reports the click as
        // unhandled.
        when (item?.itemId) {
            R.id.menu_grp_detail -> activity.openGroupInfo()
            R.id.menu_add_member -> {
                val args = GroupDetailActivity.GroupInfoArgs(activity.group.id)
                activity.startActivity(Intent(activity, AddMemberActivity::class.java).withArgs(args))
            }
            R.id.menu_btn_mute -> muteGroup(activity.group.id)
            R.id.menu_btn_unmute -> unmuteGroup(activity.group.id)
            R.id.menu_btn_settings -> IntentLauncher.openGroupSettings(activity, GroupSettingsActivity.GroupArgs(groupId = activity.group.id))
            // Reporting shows a toast, records the group id in the shared set and posts an event,
            // and only then finishes the screen.
            R.id.menu_btn_report -> {
                showToast(activity, activity.getString(R.string.reported_successfully))
                StringSets.stringSetB.add(activity.group.id)
                EventBus.post(21)
                activity.finish()
            }
            R.id.menu_start_livestream -> {
                val dialog = MaterialDialog(activity)
                dialog.title(text = activity.getString(R.string.enter_youtube_stream_link))
                // Text entered in the dialog is handed to a StreamLinkCallback bound to this
                // activity.
                dialog.input(callback = StreamLinkCallback(activity, 0)::invoke)
                dialog.positiveButton(R.string.start)
                dialog.show()
            }
            else -> return false
        }
        return true
    }
}
