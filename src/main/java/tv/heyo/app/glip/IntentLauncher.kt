/*
 * Turns typed argument objects or a few plain values into Android navigation. Most methods build
 * an explicit Intent for one activity and start it from the given Context. The show methods
 * instead create a DialogFragment, attach arguments or listeners, and show it on a fragment
 * manager. Argument objects travel through withArgs on Intents and setFragmentArgs on fragments,
 * so each receiving screen must read them back with the matching helper. The object holds no
 * state, so calls can come in any order, and openLivestreamMedia and openMessageMedia both end in
 * openViewMedia.
 */
package tv.heyo.app.glip

import android.content.Context
import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import tv.heyo.app.BaseActivity
import tv.heyo.app.feature.call.ui.VoiceChatActivity
import tv.heyo.app.feature.chat.getRoomMessagesPath
import tv.heyo.app.feature.chat.requireLogin
import tv.heyo.app.feature.chat.setFragmentArgs
import tv.heyo.app.feature.chat.withArgs
import tv.heyo.app.feature.chat.GroupSettingsActivity
import tv.heyo.app.feature.chat.MessageListActivity
import tv.heyo.app.feature.chat.ViewMediaActivity
import tv.heyo.app.feature.chat.models.Message
import tv.heyo.app.feature.glipping.AccessibilityPermissionActivity
import tv.heyo.app.feature.glipping.GlippingChooserFragment
import tv.heyo.app.feature.glipping.MobileGlippingSetUpActivity
import tv.heyo.app.feature.glipping.gallery.GalleryItemDeleteFragment
import tv.heyo.app.feature.glipping.model.PcGlippingConfigActivity
import tv.heyo.app.feature.glipping.setting.BaseSettingsActivity
import tv.heyo.app.feature.glipping.setting.MobileStreamSetUpActivity
import tv.heyo.app.feature.leaderboard.views.EarnedPrizeActivity
import tv.heyo.app.feature.leaderboard.views.LootboxConfirmPurchaseDialog
import tv.heyo.app.feature.leaderboard.views.MyPrizesActivity
import tv.heyo.app.feature.profile.avatar.AvatarDetailsActivity
import tv.heyo.app.feature.profile.avatar.CreateAvatarInfoActivity
import tv.heyo.app.feature.socialfeed.PostDetailActivity
import tv.heyo.app.feature.w2e.ui.EnterReferralCodeDialog
import tv.heyo.app.feature.w2e.ui.W2ETaskActivity
import tv.heyo.app.feature.web.WebViewActivity
import tv.heyo.app.ui.BuyPremiumActivity2
import tv.heyo.app.ui.fullscreenplayer.FullscreenPlayerActivity

object IntentLauncher {

    /**
     * Takes a FragmentActivity rather than a Context, so the voice chat screen is always started
     * from an activity.
     */
    fun startVoiceChat(activity: FragmentActivity, args: VoiceChatActivity.VoiceCharArgs) {
        val intent = Intent(activity, VoiceChatActivity::class.java)
        activity.startActivity(intent.withArgs(args))
    }
    /**
     * The wallet opens only inside the requireLogin callback, and the same source string is
     * passed to both calls.
     */
    fun showWithCallback(context: Context, source: String) = requireLogin(context, source) {
        // The runnable is built and run synchronously inside the callback, so nothing runs if
        // requireLogin never invokes it.
        app.window.layout.TaskRunnable(13, context, source).run()
    }
    /**
     * None of these helpers adds FLAG_ACTIVITY_NEW_TASK, and startActivity from a non-activity
     * Context without that flag can throw on Android, so callers should pass an activity context.
     */
    fun openWebView(context: Context, args: WebViewActivity.WebViewArgs) {
        context.startActivity(Intent(context, WebViewActivity::class.java).withArgs(args))
    }
    fun openAccessibilityPermission(context: Context) {
        context.startActivity(Intent(context, AccessibilityPermissionActivity::class.java))
    }

