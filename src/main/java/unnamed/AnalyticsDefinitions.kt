package unnamed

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

/**
 * Same index dispatch as the other definition classes, and any index above 6 builds
 * AvatarViewModel.
 */
class AnalyticsDefinitions(val index: Int) : (Any?, Any?) -> Any? {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (index) {
            0 -> {
                val param1 = p1 as Scope
                val param2 = p2 as ParametersHolder
                val context = param1.androidContext()
                // Lazily creates the shared analytics client; debuggable builds log at INFO level.
                if (ms.b_2.C == null) {
                    // Checked before locking, so a missing context fails without taking the class
                    // lock.
                    if (context == null) throw IllegalArgumentException("Context must not be null.")
                    synchronized(ms.b_2::class.java) {
                        if (ms.b_2.C == null) {
                            val buildConfig: os.f_2 = ps.c_2.a
                            val resourceId: Int = context.resources
                                .getIdentifier(
                                    "analytics_write_key",
                                    "string",
                                    context.packageName
                                )
                            // getIdentifier returns 0 when the package has no string resource with
                            // that name, and the builder then gets a null write key.
                            val writeKey: String? = if (resourceId != 0) {
                                context.resources.getString(resourceId)
                            } else {
                                null
                            }
                            val builder = ms.b_2.d_2(
                                context,
                                writeKey
                            )
                            // If the package cannot be looked up, the builder keeps its default
                            // log level and the client is still created.
                            try {
                                val packageName: String = context.packageName
                                val info: ApplicationInfo =
                                    context.packageManager.getApplicationInfo(
                                        packageName,
                                        0
                                    )
                                // Bit 2 is ApplicationInfo.FLAG_DEBUGGABLE. For example, flags 0x2
                                // gives true and 0x0 gives false.
                                val isDebuggable = info.flags and 2 != 0
                                if (isDebuggable) {
                                    if (ms.b_2.e_2.INFO == null) {
                                        throw IllegalArgumentException("LogLevel must not be null.")
                                    }
                                    builder.e = ms.b_2.e_2.INFO
                                }
                            } catch (e: PackageManager.NameNotFoundException) {
                            }
                            // Assigned only after the builder is configured, while still holding
                            // the lock.
                            ms.b_2.C =
                                builder.a()
                        }
                    }
                }
                // Threads that waited on the lock skip creation and return the instance the first
                // thread stored.
                return ms.b_2.C
            }

            1 -> {
                val param1 = p1 as Scope
                val param2 = p2 as ParametersHolder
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
                // Callers must pass the video id as parameter 0, and resolution fails if it is
                // absent or not a String.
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
