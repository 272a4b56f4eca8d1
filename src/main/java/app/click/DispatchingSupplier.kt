/*
 * Wraps a target and a selector code as a no-argument function: each call casts target to the type
 * its branch expects and returns what that branch builds. The results are intent or fragment args,
 * Koin parameter holders, an adapter or listener, or Unit after a UI side effect. Passing the
 * wrong target type for the code throws ClassCastException when the function is called.
 */
package app.click

import android.os.Parcelable
import android.util.Log
import app.callbacks.CallbackDispatcher
import app.selvedex.ui.GcManager
import app.media3.hide
import app.montage.MontageTimelineController
import org.koin.core.parameter.parametersOf
import tv.heyo.app.feature.chat.CreateGroupActivity
import tv.heyo.app.feature.chat.GroupDetailActivity
import tv.heyo.app.feature.chat.ViewMediaFragment
import tv.heyo.app.feature.chat.getFragmentArgs
import tv.heyo.app.feature.feed.component.VideoComponentFeedFragment
import tv.heyo.app.feature.leaderboard.views.LootboxConfirmPurchaseDialog
import tv.heyo.app.feature.symero.SymeRoBookingActivity
import tv.heyo.app.feature.symero.SymeRoProfileActivity
import tv.heyo.app.feature.profile.avatar.MyAvatarsActivity
import tv.heyo.app.feature.profile.view.ProfileFragmentV4
import tv.heyo.app.feature.profile.view.UserListFragment
import tv.heyo.app.glip.GCBuyDialogFragment
import tv.heyo.app.glip.ProfileActivity
import tv.heyo.app.ui.base.VideoListFragment
import tv.heyo.app.ui.editor.music.explorer.LocalMusicFragment

/**
 * Any symbols value not matched below selects the MontageTimelineController branch.
 */
class DispatchingSupplier(
    val target: Any,
    val symbols: Int,
) : () -> Any? {

    override fun invoke(): Any? = when (this.symbols) {
        2 -> {
            (target as ViewMediaFragment).bindPlayer()
            Unit
        }
        1 -> {
            val activity = target as CreateGroupActivity
            // The non-null assertion throws if the launching intent has no "args" extra, and the
            // cast throws if that extra is a different Parcelable.
            activity.intent.getParcelableExtra<Parcelable>("args")!! as GroupDetailActivity.GroupInfoArgs
        }
        0 -> {
            val viewModel = target as MusicSearchViewModel
            MusicSearchAdapter(viewModel.getApplication(), viewModel.MusicSelectListener(viewModel))
        }
        8 -> {
            val fragment = target as UserListFragment
            // parametersOf keeps its arguments in order, so whatever reads them receives type
            // first and userId second.
            parametersOf(fragment.argsViewModel.type, fragment.argsViewModel.userId)
        }
        3 -> {
            val fragment = target as VideoComponentFeedFragment
            parametersOf(fragment.componentViewModel.type, fragment.componentViewModel.componentId)
        }
        10 -> parametersOf((target as VideoListFragment).feedType)
        4 -> (target as LootboxConfirmPurchaseDialog).getFragmentArgs<LootboxConfirmPurchaseDialog.LootBoxArgs>()!!
        6 -> MyAvatarsActivity.ScrollListener(target as MyAvatarsActivity)
        9 -> {
            val fragment = target as GCBuyDialogFragment
            // binding!! throws if the binding is null at call time. The progress bar is hidden
            // before the adapter is filled with the current product list.
            fragment.binding!!.progressBar.hide()
            Log.d("GLIP_IN_APP", "Products: ${GcManager.productDetailsList}")
            val gcBuyAdapter = fragment.gcBuyAdapter
            gcBuyAdapter.items = GcManager.productDetailsList
            // The whole list is replaced, so every row is rebound rather than only the changed
            // ones.
            gcBuyAdapter.notifyDataSetChanged()
            Unit
        }
        5 -> {
            val activity = target as SymeRoProfileActivity
            activity.intent.getParcelableExtra<Parcelable>("args")!! as SymeRoBookingActivity.PWMBookingArgs
        }
        7 -> {
            val fragment = target as ProfileFragmentV4
            // The cast and userId!! both throw if the fragment holds other args or no user id.
            val userId = (fragment.args as ProfileActivity.ProfileArgs).userId!!
            parametersOf(userId)
        }
        else -> {
            val controller = target as MontageTimelineController
            val callback = app.callbacks4.CallbackDispatcher2(controller, 24)
            // The dialog is shown on the controller's activity with the tag LOCAL_MUSIC, and the
            // dispatcher's invoke is passed as its callback.
            LocalMusicFragment(callback::invoke).show(controller.activity.supportFragmentManager, "LOCAL_MUSIC")
            Unit
        }
    }
}
