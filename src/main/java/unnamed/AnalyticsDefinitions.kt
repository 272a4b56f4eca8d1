/*
 * Builds objects for a dependency-injection container, one kind per index. Each instance is a
 * two-argument function, and the index fixed at construction picks the branch that runs on every
 * call. Each branch treats the first argument as the Koin Scope that supplies collaborators and
 * the second as the ParametersHolder of call-site arguments. A wrong argument type therefore
 * throws ClassCastException before anything is built. Branches share nothing directly and meet
 * only through the scope, so types such as SearchByType and DownloadRepository must be registered
 * there before the branches that ask for them run.
 */
package unnamed

import com.segment.analytics.Analytics
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import avatar.repository.AvatarRepository
import avatar.repository.UserDataSource
import app.profile.avatar.AvatarViewModel
import dispatchers.CoroutineDispatcherProvider
import app.download.DownloadRepository
import app.download.DownloadRepositoryImpl
import feed.FeedRepository
import network.NetworkInterceptor
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import api2.HomeApi
import api2.RawUrlApi
import api2.SoundApi
import app.search.SearchRepository
import app.functional.SearchViewModel
import app.follow.SearchByType
import app.follow.SearchByTypeImpl
import app.bralevex.profile.VideoDetailViewModel

class AnalyticsDefinitions(val index: Int) : (Any?, Any?) -> Any? {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        // Indexes 0 to 6 have their own branches; any other value, such as 7 or -1, builds an
        // AvatarViewModel.
        when (index) {
            0 -> {
                val param1 = p1 as Scope
                val param2 = p2 as ParametersHolder
                val context = param1.androidContext()
                // The shared analytics client: Analytics.with reads the analytics_write_key string
                // resource and logs at INFO level in debuggable builds.
                return Analytics.with(context)
            }

            1 -> {
                val param1 = p1 as Scope
                val param2 = p2 as ParametersHolder
                // Retrofit.create returns a proxy for SoundApi backed by the Retrofit instance
                // from the scope, and each call of this branch makes a new proxy.
                val api: SoundApi = param1.get<retrofit2.Retrofit>().create(SoundApi::class.java) as SoundApi
                return api
            }

            2 -> {
                val param1 = p1 as Scope
                val param2 = p2 as ParametersHolder
                val it: SearchRepository = param1.get()
                return SearchByTypeImpl(it)
            }

            3 -> {
                val param1 = p1 as Scope
                val param2 = p2 as ParametersHolder
                val it: HomeApi = param1.get()
                return NetworkInterceptor(it)
            }

            4 -> {
                val param1 = p1 as Scope
                val param2 = p2 as ParametersHolder
                val downloadApi: RawUrlApi = param1.get()
                val dispatcherProvider: CoroutineDispatcherProvider = param1.get()
                val context = param1.androidContext()
                // Takes the container's Android context, so one must have been registered with the
                // container before this branch runs.
                return DownloadRepositoryImpl(
                    downloadApi,
                    dispatcherProvider,
                    context
                )
            }

            5 -> {
                val param1 = p1 as Scope
                val param2 = p2 as ParametersHolder
                val useCase: SearchByType = param1.get()
                return SearchViewModel(useCase)
            }

            6 -> {
                val param1 = p1 as Scope
                val param2 = p2 as ParametersHolder
                // The video id is the first call-site parameter and must be a String:
                // parametersOf("v1") gives videoId "v1", and omitting it makes this resolution
                // fail.
                val videoId: String = param2.elementAt<String>(0, String::class)
                val feedRepository: FeedRepository = param1.get()
                val userDataSource: UserDataSource = param1.get()
                return VideoDetailViewModel(
                    videoId,
                    feedRepository,
                    userDataSource
                )
            }

            else -> {
                val param1 = p1 as Scope
                val param2 = p2 as ParametersHolder
                val avatarRepository: AvatarRepository = param1.get()
                val downloadRepository: DownloadRepository = param1.get()
                return AvatarViewModel(avatarRepository, downloadRepository)
            }
        }
    }
}
