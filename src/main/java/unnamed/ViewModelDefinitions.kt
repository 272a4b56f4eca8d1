/*
 * Builds one object per integer index for use as a two-argument factory function, in the same
 * shape as AppDefinitions and ServiceDefinitions. Indices 0 to 7 take a Koin Scope and a
 * ParametersHolder, and return a DAO, the AppDatabase, a Retrofit API, PrizesRepositoryImpl or a
 * view model. The view models at 4, 5 and 7 take their leading constructor arguments from
 * injection parameters. The else branch forwards a WalletConnect transaction with false as the
 * third argument.
 */
package unnamed

import api2.SymeRoApi
import api2.PrizeApi
import com.cyderen.base.data.source.local.AppDatabase
import com.trustwallet.walletconnect.models.ethereum.WCEthereumTransaction
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.leaderboard.prizes.PrizesRepositoryImpl
import profile.edit.EditProfileViewModel
import retrofit2.Retrofit
import tv.heyo.app.feature.glipping.viewmodel.BannerWidgetViewModel
import tv.heyo.app.feature.leaderboard.LeaderboardViewModel
import tv.heyo.app.wallet.WalletConnectManager
import app.profile.ui.UserListViewModel

class ViewModelDefinitions (val index : Int) : (Any, Any) -> Any
{
    override fun invoke(p1: Any, p2: Any): Any {
        return when (index)
        {
            0 -> {
                val `$this$module` = p1 as Scope
                val it = p2 as ParametersHolder
                AppDatabase.getInstance(`$this$module`.androidContext()).getVideoViewEventDao()
            }
            1 -> {
                val `$this$module` = p1 as Scope
                val it = p2 as ParametersHolder
                `$this$module`.get<Retrofit>(null, null).create(SymeRoApi::class.java)
            }
            2 -> {
                val `$this$module` = p1 as Scope
                val it = p2 as ParametersHolder
                AppDatabase.getInstance(`$this$module`.androidContext())
            }
            3 -> {
                val `$this$module` = p1 as Scope
                val it = p2 as ParametersHolder
                // PrizeApi is requested by explicit type, and the second argument is resolved from
                // the constructor's parameter type.
                PrizesRepositoryImpl(
                    `$this$module`.get<PrizeApi>(null, null),
                    `$this$module`.get(),
                )
            }
            4 -> {
                val `$this$module` = p1 as Scope
                // id and title must be passed as the first two parameters, in that order. Indices
                // 5 and 7 read only the first parameter.
                val (id: String, title: String) = p2 as ParametersHolder
                UserListViewModel(
                    id,
                    title,
                    `$this$module`.get(),
                )
            }
            5 -> {
                val `$this$module` = p1 as Scope
                val (id: String) = p2 as ParametersHolder
                BannerWidgetViewModel(
                    id,
                    `$this$module`.get(),
                )
            }
            6 -> {
                val `$this$module` = p1 as Scope
                val it = p2 as ParametersHolder
                LeaderboardViewModel(
                    `$this$module`.get(),
                )
            }
            7 -> {
                val `$this$module` = p1 as Scope
                val (userId: String) = p2 as ParametersHolder
                EditProfileViewModel(
                    userId,
                    `$this$module`.get(),
                )
            }
            else -> {
                // Every index from 8 up, and any negative index, reaches this branch, which
                // expects p1 to be a Long and p2 a WCEthereumTransaction.
                val msgId = p1 as Long
                val tx = p2 as WCEthereumTransaction
                WalletConnectManager.handleTransaction(msgId, tx, false)
                Unit
            }
        }
    }
}
