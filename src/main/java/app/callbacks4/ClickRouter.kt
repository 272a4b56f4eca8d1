/*
 * Routes many unrelated clicks through one View.OnClickListener: the constructor fixes kind, a
 * target and a payload, and onClick casts both to what that kind needs before acting. The branches
 * toggle a stream settings panel, open deeplinks and media, forward clicks to holders, adapters
 * and fragments, navigate to the creator, build a profile popup menu, start a job video, open
 * avatar details, select a navigation item and save admin overrides. Several branches also log an
 * analytics event. Any kind above 12 runs the admin branch, and mismatched target or payload types
 * fail at the first cast.
 */
package app.callbacks4

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.view.ContextThemeWrapper
import android.view.View
import android.widget.EditText
import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.widget.PopupMenu
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.navigation.findNavController
import analytics.AnalyticsManager
import app.chat.callbacks.DialogActionLambda
import app.chat.callbacks.SuccessCallbackRouter
import app.belverix.CallbackRunnable2
import app.dispatch2.MultiDispatcher
import app.video2.VideoPlayerData
import app.nft2.NftGameListAdapter
import app.prefs.PrefStore
import chat.message.MessageViewHolder3
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.firebase.storage.FirebaseStorage
import com.cyderen.base.data.models.UserProfile
import com.cyderen.base.data.models.banner.HomeLayoutPlayEarn
import com.cyderen.base.data.models.w2e.JobData
import app.ui.binding.ChatBubbleBinding
import app.ui.binding.MessageReceivedItemBinding
import app.media3.hide
import app.media3.show2
import glip.gg.R
import app.media4.StringSets
import tv.heyo.app.creator.creator.ServiceOverlayUI
import tv.heyo.app.feature.btx.HomeLayoutFragment
import tv.heyo.app.feature.chat.getCurrentUserId
import tv.heyo.app.feature.chat.setFragmentArgs
import tv.heyo.app.feature.chat.models.Message
import tv.heyo.app.feature.chat.models.MessageMedia
import tv.heyo.app.feature.customview.VideoPlayerView
import tv.heyo.app.feature.nft.model.NFTGameModel
import tv.heyo.app.feature.profile.avatar.AvatarDetailsActivity
import tv.heyo.app.feature.profile.view.ProfileFragmentV2
import tv.heyo.app.feature.profile.view.ProfileFragmentV4
import tv.heyo.app.feature.profile.view.ProfileFragmentV5
import tv.heyo.app.feature.profile.view.ProfileFragmentV7
import tv.heyo.app.feature.profile.view.ProfileFragmentV8
import tv.heyo.app.feature.w2e.ui.W2EHomeFragmentV2
import tv.heyo.app.glip.GlipHomeActivity
import tv.heyo.app.glip.ProfileActivity
import tv.heyo.app.ui.custom.AppNavigationBar
import tv.heyo.app.util.AdminOptionsDialog
import tv.heyo.app.glip.DeeplinkHandler
import tv.heyo.app.glip.IntentLauncher

/**
 * Click listener that runs one of several click actions selected by [kind].
 */
