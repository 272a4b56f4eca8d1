/*
 * Chooses one of twelve behaviours from the constructor's type code; each branch casts its single
 * untyped argument to the type it needs, so a wrong argument type throws ClassCastException. Codes
 * 0 and 1 receive a Koin Module and register API, repository and database classes as root-scope
 * singletons. Code 3 builds a media download cache. The other codes are small callbacks for
 * filtering, logging, saving a preference, picking follow-up Rx work and reporting wallet errors.
 * Any code outside 0 to 10 falls through to the wallet error handler.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package unnamed

import android.content.Context
import android.util.Log
import api.CreatorApi
import api.LiveStreamApi
import api.RawUploadApi
import api.UrlFetchApi
import api2.AuthApi
import api2.AvatarApi
import api2.ExploreApi as ContentApi
import api2.GalleryApi
import api2.HomeApi
import api2.NftApi
import api2.SymeRoApi
import api2.PrizeApi
import api2.ProfileApi
import api2.RawUrlApi
import api2.SearchApi
import api2.SoundApi
import api2.UserApi
import api2.VideoApi
import api2.VideoFeedApi
import api2.ValroLinApi
import api2.VocalApi
import api2.W2eApi
import app.logging.AppLogger
import com.google.android.exoplayer2.database.ExoDatabaseProvider as StandaloneDatabaseProvider
import com.google.android.exoplayer2.upstream.cache.NoOpCacheEvictor
import com.google.android.exoplayer2.upstream.cache.SimpleCache
import com.cyderen.base.data.source.local.AppDatabase
import com.cyderen.base.data.source.local.GalleryDatabase
import repository.DatabaseRepository
import follow.DefaultFollowTask
import app.follow.VideoFeedOrMontageTask
import app.media3.logThrowable
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.definition.KoinDefinition
import org.koin.core.module.Module
import org.koin.core.registry.ScopeRegistry
import app.payment.PaymentApi
import app.prefs.UserPrefs
import app.api.Result
import tv.heyo.app.feature.chat.models.Group
import tv.heyo.app.wallet.WalletConnectManager
import com.walletconnect.web3.wallet.client.Wallet.Model as WalletModel
import io.reactivex.rxjava3.core.Single
import java.io.File
import kotlin.reflect.KClass

/**
 * The type code is fixed at construction and holds no other state, so an instance runs the same
 * branch on every call.
 */
