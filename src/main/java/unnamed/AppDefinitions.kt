/*
 * Builds one object per integer index, so a single class can act as many two-argument factory
 * functions. Indices 0 to 8 take a Koin Scope and a ParametersHolder, and return a DAO, a
 * database, a Retrofit API, a repository or a view model whose dependencies are resolved through
 * the scope. Index 9 and the else branch take other arguments and return Unit. The caller must
 * pick the index that matches the argument types it passes, because each branch casts with as and
 * a mismatch throws ClassCastException.
 */
package unnamed

import api2.AuthApi
import api2.W2eApi
import app.auth.repository.AuthenticationRepositoryImpl
import com.google.firebase.auth.FirebaseAuth
import com.cyderen.base.data.models.GetAchivementData
import com.cyderen.base.data.source.local.GalleryDatabase
import com.trustwallet.walletconnect.models.ethereum.WCEthereumTransaction
import dispatchers.CoroutineDispatcherProvider
import app.domain.games.UserGameListProvider
import org.koin.android.ext.koin.androidApplication
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import retrofit2.Retrofit
import tv.heyo.app.feature.glipping.viewmodel.HomeLayoutViewModel
import tv.heyo.app.feature.leaderboard.TipLeaderboardViewModel
import tv.heyo.app.ui.editor.music.explorer.MusicExplorerViewModel2
import tv.heyo.app.wallet.WalletConnectManager
import app.feed2.UserFeed

/**
 * index is fixed at construction and selects the branch on every invoke call.
 */
class AppDefinitions (val index : Int) : (Any, Any) -> Any
{
    override fun invoke(p1: Any, p2: Any): Any {
        return when (index)
        {
            0 -> {
                val `$this$module` = p1 as Scope
                val it = p2 as ParametersHolder
                GalleryDatabase.getInstance(`$this$module`.androidContext()).glipDao()
            }
            1 -> {
                val `$this$module` = p1 as Scope
                val it = p2 as ParametersHolder
                // The Retrofit is resolved by type from the scope, and the two nulls are the
                // qualifier and the parameters.
                `$this$module`.get<Retrofit>(null, null).create(W2eApi::class.java)
            }
            2 -> {
                val `$this$module` = p1 as Scope
                val it = p2 as ParametersHolder
                UserGameListProvider(
                    `$this$module`.get(),
                )
            }
            3 -> {
                val `$this$module` = p1 as Scope
                val it = p2 as ParametersHolder
                GalleryDatabase.getInstance(`$this$module`.androidContext())
            }
            4 -> {
                val `$this$module` = p1 as Scope
                val it = p2 as ParametersHolder
                val authApi = `$this$module`.get<AuthApi>()
                val dispatcherProvider = `$this$module`.get<CoroutineDispatcherProvider>()
                // FirebaseAuth comes from its process-wide getInstance, so only the API and the
                // dispatcher provider are resolved from the scope.
                AuthenticationRepositoryImpl(
                    FirebaseAuth.getInstance(),
                    dispatcherProvider,
                    authApi,
                )
            }
            5 -> {
                val `$this$module` = p1 as Scope
                val it = p2 as ParametersHolder
                MusicExplorerViewModel2(
                    `$this$module`.androidApplication(),
                    `$this$module`.get(),
                    `$this$module`.get(),
                )
            }
            6 -> {
                val `$this$module` = p1 as Scope
                val it = p2 as ParametersHolder
                HomeLayoutViewModel(
                    `$this$module`.get(),
                )
            }
            7 -> {
                val `$this$module` = p1 as Scope
                val it = p2 as ParametersHolder
                TipLeaderboardViewModel(
                    `$this$module`.get(),
                )
            }
            8 -> {
                val `$this$module` = p1 as Scope
                // Destructuring reads the first two injection parameters as String, so
                // parametersOf(a, b) gives first = a and second = b.
                val (first: String, second: String) = p2 as ParametersHolder
                UserFeed(
                    first,
                    second,
                    `$this$module`.get(),
                )
            }
            9 -> {
                val result = p1 as GetAchivementData
                val size = p2 as Int
                Unit
            }
            else -> {
                // Every index other than 0 to 9 lands here, for example 10. The third argument is
                // true here and false in ViewModelDefinitions.
                val msgId = p1 as Long
                val tx = p2 as WCEthereumTransaction
                WalletConnectManager.handleTransaction(msgId, tx, true)
                Unit
            }
        }
    }
}