    fun openAvatarDetails(context: Context, args: AvatarDetailsActivity.AvatarDetailArgs) {
        val intent = Intent(context, AvatarDetailsActivity::class.java).withArgs(args)
        context.startActivity(intent)
    }

    /**
     * The source string goes under the "source" extra key, and the premium screen must read it
     * with that exact key.
     */
    fun openBuyPremium(context: Context, source: String) {
        context.startActivity(Intent(context, BuyPremiumActivity2::class.java).apply {
            putExtra("source", source)
        })
    }

    fun openMessageList(context: Context, args: MessageListActivity.ChatArgs) {
        context.startActivity(Intent(context, MessageListActivity::class.java).withArgs(args))
    }

    fun openChatList(context: Context) {
        context.startActivity(Intent(context, ChatListActivity::class.java))
    }

    fun openCreateAvatarInfo(context: Context, source: String) {
        context.startActivity(Intent(context, CreateAvatarInfoActivity::class.java).apply {
            putExtra("source", source)
        })
    }

    fun openEarnedPrize(context: Context, args: EarnedPrizeActivity.PrizeArgs) {
        context.startActivity(Intent(context, EarnedPrizeActivity::class.java).withArgs(args))
    }

    /**
     * The args go into the fragment's arguments bundle through setFragmentArgs, but the listener
     * is set as a plain property outside that bundle.
     */
    fun showEnterReferralCode(activity: AppCompatActivity, args: EnterReferralCodeDialog.ReferralCodeArgs, listener: EnterReferralCodeDialog.OnReferralApplyListener) {
        val fragment = EnterReferralCodeDialog().apply {
            this.listener = listener
            this.setFragmentArgs(args)
        }
        fragment.show(activity.supportFragmentManager, "GalleryItemDeleteFragment")
    }

    fun openFaq(context: Context) {
        context.startActivity(Intent(context, FaqActivity::class.java))
    }
    /**
     * fragmentId is sent under the "id" extra key.
     */
    fun openFragmentHolder(context: Context, fragmentId: String) {
        val intent = Intent(context, FragmentHolderActivity::class.java).apply {
            putExtra("id", fragmentId)
        }

        context.startActivity(intent)
    }
    /**
     * mediaPath goes under extra_video_path, and is_playing is always set to true.
     */
    fun openFullscreenPlayer(context: Context, mediaPath: String) {
        context.startActivity(Intent(context, FullscreenPlayerActivity::class.java).apply {
            putExtra("extra_video_path", mediaPath)
            putExtra("is_playing", true)
        })
    }


    /**
     * Shown on the activity's supportFragmentManager with tag GCBuyDialogFragment, so
     * findFragmentByTag with that tag can locate it later.
     */
    fun showGcBuyDialog(activity: FragmentActivity, args: GCBuyDialogFragment.GcBuyArgs) {
        val fragment = GCBuyDialogFragment().apply { setFragmentArgs(args) }
        fragment.show(activity.supportFragmentManager, "GCBuyDialogFragment")
    }



    /**
     * Uses the fragment's childFragmentManager, so the dialog belongs to that fragment rather than
     * to the activity, unlike the other dialogs here.
     */
    fun showGalleryItemDelete(fragment: Fragment, listener: GalleryItemDeleteFragment.DeleteOptionListener) {
        val chooser = GalleryItemDeleteFragment().also {
            it.listener = listener
        }
        chooser.show(fragment.childFragmentManager, "GalleryItemDeleteFragment")
    }

    fun showGlippingChooser(activity: AppCompatActivity, args: GlippingChooserFragment.GlippingChooserArgs) {
        val chooser = GlippingChooserFragment().apply {
            setFragmentArgs(args)
        }

        chooser.show(activity.supportFragmentManager, "GlippingChooserDialog")
    }