class ClickRouter(
    val kind: Int,
    val target: Any,
    val payload: Any,
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val settingsView = target as View
                val overlayUi = payload as ServiceOverlayUI
                // Only VISIBLE counts as shown, so an INVISIBLE or GONE panel becomes VISIBLE and
                // a visible one becomes GONE.
                if (settingsView.visibility == View.VISIBLE) {
                    settingsView.visibility = View.GONE
                } else {
                    settingsView.visibility = View.VISIBLE
                }
                // recorder_type is logged as null when the overlay has no stream state.
                AnalyticsManager.logEventWithCategory(
                    name = "stream_settings_click",
                    data = mapOf("recorder_type" to overlayUi.getStreamState()?.recorderType),
                    category = "stream"
                )
            }

            1 -> {
                val fragment = target as HomeLayoutFragment
                val playEarnData = payload as HomeLayoutPlayEarn
                // The !! throws NullPointerException when the widget has no buttonDeeplink, and in
                // that case the analytics event is never logged.
                DeeplinkHandler.handleDeeplink(
                    fragment.requireContext(),
                    Uri.parse(playEarnData.buttonDeeplink!!)
                )
                AnalyticsManager.logEvent(
                    "home_layout_widget_click",
                    mapOf("id" to "play_earn_button"),
                )
            }

            2 -> {
                val media = target as MessageMedia
                val itemBinding = payload as MessageReceivedItemBinding
                val intent = Intent(Intent.ACTION_VIEW)
                // With an empty url, the download URL is looked up under
                // messageMedia/<id>/media.ext. The prepared intent, media and binding go to the
                // success callback, so nothing opens if the lookup fails.
                if (media.url.isEmpty()) {
                    FirebaseStorage.getInstance().getReference("messageMedia/" + media.id + "/media.ext").downloadUrl
                        .addOnSuccessListener(SuccessCallbackRouter(DialogActionLambda(2, intent, media, itemBinding), 4))
                } else {
                    intent.setDataAndType(Uri.parse(media.url), media.contentType)
                    // The image view's context is used to start the viewer, so no Activity
                    // reference is needed here.
                    itemBinding.ivMediaImage.context.startActivity(intent)
                }
            }

            3 -> {
                val holder = target as MessageViewHolder3
                val message = payload as Message
                holder.actionListener.onMediaCommentsClicked(message, holder.group)
            }

            4 -> {
                val viewData = target as VideoPlayerData
                val playerView = payload as VideoPlayerView
                AnalyticsManager.logEventWithCategory(
                    name = "feed_create_montage_click",
                    data = mapOf("clip_id" to viewData.videoProperties.id),
                    category = "feed"
                )
                // findNavController searches up from the player view and throws
                // IllegalStateException if the view is not inside a navigation host.
                val navController = playerView.findNavController()
                val bundle = Bundle()
                // The bundle carries autoOpen set to montage as the argument for the nav_creator
                // destination.
                bundle.putString("autoOpen", "montage")
                navController.navigate(R.id.nav_creator, bundle)
            }

            5 -> {
                val interactionListener = target as NftGameListAdapter.NftGameInteractionListener
                val gameModel = payload as NFTGameModel
                interactionListener.onGameClick(gameModel)
            }

            6 -> {
                val fragment = target as ProfileFragmentV2
                val userProfile = payload as UserProfile
                fragment.startChatWithUser(userProfile, true, false)
            }

            7 -> {
                val fragment = target as ProfileFragmentV5
                val userData = payload as UserProfile
                fragment.shareProfile(userData)
            }

            8 -> {
                val fragment = target as ProfileFragmentV7
                @Suppress("UNCHECKED_CAST")
                val tabList = payload as List<Nothing>
                // GAMES.ordinal gives the tab index that is passed with the list.
                fragment.updateTabUI(ProfileActivity.ProfileTab.GAMES.ordinal, tabList)
            }

            9 -> {
                val fragment = target as ProfileFragmentV8
                val userData = payload as UserProfile
                // On the user's own profile, a ProfileFragmentV4 dialog opens for the current user
                // ID with the clicked profile's username; any other profile gets a themed popup
                // menu instead.
                if (fragment.profileViewModel.isOwnProfile()) {
                    val profileFragment: DialogFragment = ProfileFragmentV4()
                    profileFragment.setFragmentArgs(ProfileActivity.ProfileArgs(getCurrentUserId(), "profile", true, userData.username))
                    profileFragment.show(fragment.childFragmentManager, "ProfileView")
                } else {
                    val themedContext = ContextThemeWrapper(fragment.requireContext(), R.style.PopupMenuProfile)
                    val menuButton = fragment.binding!!.btnMenu
                    val popupMenu = PopupMenu(themedContext, menuButton, 0)
                    val menu = popupMenu.menu
                    // Only a MenuBuilder can show optional icons, so other menu types keep their
                    // default look.
                    if (menu is MenuBuilder) {
                        menu.setOptionalIconsVisible(true)
                    }
                    popupMenu.menuInflater.inflate(R.menu.profile_menu, menu)
                    // Items are tinted before removal, so tinting an item that is removed later
                    // has no visible effect.
                    fragment.tintErrorMenuItem(menu.findItem(R.id.menu_btn_remove_friend))
                    fragment.tintErrorMenuItem(menu.findItem(R.id.menu_btn_logout))
                    fragment.tintErrorMenuItem(menu.findItem(R.id.menu_btn_report))
                    fragment.tintErrorMenuItem(menu.findItem(R.id.menu_btn_block))
                    // The desktop login entry is removed on every profile that reaches this menu.
                    menu.removeItem(R.id.menu_btn_desktop_login)
                    if (fragment.profileViewModel.isOwnProfile()) {
                        menu.removeItem(R.id.menu_btn_unreport)
                        menu.removeItem(R.id.menu_btn_report)
                        menu.removeItem(R.id.menu_btn_block)
                        menu.removeItem(R.id.menu_btn_unblock)
                        menu.removeItem(R.id.menu_btn_remove_friend)
                    } else {
                        // A user in stringSetC keeps unreport and loses report, and any other user
                        // keeps report and loses unreport. stringSetD does the same for block and
                        // unblock, so exactly one item of each pair stays.
                        if (fragment.profileArgs.userId in StringSets.stringSetC) {
                            menu.removeItem(R.id.menu_btn_report)
                        } else {
                            menu.removeItem(R.id.menu_btn_unreport)
                        }
                        if (fragment.profileArgs.userId in StringSets.stringSetD) {
                            menu.removeItem(R.id.menu_btn_block)
                        } else {
                            menu.removeItem(R.id.menu_btn_unblock)
                        }
                        // Logout is removed whenever the viewed profile is not the user's own.
                        menu.removeItem(R.id.menu_btn_logout)
                        // Remove friend stays only when the profile is already a friend.
                        if (!userData.isFriend) {
                            menu.removeItem(R.id.menu_btn_remove_friend)
                        }
                    }
                    // Menu item clicks go to MultiDispatcher together with the fragment and the
                    // clicked profile.
                    popupMenu.setOnMenuItemClickListener(MultiDispatcher(4, fragment, userData))
                    popupMenu.show()
                }
            }

            10 -> {
                val fragment = target as W2EHomeFragmentV2
                val job = payload as JobData
                // The cover image becomes INVISIBLE, so it keeps its layout space; the play button
                // is hidden and the comment player is shown before playback is requested.
                fragment.binding!!.downloadBox.image.visibility = View.INVISIBLE
                fragment.binding!!.downloadBox.playBtn.hide()
                fragment.binding!!.downloadBox.playerViewComment.show2()
                fragment.autoPlay = true
                AnalyticsManager.logEvent(
                    "w2e_video_watch_click",
                    mapOf(
                        "source" to "crypto_home",
                        "job_type" to job.jobType,
                        "job_id" to job.id,
                    ),
                )
                // Playback is requested only when both playbackContainer and kohiiBinder are
                // non-null. An IllegalArgumentException from play is swallowed, and the views stay
                // in their switched state.
                try {
                    val playable = fragment.playbackContainer
                    if (playable != null) {
                        val manager = fragment.kohiiBinder
                        if (manager != null) {
                            manager.manager.play(playable)
                        }
                    }
                } catch (ignored: IllegalArgumentException) {
                }
            }

            11 -> {
                val activity = target as GlipHomeActivity
                @Suppress("UNCHECKED_CAST")
                val list = payload as List<Nothing>
                IntentLauncher.openAvatarDetails(
                    activity,
                    AvatarDetailsActivity.AvatarDetailArgs("glip_home", 0, list, null),
                )
                (activity.binding.avatarContainer as ConstraintLayout).hide()
            }

            12 -> {
                val navigationBar = target as AppNavigationBar
                val context = payload as Context
                // The listener receives the clicked view's id, so each item view must carry its
                // own id; with no listener set, only the background changes.
                navigationBar.listener?.onItemSelected(view.id)
                navigationBar.binding.root.setBackgroundColor(
                    ContextCompat.getColor(context, R.color.black),
                )
            }

            else -> {
                val adminOptionsDialog = target as AdminOptionsDialog
                val bottomSheetDialog = payload as BottomSheetDialog
                // Each of the three inputs is saved only when it is non-empty, so a cleared field
                // leaves the stored override in place instead of deleting it.
                if ((adminOptionsDialog.binding.baseApiUrlInput as EditText).text.toString().isNotEmpty()) {
                    PrefStore.putValue((adminOptionsDialog.binding.baseApiUrlInput as EditText).text.toString(), "base_api_url")
                }
                if ((adminOptionsDialog.binding.cryptoHomeUrlInput as EditText).text.toString().isNotEmpty()) {
                    PrefStore.putValue((adminOptionsDialog.binding.cryptoHomeUrlInput as EditText).text.toString(), "crypto_home_web_url_override")
                }
                if ((adminOptionsDialog.binding.countryCodeInput as EditText).text.toString().isNotEmpty()) {
                    PrefStore.putValue((adminOptionsDialog.binding.countryCodeInput as EditText).text.toString(), "country_code_override")
                }
                // hide hides the sheet without dismissing it, so the dialog object stays usable.
                bottomSheetDialog.hide()
                // Handler() binds to the current thread's looper, and CallbackRunnable2 runs on it
                // about 500 ms after the sheet is hidden.
                Handler().postDelayed(CallbackRunnable2(adminOptionsDialog, 21), 500L)
            }
        }
    }
}
