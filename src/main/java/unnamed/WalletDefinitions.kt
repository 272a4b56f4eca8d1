/*
 * Supplies container definitions for wallet-related and user features, with the branch chosen by
 * the index fixed at construction. Indexes 0 to 6 cast their first argument to a Koin Scope and
 * their second to a ParametersHolder. They then return a newly built API proxy, repository or view
 * model. The fallback is a callback instead: it takes a request id and a WalletConnect sign
 * request, hands the transaction to WalletHelper for signing and returns Unit.
 */
package unnamed

import android.app.Application
import avatar.repository.AvatarRepositoryImpl
import avatar.repository.UserDataSource
import com.trustwallet.walletconnect.models.WCSignTransaction
import config.AppConfigStore
import dispatchers.CoroutineDispatcherProvider
import dispatchers.CoroutineDispatcherProvider as PreferencesStoreImpl
import app.download.DownloadRepository
import app.lootbox.LootboxViewModel
import app.montage.AutoMontageViewModel
import org.koin.android.ext.koin.androidApplication
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import api2.AvatarApi
import api2.PrizeApi
import api2.UserApi
import tv.heyo.app.wallet.WalletConnectManager
import tv.heyo.app.wallet.WalletHelper
import tv.heyo.app.wallet.WalletRequestListener
import data.repository.UserDataSourceImpl
import app.profile.ui.UserListViewModel2 as UserListViewModel

class WalletDefinitions(val index: Int) : (Any?, Any?) -> Any? {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (index) {
            0 -> {
                val param1 = p1 as Scope
                val param2 = p2 as ParametersHolder
                // A fresh PrizeApi proxy is created over the scope's Retrofit instance on each
                // call.
                val api: PrizeApi = param1.get<retrofit2.Retrofit>().create(PrizeApi::class.java) as PrizeApi
                return api
            }

            1 -> {
                val param1 = p1 as Scope
                val param2 = p2 as ParametersHolder
                val it: UserDataSource = param1.get()
                // UserDataSourceImpl is built around the UserDataSource the scope returns, so that
                // type must be resolvable from the scope.
                return UserDataSourceImpl(it)
            }

            2 -> {
                val param1 = p1 as Scope
                val param2 = p2 as ParametersHolder
                val it: AvatarApi = param1.get()
                val dispatcherProvider: CoroutineDispatcherProvider = param1.get()
                return AvatarRepositoryImpl(
                    it,
                    dispatcherProvider
                )
            }

            3 -> {
                val param1 = p1 as Scope
                val param2 = p2 as ParametersHolder
                // androidApplication requires the container to have been given the Application.
                val application: Application = param1.androidApplication()
                val appConfigProvider = param1.get<AppConfigStore>()
                val downloadRepository = param1.get<DownloadRepository>()
                return AutoMontageViewModel(
                    application,
                    appConfigProvider,
                    downloadRepository
                )
            }

            4 -> {
                val param1 = p1 as Scope
                val param2 = p2 as ParametersHolder
                // PreferencesStoreImpl is an import alias for CoroutineDispatcherProvider, so this
                // branch returns a new dispatcher provider built with no arguments.
                return PreferencesStoreImpl()
            }

            5 -> {
                val param1 = p1 as Scope
                val param2 = p2 as ParametersHolder
                val userApi: UserApi = param1.get()
                val downloadRepository: DownloadRepository = param1.get()
                return LootboxViewModel(userApi, downloadRepository)
            }

            6 -> {
                val param1 = p1 as Scope
                val param2 = p2 as ParametersHolder
                // type and userId are both Strings taken by position: parametersOf("followers",
                // "u1") gives type "followers" and userId "u1", and swapped arguments are not
                // detected.
                val type: String = param2.elementAt<String>(0, String::class)
                val userId: String = param2.elementAt<String>(1, String::class)
                val userDataSource: UserDataSource = param1.get()
                return UserListViewModel(
                    type,
                    userId,
                    userDataSource
                )
            }

            else -> {
                // Any index other than 0 to 6 reaches this branch; p1 must be a Long request id
                // and p2 a WCSignTransaction, or the casts throw.
                val id = p1 as Long
                val transaction = p2 as WCSignTransaction
                // Throws if the wallet activity has not been set yet.
                WalletHelper.signTransaction(
                    WalletConnectManager.activity,
                    transaction.transaction,
                    WalletRequestListener(id)
                )
                return Unit
            }
        }
    }
}
