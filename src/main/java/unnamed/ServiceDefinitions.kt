/*
 * Builds one object per integer index for use as a two-argument factory function, in the same
 * shape as AppDefinitions. Indices 0 to 9 take a Koin Scope and a ParametersHolder, and return a
 * DAO, a Retrofit API, a data source, a repository or a view model, resolving their inputs through
 * the scope. Index 4 builds its own OkHttp client and Retrofit for LiveStreamApi instead of
 * resolving Retrofit from the scope. The else branch takes a WalletConnect message id and a sign
 * request, turns a personal-message hex payload into UTF-8 text, and passes it to WalletHelper
 * with a callback built from the id.
 */
package unnamed

import api.LiveStreamApi
import api2.ExploreApi
import api2.NftApi
import com.google.gson.GsonBuilder
import com.cyderen.base.data.source.local.AppDatabase
import com.trustwallet.walletconnect.models.ethereum.WCEthereumSignMessage
import app.explore.viewmodel.ExploreViewModel
import glip.gg.R
import main.viewmodel.MainViewModel
import app.nft3.NFTGamesViewModel
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import app.functional.SearchTypeViewModel
import tv.heyo.app.feature.w2e.W2ERepositoryImpl
import tv.heyo.app.wallet.MessageSignCallback
import tv.heyo.app.wallet.PersonalMessageSignCallback
import tv.heyo.app.wallet.WalletConnectManager
import tv.heyo.app.wallet.WalletHelper
import video.repository.VideoRepository
import app.repository.adapter.VideoListSourceImpl
import java.util.concurrent.TimeUnit

class ServiceDefinitions (val index : Int) : (Any, Any) -> Any
{
    override fun invoke(p1: Any, p2: Any): Any {
        return when (index)
        {
            0 -> {
                val `$this$module` = p1 as Scope
                val it = p2 as ParametersHolder
                AppDatabase.getInstance(`$this$module`.androidContext()).getUserContactDao()
            }
            1 -> {
                val `$this$module` = p1 as Scope
                val it = p2 as ParametersHolder
                // NftApi here and ExploreApi below are both created from the Retrofit bound by
                // type in the scope, with no qualifier or parameters.
                `$this$module`.get<Retrofit>(null, null).create(NftApi::class.java)
            }
            2 -> {
                val `$this$module` = p1 as Scope
                val it = p2 as ParametersHolder
                `$this$module`.get<Retrofit>(null, null).create(ExploreApi::class.java)
            }
            3 -> {
                val `$this$module` = p1 as Scope
                val it = p2 as ParametersHolder
                VideoListSourceImpl(`$this$module`.get<VideoRepository>(null, null))
            }
            4 -> {
                val `$this$module` = p1 as Scope
                val it = p2 as ParametersHolder
                // The context is needed to build the Chucker interceptor.
                val context = `$this$module`.androidContext()
                // The connect and write timeouts are 5 * 60 = 300 seconds, and the read timeout is
                // 60 seconds. Interceptors run in the order they are added, so logging at level
                // NONE, which logs nothing, runs before Chucker and ServerHostInterceptor.
                val client = OkHttpClient.Builder()
                    .connectTimeout((5 * 60).toLong(), TimeUnit.SECONDS)
                    .readTimeout(60L, TimeUnit.SECONDS)
                    .writeTimeout((5 * 60).toLong(), TimeUnit.SECONDS)
                    .addInterceptor(
                        HttpLoggingInterceptor().apply { level = HttpLoggingInterceptor.Level.NONE })
                    .addInterceptor(
                        com.chuckerteam.chucker.api.ChuckerInterceptor.Builder(context).build()
                    ).addInterceptor(network.ServerHostInterceptor())
                    .build()
                val gson = GsonBuilder().create()
                // The base URL comes from BuildConfig. The RxJava3 adapter lets LiveStreamApi
                // methods return RxJava types, and Gson converts bodies with its default settings.
                Retrofit.Builder()
                    .baseUrl(glip.gg.BuildConfig.BASE_URL)
                    .client(client)
                    .addCallAdapterFactory(retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .build()
                    .create(LiveStreamApi::class.java)
            }
            5 -> {
                val `$this$module` = p1 as Scope
                val it = p2 as ParametersHolder
                W2ERepositoryImpl(
                    `$this$module`.androidContext(),
                    `$this$module`.get(),
                    `$this$module`.get(),
                )
            }
            6 -> {
                val `$this$module` = p1 as Scope
                val it = p2 as ParametersHolder
                MainViewModel(
                    `$this$module`.get(),
                    `$this$module`.get(),
                )
            }
            7 -> {
                val `$this$module` = p1 as Scope
                // title and contentType are the first two injection parameters, in that order. The
                // four remaining constructor arguments are resolved by type.
                val (title: String, contentType: String) = p2 as ParametersHolder
                SearchTypeViewModel(
                    title,
                    contentType,
                    `$this$module`.get(),
                    `$this$module`.get(),
                    `$this$module`.get(),
                    `$this$module`.get(),
                )
            }
            8 -> {
                val `$this$module` = p1 as Scope
                val it = p2 as ParametersHolder
                NFTGamesViewModel(
                    `$this$module`.get(),
                )
            }
            9 -> {
                val `$this$module` = p1 as Scope
                val it = p2 as ParametersHolder
                ExploreViewModel(
                    `$this$module`.get(),
                )
            }
            else -> {
                val msgId = p1 as Long
                val message = p2 as WCEthereumSignMessage

                val data = message.data
                // Only a personal message is decoded to its text; an eth_sign hash and typed-data
                // JSON go to the wallet as given.
                val dataInUtf8Format = if (message.type != WCEthereumSignMessage.WCSignType.PERSONAL_MESSAGE) data else run {
                    // The payload is hex text, so it has to consist of whole byte pairs
                    // The "0x" prefix is two characters, so the parity test gives the same result with
                    // or without it. An odd length throws IllegalStateException with the string
                    // resource text.
                    check(data.length % 2 == 0) {
                        WalletConnectManager.activity.getString(R.string.must_have_even_length)
                    }
                    // Worked example: "0x4869" passes the length check at 6 characters and becomes
                    // "4869" once the prefix is removed. It splits into "48" and "69", becomes the
                    // bytes 72 and 105, and decodes to "Hi". A pair that is not hex makes
                    // toInt(16) throw NumberFormatException.
                    val dataInBytes = data.removePrefix("0x")
                        .chunked(2)
                        .map { it.toInt(16).toByte() }
                        .toByteArray()
                    // The String constructor replaces byte sequences that are not valid UTF-8
                    // rather than throwing.
                    String(dataInBytes, Charsets.UTF_8)
                }
                // The type is tested a second time to choose the signing call. A personal message
                // goes to signPersonalMessage with PersonalMessageSignCallback, and every other
                // type goes to signMessage with MessageSignCallback, both built with msgId.
                if (message.type == WCEthereumSignMessage.WCSignType.PERSONAL_MESSAGE) {
                    WalletHelper.signPersonalMessage(
                        WalletConnectManager.activity, dataInUtf8Format,
                        PersonalMessageSignCallback(msgId)
                    )
                } else {
                    WalletHelper.signMessage(
                        WalletConnectManager.activity, dataInUtf8Format,
                        MessageSignCallback(msgId)
                    )
                }
                // Unit is returned so the branch yields a value for the Any result type.
                Unit
            }
        }
    }
}
