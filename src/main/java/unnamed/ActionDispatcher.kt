/*
 * Routes one argument through a callable object whose constructor index picks the behaviour:
 * registering Koin singletons in a module, rewriting search-audio track addresses, building a
 * video player manager with a cache and quality limits, mapping an explore-feed response to a
 * Result, or doing nothing. Each instance is tied to one index for its whole lifetime, so the same
 * class can be handed out as many distinct lambdas. The module cases pair each bound type with a
 * definition lambda built with its own index, and the single helper casts those untyped lambdas to
 * the typed form Koin expects. Every branch casts its argument first, so an argument of the wrong
 * type makes the call throw.
 */
package unnamed

import android.content.Context
import app.api.Result
import app.auth.repository.AuthGateway
import avatar.repository.AvatarRepository
import avatar.repository.UserDataSource
import app.bookmark.BookmarkRepository
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.gson.Gson
import com.cyderen.base.data.models.ExploreFeedResponseWrapper
import com.cyderen.base.data.models.MasterResponse
import com.cyderen.base.data.models.SearchAudioResponse
import config.AppConfigStore
import app.contact.ContactRepository
import com.afollestad.materialdialogs.MaterialDialog as AlertDialogBuilder
import app.download.DownloadRepository
import app.explore.data.ExploreSource
import feed.FeedApi
import feed.FeedRepository
import app.pribeno.GalleryRepository
import app.fenvero.CacheDownloader
import interaction.InteractionRepository
import kohii.v1.exoplayer.Kohii as KohiiManager
import kohii.v1.exoplayer.PlayerViewPlayableCreator as LazyPlayerHolder
import app.media.callbacks.MultiCallback
import media.PlaybackConfig
import retrofit2.Retrofit as RetrofitBuilder
import app.nft.fetch.NftRepository
import okhttp3.OkHttpClient
import org.koin.core.module.Module
import app.rentenor.SymeRoRepository
import app.prefs.UserPrefs
import app.leaderboard.prizes.PrizesRepository
import app.search.SearchRepository
import session.SessionManager
import app.state.StateSource
import payment.taxation.TaxationApi
import video.repository.VideoRepository
import vocal.repository.VocalRepository
import app.w2e.W2EApi
import repository.BannerWidgetRepository as WalletRepository
import com.walletconnect.web3.wallet.client.Wallet.Model.Error as WalletError

// The definition lambdas below stand in this package under the names of the files that hold them.
import unnamed.ServiceDefinitions2 as GsonDefinitions
import unnamed.ProfileDefinitions as SessionDefinitions
import unnamed.RepositoryDefinitions2 as HttpClientDefinitions
import unnamed.KoinDefinitionDispatcher as RetrofitDefinitions
import unnamed.AppDefinitions as AuthDefinitions
import unnamed.AnalyticsDefinitions as DownloadDefinitions
import unnamed.FeatureDefinitions as SearchDefinitions
import unnamed.RepositoryDefinitions as VideoDefinitions
import unnamed.DefinitionLambda as InteractionDefinitions
import unnamed.DataDefinitionLambda as SymeRoDefinitions
import unnamed.ServiceDefinitions as W2EDefinitions
import unnamed.ViewModelDefinitions as PrizesDefinitions
import unnamed.WalletDefinitions as AvatarDefinitions
import unnamed.KoinDefinitionFactory as VocalDefinitions
import org.koin.core.definition.Definition
import org.koin.core.definition.KoinDefinition
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/** single<T> for the merged definition lambdas, which return Any?: binds the instance under T. */
@Suppress("UNCHECKED_CAST")
private inline fun <reified T> Module.single(noinline definition: Function2<Scope, ParametersHolder, Any?>): KoinDefinition<T> =
    single(definition = definition as Definition<T>)

