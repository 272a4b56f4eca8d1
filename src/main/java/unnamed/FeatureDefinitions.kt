/*
 * Mixes dependency factories with two small callbacks, and the index fixed at construction chooses
 * between them. Indexes 0 to 9 read the first argument as a Koin Scope and the second as a
 * ParametersHolder, resolve collaborators from the scope and return a new API proxy, repository or
 * view model. Index 10 and the fallback instead take plain values and return Unit, so the same
 * class serves both as a container definition and as a two-argument listener. Any argument of the
 * wrong type throws ClassCastException before the branch does its work.
 */
package unnamed

import analytics.AnalyticsEventHandler
import android.content.Context
import api.CreatorApi
import api.RawUploadApi
import api.UrlFetchApi
import avatar.repository.UserDataSource
import app.bookmark.BookmarkRepository
import app.listeners.BtxViewModel
import com.cyderen.base.data.models.TournamentData
import com.cyderen.base.data.source.local.AppDatabase
import com.cyderen.base.data.source.local.GalleryDatabase
import dispatchers.CoroutineDispatcherProvider
import repository.DatabaseRepository
import app.explore.data.ExploreSource
import app.favorites.FavoriteViewModel
import app.pribeno.GalleryRepositoryImpl
import data.local.GlipRepository as ClipRepository
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import search.paging.SearchPagerFactoryImpl
import api2.AuthApi
import api2.GalleryApi
import api2.SearchApi
import api2.UserApi
import app.search.SearchRepository
import app.search.SearchRepositoryImpl
import tv.heyo.app.feature.search.ui.SearchScreenViewModel
import tv.heyo.app.wallet.WalletConnectManager
import app.follow.SearchAll
import app.w2e.W2EApi

class FeatureDefinitions(val index: Int) : (Any?, Any?) -> Any? {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (index) {
            0 -> {
                val param1 = p1 as Scope
                val param2 = p2 as ParametersHolder
                // The Analytics instance comes from the scope, so one must be registered there before
                // this handler can be resolved.
                return AnalyticsEventHandler(param1.get<com.segment.analytics.Analytics>())
            }

            1 -> {

                val param1 = p1 as Scope
                val param2 = p2 as ParametersHolder
                // Each Retrofit.create call yields a fresh AuthApi proxy over the scope's shared
                // Retrofit instance; index 2 does the same for UserApi.
                val api: AuthApi = param1.get<retrofit2.Retrofit>().create(AuthApi::class.java) as AuthApi
                return api
            }

            2 -> {
                val param1 = p1 as Scope
                val param2 = p2 as ParametersHolder
                val api: UserApi = param1.get<retrofit2.Retrofit>().create(UserApi::class.java) as UserApi
                return api
            }

            3 -> {
                val param1 = p1 as Scope
                val param2 = p2 as ParametersHolder
                val it: SearchRepository = param1.get()
                return SearchPagerFactoryImpl(it)
            }

            4 -> {
                val param1 = p1 as Scope
                val param2 = p2 as ParametersHolder
                // The five collaborators are resolved from the scope in argument order, and all
                // five must be registered or this lookup fails.
                return DatabaseRepository(
                    param1.get<CreatorApi>(),
                    param1.get<RawUploadApi>(),
                    param1.get<UrlFetchApi>(),
                    param1.get<AppDatabase>(),
                    param1.get<GalleryDatabase>()
                )
            }

            5 -> {
                val param1 = p1 as Scope
                val param2 = p2 as ParametersHolder
                // GalleryRepositoryImpl gets the container's Android context plus three scope
                // lookups, and the context call needs an Android context registered with the
                // container.
                val context: Context = param1.androidContext()
                val data: ClipRepository = param1.get()
                val galleryApi: GalleryApi = param1.get()
                val dispatcherProvider: CoroutineDispatcherProvider = param1.get()
                return GalleryRepositoryImpl(
                    context,
                    data,
                    galleryApi,
                    dispatcherProvider
                )
            }

            6 -> {
                val param1 = p1 as Scope
                val param2 = p2 as ParametersHolder
                val it: SearchApi = param1.get()
                val dispatcherProvider: CoroutineDispatcherProvider = param1.get()
                return SearchRepositoryImpl(it, dispatcherProvider)
            }

            7 -> {
                val param1 = p1 as Scope
                val param2 = p2 as ParametersHolder
                val search: SearchAll = param1.get()
                val exploreSource: ExploreSource = param1.get()
                return SearchScreenViewModel(search, exploreSource)
            }

            8 -> {
                val param1 = p1 as Scope
                val param2 = p2 as ParametersHolder
                // Both parameters are Strings read by position, so order matters:
                // parametersOf("clips", "recent") gives type "clips" and filter "recent", and
                // swapped arguments are not caught.
                val type: String = param2.elementAt<String>(0, String::class)
                val filter: String = param2.elementAt<String>(1, String::class)
                val userDataSource: UserDataSource = param1.get()
                val bookmarkRepository: BookmarkRepository = param1.get()
                return FavoriteViewModel(
                    type,
                    filter,
                    userDataSource,
                    bookmarkRepository
                )
            }
            9 -> {
                val param1 = p1 as Scope
                val param2 = p2 as ParametersHolder
                val w2eApi: W2EApi = param1.get()
                // BtxViewModel depends only on the W2EApi registered in the scope.
                return BtxViewModel(w2eApi)
            }

            10 -> {
                // Only the argument types are checked here: a TournamentData and an Int pass
                // through with no other effect, and Unit is returned.
                p1 as TournamentData
                p2 as Int
                return Unit
            }

            else -> {
                // Any other index, such as 11 or -1, lands here. It takes an Int and a String,
                // which are only type-checked, then calls WalletConnectManager.finishActivity and
                // returns Unit.
                p1 as Int
                p2 as String
                WalletConnectManager.finishActivity()
                return Unit
            }
        }
    }
}
