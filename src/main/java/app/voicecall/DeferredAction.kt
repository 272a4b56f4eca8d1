/*
 * Acts as a deferred action whose invoke switches on kind, casts the payload to the one type that
 * kind expects, and either returns a value or performs a side effect and returns Unit. Returned
 * values include Koin injection parameters, navigation or intent arguments, a child view and a
 * LiveData of paged favorites. A payload that does not match its kind fails with a
 * ClassCastException, and every unlisted kind treats the payload as a WalletConnect pairing Uri.
 */
package app.voicecall

import android.net.Uri
import android.util.Log
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import app.favorites.FavoriteViewModel
import app.feed4.FeedType
import app.search.ActionDispatcher
import app.video.VideoActionFunction
import com.walletconnect.web3.wallet.client.Wallet
import com.walletconnect.web3.wallet.client.Web3Wallet
import java.util.concurrent.Executors
import org.koin.core.parameter.parametersOf
import tv.heyo.app.feature.call.ui.VoiceChatActivity
import tv.heyo.app.feature.chat.VideoTrimActivity
import tv.heyo.app.feature.chat.ViewMediaFragment
import tv.heyo.app.feature.chat.getFragmentArgs
import tv.heyo.app.feature.customview.TextViewContainerFlowLayout
import tv.heyo.app.feature.onboarding.OnboardingVideoActivity
import tv.heyo.app.feature.profile.view.ProfileFragmentV5
import tv.heyo.app.feature.profile.view.ProfileTournamentFragment
import tv.heyo.app.feature.profile.view.favorite.video.FavoriteVideoFragment
import tv.heyo.app.feature.search.ui.SearchResultFragment
import tv.heyo.app.glip.ProfileActivity
import tv.heyo.app.ui.BuyPremiumActivity
import tv.heyo.app.ui.editor.VideoTrimFragment
import tv.heyo.app.wallet.WalletConnectManager

// Runs the action selected by kind against its payload
class DeferredAction(val payload: Any?, val kind: Int) : () -> Any? {
    /**
     * Created once, when the companion is first used, and shared by every instance.
     */
    private companion object {
        val favoritesFetchExecutor = Executors.newFixedThreadPool(2)
    }

    override fun invoke(): Any? {
        return when (kind) {
            9 -> {
                val activity = payload as BuyPremiumActivity
                // Only posts the runnable to the UI thread, so invoke returns Unit before the
                // runnable runs unless it is already on the UI thread.
                activity.runOnUiThread(PremiumProductRunnable(activity))
                Unit
            }
            8 -> {
                val fragment = payload as SearchResultFragment
                // Koin resolves these parameters by position, so searchType must stay first and
                // searchQuery second.
                parametersOf(fragment.navArgs.searchType, fragment.navArgs.searchQuery)
            }
            10 -> {
                val fragment = payload as VideoTrimFragment
                fragment.getFragmentArgs<VideoTrimActivity.VideoTrimArgs>()!!
            }
            7 -> {
                val fragment = payload as FavoriteVideoFragment
                // A missing userId argument becomes an empty string rather than null.
                parametersOf(FeedType.FAV.type, fragment.requireArguments().getString("userId") ?: "")
            }
            5 -> {
                val fragment = payload as ProfileTournamentFragment
                fragment.getFragmentArgs<ProfileActivity.ProfileArgs>()!!
            }
            1 -> {
                val fragment = payload as ViewMediaFragment
                fragment.bindPlayer()
            }
            2 -> {
                val group = payload as TextViewContainerFlowLayout
                // ViewGroup.getChildAt gives null when the layout has fewer than two children.
                group.getChildAt(1)
            }
            3 -> {
                val activity = payload as OnboardingVideoActivity
                // The !! throws a NullPointerException when the intent was started without the
                // "args" extra.
                activity.intent.getParcelableExtra<OnboardingVideoActivity.OnboardingVideoActivityArgs>("args")!!
            }
            4 -> {
                val fragment = payload as ProfileFragmentV5
                parametersOf(fragment.args.userId!!)
            }
            0 -> {
                val activity = payload as VoiceChatActivity
                activity.intent.getParcelableExtra<VoiceChatActivity.VoiceCharArgs>("args")!!
            }
            6 -> {
                val viewModel = payload as FavoriteViewModel
                val configBuilder = PagedList.Config.Builder()
                configBuilder.setEnablePlaceholders(false)
                // Setting the initial load hint equal to the page size makes the first load fetch
                // 30 items instead of the library's default of three pages.
                configBuilder.setInitialLoadSizeHint(30)
                configBuilder.setPageSize(30)
                val config = configBuilder.build()
                val pagedListBuilder = LivePagedListBuilder(viewModel.favoritesPager, config)
                // All invocations of this kind share one pool of two fetch threads.
                pagedListBuilder.setFetchExecutor(favoritesFetchExecutor)
                pagedListBuilder.build()
            }
            else -> {
                val uri = payload as Uri
                Log.d("WalletConnectManager", "v2 wc initialised")
                Web3Wallet.setWalletDelegate(WalletConnectManager.walletDelegate)
                // The URI string becomes the pairing parameter, and VideoActionFunction(8) and
                // ActionDispatcher(6) fill the success and error callback slots of pair.
                Web3Wallet.pair(Wallet.Params.Pair(uri.toString()), VideoActionFunction(8), ActionDispatcher(6))
                Unit
            }
        }
    }
}
