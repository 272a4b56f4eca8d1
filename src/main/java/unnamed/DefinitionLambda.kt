/*
 * Holds ten Koin definition factories and one wallet-session callback behind a single Function2,
 * chosen by the index fixed at construction. For indices 0 to 9 the arguments are the resolving
 * Scope and ParametersHolder, and the result is a DAO, a Retrofit service, a repository or a view
 * model built from scope lookups; the view models at 7 and 9 also read a String parameter. Any
 * other index treats the arguments as a Long and a peer metadata object, may post an action to the
 * UI thread, and returns Unit.
 */
package unnamed

import analytics.TaskSupplier
import api.ApiServices
import api2.HomeApi
import api2.VideoApi
import app.dispatch5.DeferredAction
import app.faq.FaqViewModel
import app.nft.fetch.NFTRepositoryImpl as NftRepositoryImpl
import app.profile.ui.ProfileViewModel2
import com.cyderen.base.data.source.local.AppDatabase
import com.trustwallet.walletconnect.models.WCPeerMeta
import handlers.ActionHandler
import interaction.InteractionRepository
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import search2.SearchPagerFactoryImpl
import tv.heyo.app.wallet.WalletConnectManager
import video.SingleVideoViewModel

/** Koin definitions and a wallet peer callback, selected by [index]. */
class DefinitionLambda(@JvmField val index: Int) : Function2<Any?, Any?, Any?> {
    /**
     * The casts at the top of each branch run even when a value goes unused, so the wrong pair of
     * argument types for an index throws ClassCastException.
     */
    override fun invoke(param1: Any?, param2: Any?): Any? {
        return when (index) {
            0 -> {
                val param1 = param1 as Scope
                val param2 = param2 as ParametersHolder
                val applicationContext = param1.androidContext()
                val instance = AppDatabase.getInstance(applicationContext)
                val forYouFeedDao = instance.getForYouFeedDao()
                forYouFeedDao
            }
            1 -> {
                val param1 = param1 as Scope
                val param2 = param2 as ParametersHolder
                // Both this branch and index 2 take the same unqualified Retrofit from the scope
                // and differ only in the interface passed to create.
                val builder = param1.get<retrofit2.Retrofit>(retrofit2.Retrofit::class, null, null)
                val create: HomeApi = builder.create(HomeApi::class.java)
                create
            }
            2 -> {
                val param1 = param1 as Scope
                val param2 = param2 as ParametersHolder
                val builder = param1.get<retrofit2.Retrofit>(retrofit2.Retrofit::class, null, null)
                val create: VideoApi = builder.create(VideoApi::class.java)
                create
            }
            3 -> {
                val param1 = param1 as Scope
                val param2 = param2 as ParametersHolder
                SearchPagerFactoryImpl(param1.get())
            }
            4 -> {
                val param1 = param1 as Scope
                val param2 = param2 as ParametersHolder
                ApiServices.createUrlFetchApi()
            }
            5 -> {
                val param1 = param1 as Scope
                val param2 = param2 as ParametersHolder
                // Both constructor arguments are resolved by their declared types, so the graph
                // must hold one definition for each type.
                NftRepositoryImpl(param1.get(), param1.get())
            }
            6 -> {
                val param1 = param1 as Scope
                val param2 = param2 as ParametersHolder
                InteractionRepository(param1.get(), param1.get())
            }
            7 -> {
                val param1 = param1 as Scope
                val param2 = param2 as ParametersHolder
                // The caller must pass a String as the first parameter; the other two dependencies
                // come from the scope.
                SingleVideoViewModel(param2.elementAt(0, String::class), param1.get(), param1.get())
            }
            8 -> {
                val param1 = param1 as Scope
                val param2 = param2 as ParametersHolder
                FaqViewModel(param1.get())
            }
            9 -> {
                val param1 = param1 as Scope
                val param2 = param2 as ParametersHolder
                // Same pattern as index 7, with three scope lookups after the String parameter.
                ProfileViewModel2(param2.elementAt(0, String::class), param1.get(), param1.get(), param1.get())
            }
            else -> {
                // This branch is not a Koin definition: the Long is cast but never read, and only
                // the peer's name is used.
                val param1 = param1 as Long
                param2 as WCPeerMeta
                // Without a remote peer id, the callback only prints a message to standard output
                // and builds nothing.
                if (WalletConnectManager.client.remotePeerId == null) {
                    println("remotePeerId can't be null")
                } else {
                    val name = param2.name
                    val taskSupplier = TaskSupplier(5)
                    val anotherSupplier = ActionHandler(4)
                    val activity = WalletConnectManager.activity
                    // The action is built from the peer name and the two helpers created just
                    // above.
                    val deferredAction = DeferredAction( 5, name,taskSupplier,anotherSupplier)
                    // runOnUiThread runs the action at once if already on the UI thread and
                    // otherwise posts it to the UI thread's queue.
                    activity.runOnUiThread(deferredAction)
                }
                // Both paths return Unit, so the caller gets no value either way.
                Unit
            }
        }
    }
}
