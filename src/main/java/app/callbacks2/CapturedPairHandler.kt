/*
 * Routes four unrelated callback interfaces through one class that holds two untyped values, first
 * and second. Each override casts these to the types it needs, so an instance works only for the
 * interface matching what it was built with; other calls throw ClassCastException. The class
 * composes two IOFunctions, hands a future's completer to a shared AtomicReference, opens a
 * profile for a tapped mention, and handles a profile fragment's popup menu.
 */
package app.callbacks2

import androidx.concurrent.futures.CallbackToFutureAdapter as ListenableFutureCompat
import androidx.appcompat.widget.PopupMenu
import app.callbacks5.ActionDispatcher
import app.callbacks5.CallbackDispatcher2
import app.callbacks7.ActionLambda
import app.callbacks7.showFragmentToast
import app.media4.StringSets
import app.ui.binding.ItemMessageSentBinding
import android.view.MenuItem
import android.view.View
import com.cyderen.base.data.models.UserProfile
import com.cyderen.base.widget.socialedit.SocialEditView
import glip.gg.R
import org.apache.commons.io.function.IOFunction
import tv.heyo.app.feature.chat.models.Message
import tv.heyo.app.feature.profile.view.ProfileFragmentV3
import tv.heyo.app.glip.IntentLauncher
import tv.heyo.app.glip.ProfileActivity
import java.util.concurrent.atomic.AtomicReference

class CapturedPairHandler(
        private val first: Any,
        private val second: Any) : ListenableFutureCompat.Resolver<Any?>, IOFunction<Any?, Any?>, SocialEditView.OnMentionClickListener, PopupMenu.OnMenuItemClickListener {

    /**
     * Composes the two functions with first applied before second. For example, if first adds 1
     * and second doubles, apply(3) gives 8. An IOException from either function propagates.
     */
    override fun apply(t: Any?): Any? {
        return (second as IOFunction<Any?, Any?>).apply((first as IOFunction<Any?, Any?>).apply(t))
    }

    override fun attachCompleter(completer: ListenableFutureCompat.Completer<Any?>): Any {
        val completerRef = first as AtomicReference<ListenableFutureCompat.Completer<Any?>?>
        val tag = second as String
        // Storing the completer lets other code holding the same reference complete the future
        // later.
        completerRef.set(completer)
        // CallbackToFutureAdapter uses the returned object as the future's debug label, so the tag
        // "upload" gives "upload-status".
        return tag + "-status"
    }

    override fun onMentionClick(view: SocialEditView, text: CharSequence) {
        val message = first as Message
        val binding = second as ItemMessageSentBinding
        val mentions = message.mentions
        // A null or empty mention list leaves the tap unhandled.
        if (!(mentions == null || mentions.isEmpty())) {
            // the mentioned user whose name matches the clicked text
            val user = message.mentions!!.firstOrNull { it.name == text.toString().trim() } ?: return
            val uid = user.uid
            val context = binding.textMessageBody.context
            //go to profile screen
            IntentLauncher.openProfile(context, ProfileActivity.ProfileArgs(uid, "user_tag"))
        }
    }

    override fun onMenuItemClick(item: MenuItem?): Boolean {
        val fragment = first as ProfileFragmentV3
        val userProfile = second as UserProfile
        // Handled ids return true and consume the click. A null item or an unknown id returns
        // false.
        when (item?.itemId) {
            R.id.menu_btn_logout -> {
                fragment.viewModel.loadGroups { ActionLambda(fragment, 16).invoke(it) }
                return true
            }
            R.id.menu_btn_share -> {
                fragment.shareProfile(userProfile)
                return true
            }
            R.id.menu_btn_report -> {
                fragment.viewModel.reportUser(true) { ActionDispatcher(fragment, 16).invoke(it) }
                return true
            }
            R.id.menu_btn_unreport -> {
                fragment.viewModel.reportUser(false) { CallbackDispatcher2(fragment, 16).invoke(it) }
                return true
            }
            R.id.menu_btn_block -> {
                // The !! throws if the profile has no userId.
                StringSets.stringSetD.add(fragment.profileArgs.userId!!)

                // binding!! throws if the fragment's view binding is null.
                fragment.binding!!.glipRecyclerview.visibility = View.GONE
                fragment.binding!!.countLayout.visibility = View.GONE
                fragment.showFragmentToast(fragment.getString(R.string.user_blocked))
                fragment.activity?.onBackPressed()

                return true
            }
            R.id.menu_btn_unblock -> {
                // Unblocking shows the list and counts again but, unlike blocking, stays on the
                // screen.
                StringSets.stringSetD.remove(fragment.profileArgs.userId)

                fragment.binding!!.glipRecyclerview.visibility = View.VISIBLE
                fragment.binding!!.countLayout.visibility = View.VISIBLE
                fragment.showFragmentToast(fragment.getString(R.string.user_unblocked))

                return true
            }
            R.id.menu_btn_desktop_login -> {
                IntentLauncher.openPcGlippingConfig(fragment.requireContext())
                return true
            }
            else -> return false
        }
    }
}