// Several unrelated single-argument callbacks, selected by callSiteIndex.
class ActionDispatcher(@JvmField val callSiteIndex: Int) : (Any?) -> Any? {
    // Any index outside 0 to 12, negatives included, takes the else branch, which expects a
    // WalletError; the registration and no-op branches all return Unit, so only indices 1, 2, 3
    // and 7 yield a useful value.
    override fun invoke(p1: Any?): Any? = when (callSiteIndex) {
        // Binds four root-scope singletons in the module given as the argument; Koin creates a
        // single when it is first resolved, so the order of registration does not set the order of
        // construction.
        0 -> {
            // Networking singletons in the root scope.
            (p1 as Module).run {
                // The type argument only names the binding; because the helper's cast is
                // unchecked, a lambda returning some other type is not caught here but when the
                // instance is first used as that type.
                single<Gson>(definition = GsonDefinitions(0))
                single<SessionManager>(definition = SessionDefinitions(0))
                single<OkHttpClient>(definition = HttpClientDefinitions(0))
                single<RetrofitBuilder>(definition = RetrofitDefinitions(0))
            }
            Unit
        }
        // Rewrites each track in place, then returns the same list (null if data or soundTracks is
        // null). The size query is appended to every non-null picture, so running this twice on one response
        // appends it twice.
        1 -> {
            // Serve tracks from the CDN and request a small picture.
            (p1 as MasterResponse<SearchAudioResponse>)
                .data
                ?.soundTracks
                ?.forEach { track ->
                    track.picture = track.picture
                        ?.replace("https://audio-store.example/", "https://audio-cdn.example/")
                        ?.plus("?w=100&h=100&q=70")
                    // Only the host is swapped for the sound address; unlike the picture, no size
                    // query is added, and a null address stays null.
                    track.soundUri = track.soundUri
                        ?.replace("https://audio-store.example/", "https://audio-cdn.example/")
                }.run {
                    // run is not a safe call, so this block executes even when forEach was
                    // skipped, and it reads the list from the response again, returning the same
                    // list object that was edited in place.
                    p1.data?.soundTracks
                }
        }
        2 -> {
            // The argument must be a Context; it goes straight to the cache singleton and the
            // callback, while the player holder is built from its application context.
            val ctx: Context = p1 as Context
            // Limit the video size to the quality chosen by the user.
            val prefMaxQuality = DefaultTrackSelector.Parameters.DEFAULT_WITHOUT_CONTEXT.buildUpon()
                .run {
                    val quality = UserPrefs.preferredVideoQuality
                    // Each listed preference caps width and height, e.g. "720" sets 1280 by 720;
                    // any other value, "Auto" included, leaves the selector's default limits
                    // unchanged.
                    when (quality) {
                        "480" -> {
                            setMaxVideoSize(854, 480)
                        }
                        "720" -> {
                            setMaxVideoSize(1280, 720)
                        }
                        "1080" -> {
                            setMaxVideoSize(1920, 1080)
                        }
                        else -> quality == "Auto"
                    }
                    // build runs after the when for every preference, so the result is always a
                    // Parameters object, whether capped or not.
                    build()
                }
            // Reading value below forces the shared cache to be created at this point, before the
            // player is built.
            val loader: Lazy<com.google.android.exoplayer2.upstream.cache.Cache> =
                CacheDownloader.Companion.getInstance(ctx).cacheLazy
            // Buffer values are in milliseconds: playback starts once 1000 ms are buffered, or
            // 1500 ms after a stall, and the buffer is kept between 1500 and 3000 ms; the bitrate
            // cap of 112000 applies alongside the size limit.
            val callback = MultiCallback(
                0,
                PlaybackConfig(
                    maxVideoSize = prefMaxQuality,
                    maxVideoBitrate = 112_000L,
                    minBufferMs = 1500,
                    maxBufferMs = 3000,
                    bufferForPlaybackMs = 1000,
                    bufferForPlaybackAfterRebufferMs = 1500,
                    prioritizeTimeOverSizeThresholds = true,
                    targetBufferBytes = -1,
                    loader = loader.value,
                ),
                ctx,
            )
            val holderBuilder = LazyPlayerHolder.Builder(ctx.applicationContext)
            // The callback is handed over as a function from Context to a bridge creator; the cast
            // is unchecked, so a mismatch would only show when Kohii calls it.
            @Suppress("UNCHECKED_CAST")
            holderBuilder.setBridgeCreatorFactory(callback as (Context) -> kohii.v1.core.BridgeCreator<com.google.android.exoplayer2.ui.PlayerView>)
            val playerHolder = holderBuilder.build()
            val managerBuilder = KohiiManager.Builder(ctx)
            managerBuilder.setPlayableCreator(playerHolder)
            // The built Kohii manager is the return value of this branch.
            managerBuilder.build()
        }
        3 -> {
            val resp: MasterResponse<ExploreFeedResponseWrapper> = p1 as MasterResponse<ExploreFeedResponseWrapper>
            // success must be exactly true; a null or false flag, or missing data, yields an error
            // even when the other field is set.
            if (resp.success == true && resp.data != null) {
                // The !! repeats the null check because data is read from the response property a
                // second time.
                Result.Success(resp.data!!.exploreFeed)
            } else {
                // A missing message becomes an empty string, so callers always get non-null error
                // text.
                Result.Error(resp.message ?: "")
            }
        }
        4 -> {
            // Repository and API singletons in the root scope.
            (p1 as Module).run {
                single<AppConfigStore>(definition = GsonDefinitions(3))
                single<AuthGateway>(definition = AuthDefinitions(4))
                single<FeedApi>(definition = GsonDefinitions(4))
                single<ContactRepository>(definition = SessionDefinitions(4))
                single<UserDataSource>(definition = HttpClientDefinitions(4))
                single<FeedRepository>(definition = RetrofitDefinitions(4))
                single<DownloadRepository>(definition = DownloadDefinitions(4))
                single<SearchRepository>(definition = SearchDefinitions(6))
                single<VideoRepository>(definition = VideoDefinitions(5))
                single<InteractionRepository>(definition = InteractionDefinitions(6))
                single<BookmarkRepository>(definition = SessionDefinitions(3))
                single<ExploreSource>(definition = HttpClientDefinitions(3))
                single<TaxationApi>(definition = RetrofitDefinitions(3))
                single<WalletRepository>(definition = DownloadDefinitions(3))
                single<GalleryRepository>(definition = SearchDefinitions(5))
                single<StateSource>(definition = VideoDefinitions(4))
                single<NftRepository>(definition = InteractionDefinitions(5))
                single<SymeRoRepository>(definition = SymeRoDefinitions(5))
                single<W2EApi>(definition = W2EDefinitions(5))
                single<PrizesRepository>(definition = PrizesDefinitions(3))
                single<AvatarRepository>(definition = AvatarDefinitions(2))
                single<VocalRepository>(definition = VocalDefinitions(2))
            }
            Unit
        }
        // Index 5, like 6, 8, 9, 10 and 12, only casts its argument and returns Unit; a null
        // argument fails the cast to Boolean and throws.
        5 -> {
            (p1 as Boolean).run { Unit }
        }
        // Null is accepted here because the cast is to a nullable Throwable.
        6 -> {
            (p1 as Throwable?).run { Unit }
        }
        // True only for a non-empty string: "" gives false and " " gives true, because blank text
        // is not trimmed.
        7 -> {
            (p1 as String).length > 0
        }
        8 -> {
            (p1 as Throwable?).run { Unit }
        }
        9 -> {
            (p1 as Boolean).run { Unit }
        }
        10 -> {
            (p1 as Unit?).run { Unit }
        }
        // Closes the dialog passed in and returns Unit, so the result carries no information.
        11 -> {
            (p1 as AlertDialogBuilder).dismiss()
            Unit
        }
        12 -> {
            (p1 as WalletError).run { Unit }
        }
        else -> {
            (p1 as WalletError).run { Unit }
        }
    }
}
