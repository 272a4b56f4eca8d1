/*
 * Serves as two unrelated listeners, and target and payload are cast differently in each. As a
 * text listener it fills a slash-command autocomplete adapter from the input bar's commands. As a
 * popup menu listener it maps profile menu items to view-model actions. The caller must pass the
 * matching pair, an ArrayAdapter with a MessageInputBar or a ProfileFragmentV2 with a UserProfile,
 * or the casts throw at the first callback.
 */
package app.ui.callbacks

import android.view.MenuItem
import android.widget.ArrayAdapter
import androidx.appcompat.widget.PopupMenu
import app.chat.callbacks.SnapshotCallbackHandler
import app.chat.callbacks.SuccessCallbackAdapter2
import app.callbacks.DispatchLambda
import app.callbacks.CallbackDispatcher
import app.callbacks5.DispatchFunction
import app.click.CallbackDispatcher as ClickDispatcher
import app.media3.VideoActions
import app.profile.ui.ProfileReportHandler
import app.ui.autocomplete.SlashCommand2 as SlashCommandItem
import app.ui.callbacks2.UiActionHandler
import com.cyderen.base.data.models.UserProfile
import com.cyderen.base.widget.socialedit.SocialEditor
import com.cyderen.base.widget.socialedit.SocialViewHelper
import glip.gg.R
import tv.heyo.app.feature.chat.getFirestore
import tv.heyo.app.feature.customview.MessageInputBar
import tv.heyo.app.feature.profile.view.ProfileFragmentV2
import analytics.AnalyticsManager

class MenuClickHandler(
    private val target: Any,
    private val payload: Any
) : SocialEditor.OnTextChangedListener, PopupMenu.OnMenuItemClickListener {

    override fun onTextChanged(helper: SocialViewHelper, typed: CharSequence) {
        val adapter = target as ArrayAdapter<SlashCommandItem>
        val messageInput = payload as MessageInputBar

        // Clearing first keeps matches for an earlier prefix out of the list; on the fetch path
        // the adapter is left cleared here, and the fetch callbacks are given the adapter.
        adapter.clear()
        val existing = messageInput.slashCommands
        if (existing.isEmpty()) {
            // Commands are not loaded yet: fetch them from Firestore first
            val adapterCallback = DispatchLambda(
                6,
                messageInput,
                adapter
            )
            val listener = SnapshotCallbackHandler(
                1,
                adapterCallback::invoke
            )
            // Reads the single document interaction/slashCommands; its result passes through
            // SuccessCallbackAdapter2 to the snapshot handler and then to the DispatchLambda that
            // holds the input bar and adapter.
            getFirestore()
                .collection("interaction")
                .document("slashCommands")
                .get()
                .addOnSuccessListener(SuccessCallbackAdapter2(4, listener))
        } else {
            // Matches are copied into new items with command and description, then added in one
            // addAll call, so the adapter is updated once per keystroke.
            val results = ArrayList<SlashCommandItem>()
            for (item in existing) {
                val command = item.command
                // The match is case-sensitive: typed "/gi" matches "/gif" but not "/Gif", and an
                // empty prefix matches every command.
                if (command.startsWith(typed.toString(), false)) {
                    results.add(
                        SlashCommandItem(
                            item.command,
                            item.description
                        )
                    )
                }
            }
            adapter.addAll(results)
        }
    }

    override fun onMenuItemClick(item: MenuItem?): Boolean {
        val activity = target as ProfileFragmentV2
        val profile = payload as UserProfile
        // A null item returns false at once, and unknown ids also return false, so the menu treats
        // them as unhandled; the five known ids return true.
        val id = item?.itemId ?: return false
        val ctx = activity
        return when (id) {
            R.id.menu_btn_remove_friend -> {
                val onResult = UiActionHandler(
                    4,
                    profile,
                    activity
                )
                // For the remove-friend item, updateStatus is called with the profile's user id
                // and false; UiActionHandler gets the result together with the profile and the
                // fragment.
                ctx.viewModel.updateStatus(profile.userId, false, onResult::invoke)
                true
            }
            R.id.menu_btn_report -> {
                val onReport = ProfileReportHandler(activity, 1)
                // reportUser(true) here and reportUser(false) for the unreport item share one
                // view-model call but get different result handlers.
                ctx.viewModel.reportUser(true, onReport)
                true
            }
            R.id.menu_btn_unreport -> {
                val onResult = CallbackDispatcher(activity, 15)
                ctx.viewModel.reportUser(false, onResult::invoke)
                true
            }
            R.id.menu_btn_logout -> {
                val logoutDialog = DispatchFunction(activity, 19)
                // Logout starts by loading groups, and the DispatchFunction callback receives the
                // result.
                ctx.viewModel.loadGroups(logoutDialog::invoke)
                true
            }
            R.id.menu_btn_share -> {
                val vm = ctx.viewModel
                // The event name depends on whether the shown profile is the user's own, under the
                // fixed category "android_profile".
                AnalyticsManager.logEventWithCategory(
                    if (vm.isOwnProfile()) "shared_own_profile" else "shared_other_user_profile",
                    "android_profile"
                )
                val ctx2 = ctx.requireContext()
                val vm2 = ctx.viewModel
                val username = ctx.viewModel.currentUser?.username
                val cb = ClickDispatcher(activity, 17)
                // Sharing fetches the user by the view model's userId and passes the result to the
                // click dispatcher.
                VideoActions.fetchUser(ctx2, vm2.userId, cb::invoke)
                true
            }
            else -> false
        }
    }
}