class KoinModuleDispatcher(val type: Int) : (Any?) -> Any? {
    override fun invoke(o: Any?): Any? {
        // Shared by both registration branches: an empty list binds each definition only under its
        // primary class, so no extra interface types can resolve it.
        val secondaryTypes = emptyList<KClass<*>>()
        return when (type) {
            // Registers the API singletons
            0 -> {
                // Throws unless o is the Module under construction.
                val module = o as Module
                // The root scope qualifier makes each definition resolvable from any Koin scope.
                // Kind.Singleton means one instance, created on first request and then cached.
                val companion = ScopeRegistry.Companion
                val kind = Kind.Singleton
                // The BeanDefinition has no qualifier, so a second unqualified definition of the
                // same class in the root scope would collide with this one. The fourth argument is
                // the definition object Koin calls to construct the instance.
                val factory = SingleFactoryHelper.register(
                    BeanDefinition(companion.rootScopeQualifier, AuthApi::class, null, FeatureDefinitions(1), kind, secondaryTypes),
                    module
                )
                // If the module was declared with createdAtStart, the factory is queued as an
                // eager instance and is built when Koin starts rather than on first request.
                // Skipping this check would leave such modules lazy.
                if (module._createdAtStart) {
                    module.prepareForCreationAtStart(factory)
                }
                KoinDefinition(module, factory)
                // The same three steps repeat for each class below; only the primary type and the
                // definition object change.
                val factory1 = SingleFactoryHelper.register(
                    BeanDefinition(companion.rootScopeQualifier, ProfileApi::class, null, ProfileDefinitions(1), kind, secondaryTypes),
                    module
                )
                if (module._createdAtStart) {
                    module.prepareForCreationAtStart(factory1)
                }
                KoinDefinition(module, factory1)
                val factory2 = SingleFactoryHelper.register(
                    BeanDefinition(companion.rootScopeQualifier, VideoFeedApi::class, null, RepositoryDefinitions2(1), kind, secondaryTypes),
                    module
                )
                if (module._createdAtStart) {
                    module.prepareForCreationAtStart(factory2)
                }
                KoinDefinition(module, factory2)
                val factory3 = SingleFactoryHelper.register(
                    BeanDefinition(companion.rootScopeQualifier, SearchApi::class, null, KoinDefinitionDispatcher(1), kind, secondaryTypes),
                    module
                )
                if (module._createdAtStart) {
                    module.prepareForCreationAtStart(factory3)
                }
                KoinDefinition(module, factory3)
                val factory4 = SingleFactoryHelper.register(
                    BeanDefinition(companion.rootScopeQualifier, SoundApi::class, null, AnalyticsDefinitions(1), kind, secondaryTypes),
                    module
                )
                if (module._createdAtStart) {
                    module.prepareForCreationAtStart(factory4)
                }
                KoinDefinition(module, factory4)
                val factory5 = SingleFactoryHelper.register(
                    BeanDefinition(companion.rootScopeQualifier, UserApi::class, null, FeatureDefinitions(2), kind, secondaryTypes),
                    module
                )
                if (module._createdAtStart) {
                    module.prepareForCreationAtStart(factory5)
                }
                KoinDefinition(module, factory5)
                val factory6 = SingleFactoryHelper.register(
                    BeanDefinition(companion.rootScopeQualifier, RawUrlApi::class, null, RepositoryDefinitions(1), kind, secondaryTypes),
                    module
                )
                if (module._createdAtStart) {
                    module.prepareForCreationAtStart(factory6)
                }
                KoinDefinition(module, factory6)
                val factory7 = SingleFactoryHelper.register(
                    BeanDefinition(companion.rootScopeQualifier, VideoApi::class, null, DefinitionLambda(2), kind, secondaryTypes),
                    module
                )
                if (module._createdAtStart) {
                    module.prepareForCreationAtStart(factory7)
                }
                KoinDefinition(module, factory7)
                val factory8 = SingleFactoryHelper.register(
                    BeanDefinition(companion.rootScopeQualifier, ValroLinApi::class, null, DataDefinitionLambda(2), kind, secondaryTypes),
                    module
                )
                if (module._createdAtStart) {
                    module.prepareForCreationAtStart(factory8)
                }
                KoinDefinition(module, factory8)
                // ContentApi is the import alias of ExploreApi, so Koin resolves this singleton
                // under ExploreApi::class.
                val factory9 = SingleFactoryHelper.register(
                    BeanDefinition(companion.rootScopeQualifier, ContentApi::class, null, ServiceDefinitions(2), kind, secondaryTypes),
                    module
                )
                if (module._createdAtStart) {
                    module.prepareForCreationAtStart(factory9)
                }
                KoinDefinition(module, factory9)
                val factory10 = SingleFactoryHelper.register(
                    BeanDefinition(companion.rootScopeQualifier, PaymentApi::class, null, RepositoryDefinitions(0), kind, secondaryTypes),
                    module
                )
                if (module._createdAtStart) {
                    module.prepareForCreationAtStart(factory10)
                }
                KoinDefinition(module, factory10)
                val factory11 = SingleFactoryHelper.register(
                    BeanDefinition(companion.rootScopeQualifier, HomeApi::class, null, DefinitionLambda(1), kind, secondaryTypes),
                    module
                )
                if (module._createdAtStart) {
                    module.prepareForCreationAtStart(factory11)
                }
                KoinDefinition(module, factory11)
                val factory12 = SingleFactoryHelper.register(
                    BeanDefinition(companion.rootScopeQualifier, GalleryApi::class, null, DataDefinitionLambda(1), kind, secondaryTypes),
                    module
                )
                if (module._createdAtStart) {
                    module.prepareForCreationAtStart(factory12)
                }
                KoinDefinition(module, factory12)
                val factory13 = SingleFactoryHelper.register(
                    BeanDefinition(companion.rootScopeQualifier, NftApi::class, null, ServiceDefinitions(1), kind, secondaryTypes),
                    module
                )
                if (module._createdAtStart) {
                    module.prepareForCreationAtStart(factory13)
                }
                KoinDefinition(module, factory13)
                val factory14 = SingleFactoryHelper.register(
                    BeanDefinition(companion.rootScopeQualifier, SymeRoApi::class, null, ViewModelDefinitions(1), kind, secondaryTypes),
                    module
                )
                if (module._createdAtStart) {
                    module.prepareForCreationAtStart(factory14)
                }
                KoinDefinition(module, factory14)
                val factory15 = SingleFactoryHelper.register(
                    BeanDefinition(companion.rootScopeQualifier, W2eApi::class, null, AppDefinitions(1), kind, secondaryTypes),
                    module
                )
                if (module._createdAtStart) {
                    module.prepareForCreationAtStart(factory15)
                }
                KoinDefinition(module, factory15)
                val factory16 = SingleFactoryHelper.register(
                    BeanDefinition(companion.rootScopeQualifier, PrizeApi::class, null, WalletDefinitions(0), kind, secondaryTypes),
                    module
                )
                if (module._createdAtStart) {
                    module.prepareForCreationAtStart(factory16)
                }
                KoinDefinition(module, factory16)
                val factory17 = SingleFactoryHelper.register(
                    BeanDefinition(companion.rootScopeQualifier, AvatarApi::class, null, KoinDefinitionFactory(0), kind, secondaryTypes),
                    module
                )
                if (module._createdAtStart) {
                    module.prepareForCreationAtStart(factory17)
                }
                KoinDefinition(module, factory17)
                val factory18 = SingleFactoryHelper.register(
                    BeanDefinition(companion.rootScopeQualifier, VocalApi::class, null, ServiceDefinitions2(1), kind, secondaryTypes),
                    module
                )
                if (module._createdAtStart) {
                    module.prepareForCreationAtStart(factory18)
                }
                KoinDefinition(module, factory18)
                // The branch returns Unit because registration has no result for the caller.
                Unit
            }

            // Registers the database and upload singletons
            1 -> {
                val module = o as Module
                val companion = ScopeRegistry.Companion
                val kind = Kind.Singleton
                // Same sequence as branch 0, for the database, creator, URL fetch, upload and live
                // stream classes. These singletons are built only when requested unless
                // createdAtStart is set, so a dependency among them can be listed in any order.
                val factory = SingleFactoryHelper.register(
                    BeanDefinition(companion.rootScopeQualifier, DatabaseRepository::class, null, FeatureDefinitions(4), kind, secondaryTypes),
                    module
                )
                if (module._createdAtStart) {
                    module.prepareForCreationAtStart(factory)
                }
                KoinDefinition(module, factory)
                val factory1 = SingleFactoryHelper.register(
                    BeanDefinition(companion.rootScopeQualifier, CreatorApi::class, null, RepositoryDefinitions(3), kind, secondaryTypes),
                    module
                )
                if (module._createdAtStart) {
                    module.prepareForCreationAtStart(factory1)
                }
                KoinDefinition(module, factory1)
                val factory2 = SingleFactoryHelper.register(
                    BeanDefinition(companion.rootScopeQualifier, UrlFetchApi::class, null, DefinitionLambda(4), kind, secondaryTypes),
                    module
                )
                if (module._createdAtStart) {
                    module.prepareForCreationAtStart(factory2)
                }
                KoinDefinition(module, factory2)
                val factory3 = SingleFactoryHelper.register(
                    BeanDefinition(companion.rootScopeQualifier, RawUploadApi::class, null, DataDefinitionLambda(4), kind, secondaryTypes),
                    module
                )
                if (module._createdAtStart) {
                    module.prepareForCreationAtStart(factory3)
                }
                KoinDefinition(module, factory3)
                val factory4 = SingleFactoryHelper.register(
                    BeanDefinition(companion.rootScopeQualifier, LiveStreamApi::class, null, ServiceDefinitions(4), kind, secondaryTypes),
                    module
                )
                if (module._createdAtStart) {
                    module.prepareForCreationAtStart(factory4)
                }
                KoinDefinition(module, factory4)
                val factory5 = SingleFactoryHelper.register(
                    BeanDefinition(companion.rootScopeQualifier, AppDatabase::class, null, ViewModelDefinitions(2), kind, secondaryTypes),
                    module
                )
                if (module._createdAtStart) {
                    module.prepareForCreationAtStart(factory5)
                }
                KoinDefinition(module, factory5)
                val factory6 = SingleFactoryHelper.register(
                    BeanDefinition(companion.rootScopeQualifier, GalleryDatabase::class, null, AppDefinitions(3), kind, secondaryTypes),
                    module
                )
                if (module._createdAtStart) {
                    module.prepareForCreationAtStart(factory6)
                }
                KoinDefinition(module, factory6)
                Unit
            }

            2 -> {
                // The entry value must be a BindRequest; any other value, or null, throws.
                val entry = o as Map.Entry<*, *>
                // kohii's Master.bind filter: true for a bind request that carries a tag.
                @Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
                val tagged = (entry.value as kohii.v1.core.Master.BindRequest).tag !== kohii.v1.core.Master.NO_TAG
                // The comparison uses identity (!==), so a tag that equals NO_TAG but is a
                // different object still counts as tagged.
                tagged
            }

            // Download cache kept in external storage when available
            3 -> {
                val context = o as Context
                // getExternalFilesDir returns null when shared storage is unavailable, and the
                // cache then falls back to internal files storage.
                val externalFilesDir = context.getExternalFilesDir(null)
                // NoOpCacheEvictor never removes entries, so downloads stay until they are deleted
                // explicitly. The folder name differs from the playback cache's "kohii_content",
                // so the two SimpleCache instances never lock the same directory, which
                // SimpleCache does not allow.
                SimpleCache(
                    File(externalFilesDir ?: context.filesDir, "kohii_content_download"),
                    NoOpCacheEvictor(),
                    StandaloneDatabaseProvider(context)
                )
            }

            // Predicate on a Group that returns its deleted flag. A null or non-Group argument
            // throws.
            4 -> {
                (o as Group).deleted
            }

            5 -> {
                // Hands the throwable to the shared logging helper; a null or non-Throwable
                // argument throws at the cast.
                logThrowable(o as Throwable)
                Unit
            }

            6 -> {
                // Accepts null. A missing group leaves the stored group id unchanged; otherwise
                // the group's id is saved to preferences.
                val group = o as Group?
                if (group != null) {
                    UserPrefs.BraleVexPrefs.setBraleVexGroupId(group.id)
                }
                Unit
            }

            7 -> {
                // True only when the pair's first value is non-empty text. For example, ("", x)
                // gives false and ("a", x) gives true. A null or non-text first value throws.
                val pair = o as Pair<*, *>
                (pair.first as CharSequence).length > 0
            }

            8 -> {
                val result = o as Result<*>
                // A Success result runs VideoFeedOrMontageTask with that result. Any other Result
                // runs DefaultFollowTask. Single.fromCallable defers the task until subscription
                // and runs it again for each subscriber. In RxJava 3 a null returned by the
                // callable reaches subscribers as an error.
                if (result is Result.Success) {
                    Single.fromCallable(VideoFeedOrMontageTask(result, 0) as java.util.concurrent.Callable<Any>)
                } else {
                    Single.fromCallable(DefaultFollowTask() as java.util.concurrent.Callable<Any>)
                }
            }

            9 -> {
                // Only checks the type: null or a Throwable is accepted and ignored, and any other
                // value throws.
                o as Throwable?
                Unit
            }

            10 -> {
                // Passes the string unchanged to AppLogger; a null or non-String argument throws
                // at the cast.
                val entry = o as String
                AppLogger.log(entry)
                Unit
            }

            else -> {
                // Reached for every code outside 0 to 10, negative ones included. It expects a
                // wallet SDK error, logs a fixed debug line, records the error's throwable and
                // then reports initialisation failure to the wallet listener.
                val error = o as WalletModel.Error
                Log.d("WalletConnectManager", "Error initialising v2 wallet connect web3wallet")
                logThrowable(error.throwable)
                WalletConnectManager.walletConnectListener.onFailure()
                Unit
            }
        }
    }
}