    /**
     * Wraps the single livestream message in a one-item list, so position 0 always selects it.
     * Both the message info and the args derive the collection path from groupId through
     * getRoomMessagesPath, so the two paths always match. The fourth BasicMessageInfo argument is
     * passed as null.
     */
    fun openLivestreamMedia(context: Context, groupId: String, livestreamMessageId: String, source: String) {
        val messages = listOf(
            ViewMediaActivity.BasicMessageInfo(groupId = groupId,
                messageId = livestreamMessageId,
                messageCollectionRef = groupId.getRoomMessagesPath(),
                null))
        openViewMedia(context, ViewMediaActivity.ViewMediaArgs(
            messageIds = messages,
            position = 0,
            groupId = groupId,
            messageCollectionRef = groupId.getRoomMessagesPath(),
            enableComment = true,
            source = source)
        )
    }

    /**
     * Requires a BaseActivity rather than any Context, unlike most helpers here.
     */
    fun openGroupSettings(activity: BaseActivity, args: GroupSettingsActivity.GroupArgs) {
        activity.startActivity(Intent(activity, GroupSettingsActivity::class.java).withArgs(args))
    }

    /**
     * The purchase callback is held as a property of the dialog, outside its arguments bundle,
     * while the args go through setFragmentArgs.
     */
    fun showLootboxConfirmPurchase(activity: AppCompatActivity, args: LootboxConfirmPurchaseDialog.LootBoxArgs, onPurchaseCallback: () -> Unit) {
        val fragment = LootboxConfirmPurchaseDialog()
            .apply {
                this.onPurchaseCallback = onPurchaseCallback
                setFragmentArgs(args)
            }

        fragment.show(activity.supportFragmentManager, "LootboxConfirmPurchaseDialog")
    }

    /**
     * Unlike openLivestreamMedia, this passes the whole Message under messages rather than
     * id-based info. The caller supplies the collection path instead of having it derived from the
     * group id.
     */
    fun openMessageMedia(context: Context, message: Message, messageCollectionRef: String, source: String) {
        openViewMedia(context, ViewMediaActivity.ViewMediaArgs(
            messages = listOf(message),
            position = 0,
            groupId = message.groupId,
            messageCollectionRef = messageCollectionRef,
            enableComment = true,
            source = source)
        )
    }
    /**
     * Both set-up screens take the same RecorderSettingsArgs type, so one args object can be sent
     * to either of them.
     */
    fun openMobileGlippingSetUp(context: Context,args: BaseSettingsActivity.RecorderSettingsArgs) {
        context.startActivity(Intent(context, MobileGlippingSetUpActivity::class.java).withArgs(args))
    }
    fun openMobileStreamSetUp(context: Context,args: BaseSettingsActivity.RecorderSettingsArgs) {
        context.startActivity(Intent(context, MobileStreamSetUpActivity::class.java).withArgs(args))
    }
    fun openMyPrizes(context: Context) {
        context.startActivity(Intent(context, MyPrizesActivity::class.java))
    }

    fun openPcGlippingConfig(context: Context) {
        context.startActivity(Intent(context, PcGlippingConfigActivity::class.java))
    }

    /**
     * videoId is sent under the "videoId" extra key.
     */
    fun openPostDetail(context: Context, videoId: String) {
        context.startActivity(Intent(context, PostDetailActivity::class.java).apply {
            putExtra("videoId", videoId)
        })
    }

    fun openProfile(context: Context, args: ProfileActivity.ProfileArgs) {
        context.startActivity(Intent(context, ProfileActivity::class.java)
            .withArgs(args))
    }

    fun openW2ETask(context: Context, args: W2ETaskActivity.JobArgs) {
        context.startActivity(Intent(context, W2ETaskActivity::class.java).withArgs(args))
    }

    /**
     * Shared endpoint for both media helpers above. Callers can also pass fully built
     * ViewMediaArgs here directly.
     */
    fun openViewMedia(context: Context, args: ViewMediaActivity.ViewMediaArgs) {
        context.startActivity(Intent(context, ViewMediaActivity::class.java).withArgs(args))
    }

}
