/*
 * Builds the Koin definition lambdas through one class: each instance is fixed to a case number,
 * and when Koin calls it with the scope and the definition parameters, it builds that case's
 * object. Dependencies come from the scope, either through scope.get or through
 * ScopeStringUtils.resolve, whose string arguments are passed as given. The view models in cases 5
 * and 6 also take String values from the parameter holder by position. Case 1 resolves a Retrofit
 * from the scope, and that is the type case 0 produces. Every cast throws ClassCastException if
 * the arguments Koin passes have other types.
 */
package unnamed

import api2.SearchApi
import api2.VideoFeedApi
import api2.ValroLinApi
import app.auth.repository.AuthGateway

import com.google.gson.Gson
import com.cyderen.base.data.models.GameData
import dispatchers.CoroutineDispatcherProvider
import app.download.DownloadRepository
import app.functional.ExploreVideosViewModel
import feed.FeedRepositoryImpl
import app.follow.SearchAllImpl
import retrofit2.Retrofit as RetrofitBuilder
import interaction.InteractionRepository
import data.local.VideoRepository
import network.RetrofitClient
import okhttp3.OkHttpClient
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.payment.PaymentApi
import app.leaderboard.prizes.PrizesRepository
import app.leaderboard.prizes.PrizesViewModel
import app.search.SearchRepository
import app.repository.adapter.UserSource
import app.repository.adapter.VideoListSource
import app.repository.adapter.VideoSource2
import payment.taxation.TaxationApiImpl
import tv.heyo.app.feature.profile.view.ProfileViewModel
import avatar.repository.UserDataSource

/**
 * Dispatches to the matching Koin definition for [case]:
 *  - 0: Retrofit instance built from the OkHttpClient and Gson
 *  - 1: SearchApi created from that Retrofit instance
 *  - 2: SearchAllImpl (factory)
 *  - 3: TaxationApiImpl
 *  - 4: FeedRepositoryImpl
 *  - 5: ExploreVideosViewModel
 *  - 6: ProfileViewModel
 *  - 7: PrizesViewModel
 *  - otherwise: a (GameData, Int) callback that does nothing
 */
class KoinDefinitionDispatcher(private val case: Int) : (Any, Any) -> Any {
    override fun invoke(arg1: Any, arg2: Any): Any {
        when (case) {
            0 -> {
                val scope = arg1 as Scope
                // The parameters are type-checked only, since this definition reads none of them.
                arg2 as ParametersHolder
                // Only the client's retrofit value is returned, and the RetrofitClient wrapper
                // itself is discarded.
                return RetrofitClient(
                    scope.get<OkHttpClient>(OkHttpClient::class, null, null),
                    scope.get<Gson>(Gson::class, null, null),
                ).retrofit.value as RetrofitBuilder
            }

            1 -> {
                val scope = arg1 as Scope
                val holder = arg2 as ParametersHolder
                // Resolves Retrofit from the same scope, then has Retrofit generate the SearchApi
                // implementation from the interface.
                return (ScopeStringUtils.resolve(
                    scope,
                    "\$this\$single",
                    holder,
                    "it",
                    RetrofitBuilder::class.java,
                    null,
                    null,
                ) as RetrofitBuilder).create(SearchApi::class.java) as SearchApi
            }

            2 -> {
                val scope = arg1 as Scope
                val holder = arg2 as ParametersHolder
                // Each call builds a new SearchAllImpl around the SearchRepository resolved from
                // the scope.
                return SearchAllImpl(
                    ScopeStringUtils.resolve(
                        scope,
                        "\$this\$factory",
                        holder,
                        "it",
                        SearchRepository::class.java,
                        null,
                        null,
                    ) as SearchRepository
                )
            }

            3 -> {
                val scope = arg1 as Scope
                val holder = arg2 as ParametersHolder
                // Wraps the PaymentApi resolved from the scope, and each call builds a new
                // TaxationApiImpl.
                return TaxationApiImpl(
                    ScopeStringUtils.resolve(
                        scope,
                        "\$this\$single",
                        holder,
                        "it",
                        PaymentApi::class.java,
                        null,
                        null,
                    ) as PaymentApi
                )
            }

            4 -> {
                val scope = arg1 as Scope
                val holder = arg2 as ParametersHolder
                // VideoFeedApi goes through ScopeStringUtils.resolve, while the remaining four
                // dependencies use scope.get directly.
                val videoFeedApi = ScopeStringUtils.resolve(
                    scope, "\$this\$single", holder, "it",
                    VideoFeedApi::class.java, null, null,
                ) as VideoFeedApi
                return FeedRepositoryImpl(
                    videoFeedApi,
                    scope.get<ValroLinApi>(ValroLinApi::class, null, null),
                    scope.get<InteractionRepository>(InteractionRepository::class, null, null),
                    scope.get<VideoRepository>(VideoRepository::class, null, null),
                    scope.get<CoroutineDispatcherProvider>(CoroutineDispatcherProvider::class, null, null),
                )
            }

            5 -> {
                val scope = arg1 as Scope
                val holder = arg2 as ParametersHolder
                // The first definition parameter must be a String, and the lookup fails if the
                // caller passed no parameters or a non-String at index 0.
                val firstArgument = holder.elementAt<String>(0, String::class)
                return ExploreVideosViewModel(
                    firstArgument,
                    scope.get<UserDataSource>(UserDataSource::class, null, null),
                )
            }

            6 -> {
                val scope = arg1 as Scope
                val holder = arg2 as ParametersHolder
                // Parameters are positional, so parametersOf(a, b) makes a the first constructor
                // argument and b the second; swapping them at the call site swaps them here
                // without any error.
                val firstArgument = holder.elementAt<String>(0, String::class)
                val secondArgument = holder.elementAt<String>(1, String::class)
                return ProfileViewModel(
                    firstArgument,
                    secondArgument,
                    scope.get<UserDataSource>(UserDataSource::class, null, null),
                    scope.get<AuthGateway>(AuthGateway::class, null, null),
                    scope.get<VideoSource2>(VideoSource2::class, null, null),
                    scope.get<VideoListSource>(VideoListSource::class, null, null),
                    scope.get<UserSource>(UserSource::class, null, null),
                    scope.get<InteractionRepository>(InteractionRepository::class, null, null),
                )
            }

            7 -> {
                val scope = arg1 as Scope
                arg2 as ParametersHolder
                return PrizesViewModel(
                    scope.get<PrizesRepository>(PrizesRepository::class, null, null),
                    scope.get<DownloadRepository>(DownloadRepository::class, null, null),
                )
            }

            else -> {
                // Handles every case other than 0 through 7, for example 8 or -1. It only checks
                // that the arguments are a GameData and an Int and returns Unit, and mismatched
                // types throw ClassCastException.
                arg1 as GameData
                arg2 as Int
                return Unit
            }
        }

    }
}
