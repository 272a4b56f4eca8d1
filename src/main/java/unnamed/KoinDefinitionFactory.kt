/*
 * Holds several Koin definition bodies, chosen by index. Indices 0 to 5 take a Scope and a
 * ParametersHolder and build one dependency: a Retrofit-created AvatarApi, a video-by-id use case,
 * a vocal repository or a view model. Any other index instead takes a request id and a chain id
 * and approves a wallet request. LambdaHandler registers index 1 as the VideoByIdUseCase factory.
 */
package unnamed

import app.domain.games.FavoritesUpdater
import app.domain.games.GameListProvider
import dispatchers.CoroutineDispatcherProvider
import app.rentenor.SymeRoRepository
import data.repository.GetVideoByIdUseCaseImpl as VideoByIdUseCaseImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.ui.publish.RecorderSettingsViewModel
import avatar.repository.UserDataSource
import tv.heyo.app.feature.symero.viewmodel.SymeRoViewModel
import tv.heyo.app.wallet.WalletConnectManager
import tv.heyo.app.wallet.WalletHelper
import video.repository.VideoRepository
import vocal.repository.VocalRepositoryImpl
import api2.AvatarApi
import api2.VocalApi
import app.gameselection.GameSelectionViewModel

/**
 * The index is fixed at construction. invoke casts p1 and p2 to the types that index expects, so
 * arguments of the wrong types throw ClassCastException.
 */
class KoinDefinitionFactory(val index: Int) : Function2<Any?, Any?, Any?> {
    public override fun invoke(p1: Any?, p2: Any?): Any? {
        return when (this.index) {
            0 -> {
                val scope = p1 as Scope
                val holder = p2 as ParametersHolder
                // resolve throws a NullPointerException naming "$this$single" or "it" if the scope
                // or holder is null. Otherwise it gets the Retrofit instance from the scope.
                val retrofit = ScopeStringUtils.resolve(scope, "\$this\$single", holder, "it",
                        retrofit2.Retrofit::class.java, null, null) as retrofit2.Retrofit
                val result: AvatarApi = retrofit.create(AvatarApi::class.java)
                result
            }

            1 -> {
                val scope = p1 as Scope
                val holder = p2 as ParametersHolder
                val repository = ScopeStringUtils.resolve(scope, "\$this\$factory", holder, "it",
                        VideoRepository::class.java, null, null) as VideoRepository
                VideoByIdUseCaseImpl(repository)
            }

            2 -> {
                val scope = p1 as Scope
                val holder = p2 as ParametersHolder
                val vocalApi = ScopeStringUtils.resolve(scope, "\$this\$single", holder, "it",
                        VocalApi::class.java, null, null) as VocalApi
                // The dispatcher provider is fetched straight from the scope, without the null
                // checks of resolve.
                val dispatchers = scope.get<CoroutineDispatcherProvider>()
                VocalRepositoryImpl(vocalApi, dispatchers)
            }

            3 -> {
                val scope = p1 as Scope
                // Only the scope is used here; the parameters in p2 are ignored.
                GameSelectionViewModel(scope.get<GameListProvider>(), scope.get<FavoritesUpdater>())
            }

            // Needs no dependencies, so neither argument is read.
            4 -> RecorderSettingsViewModel()

            5 -> {
                val scope = p1 as Scope
                SymeRoViewModel(scope.get<SymeRoRepository>(), scope.get<UserDataSource>())
            }

            else -> {
                // Approves a pending wallet request and optionally closes the wallet screen
                val longValue = p1 as Long
                // Any index outside 0 to 5, negative ones included, reaches this branch. p1 must
                // be the Long request id and p2 the Int chain id.
                val intValue = p2 as Int
                // The chain id is recorded on WalletHelper before the client approves the request.
                WalletHelper.chainId = intValue
                WalletConnectManager.client.approveRequest(longValue, intValue)
                // The activity is finished only when finishOnResponse is set.
                if (WalletConnectManager.finishOnResponse) {
                    WalletConnectManager.activity.finish()
                }
                // Returns Unit, so this branch yields no built object.
                Unit
            }
        }
    }
}
