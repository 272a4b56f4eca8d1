/*
 * Creates serialization, network, repository and view model objects by kind. For the last kind, it
 * handles a wallet network request instead of building a dependency. Kinds 0 and 1 use neither
 * argument. Kinds 2 to 7 resolve their collaborators from the Scope, and kind 6 also reads two
 * positional String parameters. Kind 8 only checks argument types. Any kind above 8 treats its
 * arguments as a request id and a network description, turns them into approve and reject actions
 * and hands them to the UI thread, returning Unit.
 */
package unnamed

import api2.SoundApi
import api2.VideoFeedApi
import api2.VocalApi as VoiceApi
import app.bookmark.BookmarkRepository
import com.google.gson.Gson
import com.cyderen.base.data.models.AchivementData
import com.trustwallet.walletconnect.models.session.WCAddNetwork
import dispatchers.CoroutineDispatcherProvider
import data.local.VideoViewEventDao
import feed.FeedRepository
import feed.VideoViewEventRepositoryImpl
import okhttp3.OkHttpClient
import org.koin.android.ext.koin.androidApplication
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.payment.PaymentViewModel
import repository.DatabaseRepository as PublishRepository
import sound.SoundRepository
import payment.taxation.TaxationApi
import tv.heyo.app.ui.publish.PublishViewModel
import tv.heyo.app.wallet.WalletConnectManager
import avatar.repository.UserDataSource
import app.repository.adapter.UserSourceImpl as UserInfoUseCase
import app.feed.bookmark.VideoComponentViewModel
import app.ui.helper.ApproveAddNetworkAction
import app.ui.helper.RejectRequestAction
import app.background.DispatchRunnable as AddNetworkRequestRunnable

class ServiceDefinitions2(@JvmField val kind: Int) : (Any?, Any?) -> Any? {

	override fun invoke(o: Any?, o1: Any?): Any? {
		when (this.kind) {
			0 -> {
				return com.google.gson.GsonBuilder().create()
			}
			1 -> {
				// This client is built here rather than resolved from the scope. It carries only
				// the auth header interceptor and the redirect settings below, and every call
				// creates a new client and Retrofit instance.
				val builder = OkHttpClient.Builder()
				builder.followRedirects(true)
				builder.followSslRedirects(true)
				builder.addInterceptor(AuthHeaderInterceptor())
				val client = builder.build()
				val retrofitBuilder = retrofit2.Retrofit.Builder()
				// Conversion uses a fresh default Gson, not the instance that kind 0 provides.
				retrofitBuilder.addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create(Gson()))
				retrofitBuilder.addCallAdapterFactory(retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory.create())
				retrofitBuilder.client(client)
				retrofitBuilder.baseUrl(glip.gg.BuildConfig.VOICE_BASE_URL)
				return retrofitBuilder.build().create(VoiceApi::class.java)
			}
			2 -> {
				val scope = o as Scope
				return UserInfoUseCase(scope.get<UserDataSource>())
			}
			3 -> {
				val scope = o as Scope
				val soundApi = scope.get<SoundApi>()
				val dispatchers = scope.get<CoroutineDispatcherProvider>()
				return SoundRepository(soundApi, dispatchers)
			}
			4 -> {
				val scope = o as Scope
				val videoFeedApi = scope.get<VideoFeedApi>()
				val videoViewEventDao = scope.get<VideoViewEventDao>()
				val dispatchers = scope.get<CoroutineDispatcherProvider>()
				return VideoViewEventRepositoryImpl(videoFeedApi, videoViewEventDao, dispatchers)
			}
			5 -> {
				val scope = o as Scope
				// The view model receives the Application from the scope, so an Android
				// application must be registered before this kind is invoked.
				return PublishViewModel(scope.get<PublishRepository>(), scope.androidApplication())
			}
			6 -> {
				val scope = o as Scope
				val holder = o1 as ParametersHolder
				val first = holder.elementAt<String>(0, String::class)
				val second = holder.elementAt<String>(1, String::class)
				// The first two String parameters become the first two constructor arguments in
				// index order, ahead of the three resolved repositories.
				return VideoComponentViewModel(
					first,
					second,
					scope.get<FeedRepository>(),
					scope.get<BookmarkRepository>(),
					scope.get<UserDataSource>()
				)
			}
			7 -> {
				val scope = o as Scope
				return PaymentViewModel(scope.get<TaxationApi>())
			}
			8 -> {
				o as AchivementData
				o1 as Int
				return Unit
			}
			else -> {
				// These casts throw when the first argument is not a Long or the second is not a
				// WCAddNetwork.
				val requestId = o as Long
				val network = o1 as WCAddNetwork
				// the chain id arrives as a hex string such as "0x89"
				val chainId = network.chainIdHex.replace("0x", "").toInt(16)
				// A null chain name throws here, before either action is created.
				val chainName = network.chainName!!
				val approveAction = ApproveAddNetworkAction(requestId, chainId)
				val rejectAction = RejectRequestAction(requestId)
				// Both actions are keyed by the same request id. runOnUiThread runs the runnable
				// at once when already on the UI thread and otherwise queues it, so this branch
				// returns without waiting for the user's choice.
				WalletConnectManager.activity.runOnUiThread(
					AddNetworkRequestRunnable(chainName, chainId, approveAction, rejectAction)
				)
				return Unit
			}
		}
	}
}
