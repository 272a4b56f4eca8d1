/*
 * Supplies networking, repository and view model instances by kind, using the same (Scope,
 * parameters) function shape. Every branch reads only the Scope and ignores the second argument.
 * Kind 0 assembles the HTTP client from two interceptor lists. Kinds 1 to 4 build an API proxy, a
 * use case, an explore source and a user repository. Kinds 5, 6 and every remaining kind build
 * view models. Collaborators such as VideoFeedApi, UserDataSource and VideoRepository are resolved
 * from the scope on each call, so those definitions must be registered before any of these
 * branches runs.
 */
package unnamed

import api2.ExploreApi
import api2.UserApi
import api2.VideoFeedApi
import session.SessionManager as SessionProvider
import com.facebook.stetho.okhttp3.StethoInterceptor
import dispatchers.CoroutineDispatcherProvider
import data.local.VideoRepository as UserDao
import app.download.DownloadRepository
import app.explore.data.ExploreSourceImpl
import app.pribeno.GalleryRepository
import interaction.InteractionRepository
import network.OkHttpClientFactory
import network.ServerHostInterceptor
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import org.koin.android.ext.koin.androidContext
import org.koin.core.scope.Scope
import tv.heyo.app.data.repository.user.UserRepositoryImpl
import tv.heyo.app.feature.livecliping.viewmodel.BraleVexProfileViewModel
import tv.heyo.app.feature.w2e.viewmodel.W2EViewModel
import avatar.repository.UserDataSource
import video.repository.VideoRepository
import app.valrolin.InteractionViewModel
import app.w2e.W2EApi
import app.domain.games.FavoritesUpdaterImpl as UserPrefsUseCase

class RepositoryDefinitions2(@JvmField val kind: Int) : (Any?, Any?) -> Any? {

	override fun invoke(o: Any?, o1: Any?): Any? {
		when (this.kind) {
			0 -> {
				val scope = o as Scope
				val loggingInterceptor = okhttp3.logging.HttpLoggingInterceptor()
				// BODY level makes the logger write the headers and bodies of both requests and
				// responses.
				loggingInterceptor.level = okhttp3.logging.HttpLoggingInterceptor.Level.BODY
				val debugInterceptors = listOf<Interceptor>(
					loggingInterceptor,
					StethoInterceptor(),
					com.chuckerteam.chucker.api.ChuckerInterceptor.Builder(scope.androidContext()).build()
				)
				val baseInterceptor = JsonContentTypeInterceptor()
				// The auth interceptor is the only one with a dependency, the session object
				// resolved from the scope. The other interceptors are built with no arguments.
				val authInterceptor = AuthInterceptor(scope.get<SessionProvider>())
				val gzipInterceptor = GzipCompressionInterceptor()
				val staticHeadersInterceptor = StaticHeadersInterceptor()
				// requires the Android context to be registered in Koin
				scope.androidContext()
				val messageHeaderInterceptor = MessageHeaderInterceptor()
				val appInterceptors = listOf<Interceptor>(
					ServerHostInterceptor(),
					baseInterceptor,
					authInterceptor,
					gzipInterceptor,
					staticHeadersInterceptor,
					messageHeaderInterceptor
				)
				// Reading lazyClient.value forces the factory's lazy client to be built now, and
				// the result is cast to OkHttpClient before it is returned.
				return OkHttpClientFactory(debugInterceptors, appInterceptors).lazyClient.value as OkHttpClient
			}
			1 -> {
				val scope = o as Scope
				return scope.get<retrofit2.Retrofit>().create(VideoFeedApi::class.java)
			}
			2 -> {
				val scope = o as Scope
				return UserPrefsUseCase(scope.get<UserDataSource>())
			}
			3 -> {
				val scope = o as Scope
				return ExploreSourceImpl(scope.get<ExploreApi>())
			}
			4 -> {
				val scope = o as Scope
				val context = scope.androidContext()
				val userApi = scope.get<UserApi>()
				val userDao = scope.get<UserDao>()
				val dispatchers = scope.get<CoroutineDispatcherProvider>()
				return UserRepositoryImpl(context, userApi, userDao, dispatchers)
			}
			5 -> {
				val scope = o as Scope
				val interactionRepository = scope.get<InteractionRepository>()
				val videoRepository = scope.get<VideoRepository>()
				val userDataSource = scope.get<UserDataSource>()
				val galleryRepository = scope.get<GalleryRepository>()
				val w2eApi = scope.get<W2EApi>()
				return InteractionViewModel(interactionRepository, videoRepository, userDataSource, galleryRepository, w2eApi)
			}
			6 -> {
				val scope = o as Scope
				val videoFeedApi = scope.get<VideoFeedApi>()
				val userDataSource = scope.get<UserDataSource>()
				val downloadRepository = scope.get<DownloadRepository>()
				val videoRepository = scope.get<VideoRepository>()
				// Constructor order differs from resolution order: the video repository is passed
				// third and the download repository fourth.
				return BraleVexProfileViewModel(videoFeedApi, userDataSource, videoRepository, downloadRepository)
			}
			else -> {
				// Any kind other than 0 to 6 lands here, so kind 7 and kind 42 both yield a
				// W2EViewModel.
				val scope = o as Scope
				return W2EViewModel(scope.get<W2EApi>())
			}
		}
	}
}
