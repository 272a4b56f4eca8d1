// Koin keeps eager-start registration internal; it is reached here the way its inline single() does.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

@file:OptIn(KoinInternalApi::class)

package app.callbacks5

import app.montage.AutoMontageViewModel
import app.profile.avatar.AvatarViewModel
import app.listeners.BtxViewModel
import com.trustwallet.walletconnect.models.WCAccount
import dispatchers.CoroutineDispatcherProvider
import app.search4.Resource
import profile.edit.EditProfileViewModel
import app.explore.viewmodel.ExploreViewModel
import app.faq.FaqViewModel
import app.favorites.FavoriteViewModel
import app.feed2.UserFeed
import app.feed4.FeedViewModel
import gallery.GlipGalleryViewModel
import app.gameselection.GameSelectionViewModel
import app.guild.GuildViewModel
import app.valrolin.InteractionViewModel
import app.logging.AppLogger
import app.lootbox.LootboxViewModel
import main.viewmodel.MainViewModel
import retrofit2.Response as HttpResponse
import app.nft3.NFTGamesViewModel
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.definition.KoinDefinition
import org.koin.core.module.Module
import org.koin.core.registry.ScopeRegistry
import app.payment.PaymentViewModel
import app.prefs.UserPrefs
import app.leaderboard.prizes.PrizesViewModel
import app.bralevex.profile.ProfileFeedViewModel
import app.bralevex.profile.VideoDetailViewModel
import app.ui.publish.RecorderSettingsViewModel
import app.functional.ExploreVideosViewModel
import app.functional.SearchTypeViewModel
import app.functional.SearchViewModel
import app.eltevia.TopClipsViewModel
import tv.heyo.app.feature.chat.models.Group
import tv.heyo.app.feature.glipping.viewmodel.BannerWidgetViewModel
import tv.heyo.app.feature.glipping.viewmodel.HomeLayoutViewModel
import tv.heyo.app.feature.leaderboard.LeaderboardViewModel
import tv.heyo.app.feature.leaderboard.TipLeaderboardViewModel
import tv.heyo.app.feature.livecliping.viewmodel.BraleVexProfileViewModel
import tv.heyo.app.feature.symero.viewmodel.SymeRoViewModel
import tv.heyo.app.feature.profile.view.ProfileViewModel
import tv.heyo.app.feature.search.ui.SearchScreenViewModel
import tv.heyo.app.feature.w2e.viewmodel.W2EViewModel
import tv.heyo.app.ui.editor.music.explorer.MusicExplorerViewModel2
import tv.heyo.app.ui.login.LoginViewModel
import tv.heyo.app.ui.publish.PublishViewModel
import tv.heyo.app.wallet.WalletConnectManager
import tv.heyo.app.wallet.WalletHelper
import unnamed.WalletDefinitions
import unnamed.AnalyticsDefinitions
import unnamed.AppDefinitions
import unnamed.DefinitionLambda
import unnamed.DataDefinitionLambda
import unnamed.FeatureDefinitions
import unnamed.KoinDefinitionDispatcher
import unnamed.KoinDefinitionFactory
import org.koin.core.instance.SingleInstanceFactory
import unnamed.ProfileDefinitions
import unnamed.RepositoryDefinitions
import unnamed.RepositoryDefinitions2
import unnamed.ServiceDefinitions
import unnamed.ServiceDefinitions2
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.instance.FactoryInstanceFactory
import unnamed.ViewModelDefinitions
import app.profile.ui.InviteContactViewModel
import app.profile.ui.ProfileViewModel2
import app.profile.ui.UserListViewModel
import app.profile.ui.UserListViewModel2
import app.feed.bookmark.VideoComponentViewModel
import video.SearchVideosViewModel
import video.SingleVideoViewModel
import app.vocal.call.VocalViewModel

/** Adds a singleton definition to the module under its primary type, as Module.single does. */
private fun <T> registerSingle(definition: BeanDefinition<T>, module: Module): SingleInstanceFactory<T> =
    SingleInstanceFactory(definition).also { module.indexPrimaryType(it) }

/** Adds a factory definition to the module under its primary type, as Module.factory does. */
private fun <T> registerFactory(definition: BeanDefinition<T>, module: Module): FactoryInstanceFactory<T> =
    FactoryInstanceFactory(definition).also { module.indexPrimaryType(it) }

/**
 * Runs one of several unrelated callbacks, chosen by the integer tag fixed at construction,
 * through the single invoke method, which casts its untyped argument to the type that tag expects.
 * Tag 1 turns a Retrofit response into a Resource, and tag 2 fills a Koin module with view model
 * factory definitions plus one singleton. Tags 6 and 9 store a group id or write a log line, while
 * tags 3, 4, 5 and 7 only check the argument's type. Any other tag treats the argument as a wallet
 * request id to approve. The tag is the only state the object holds; the branches reach shared
 * state through UserPrefs, AppLogger, WalletHelper and WalletConnectManager.
 */
class DispatchFunction2(val tag: Int) : Function1<Any?, Any?> {

    /**
     * The type of p1 depends on the tag, and each branch casts it first. A caller must pair the
     * tag it built this object with the matching argument: a mismatch throws at the cast, before
     * that branch has any side effect.
     */
    override fun invoke(p1: Any?): Any? {
        // Tag 1 returns a computed value and every other branch returns Unit. A new tag has
        // to be added before the fall-through at the end, or it will be handled as a wallet
        // request id.
        when (tag) {
            // Maps an HTTP outcome to a Resource: Resource.Data2 holds the parsed body on success
            // and Resource.Error holds an exception on failure. This is the only branch whose
            // return value carries data.
            1 -> {
                // The star projection leaves the body type unknown here, so the body is passed on
                // as Any and the caller decides its real type.
                val obj = p1 as HttpResponse<*>
                // isSuccessful holds for status codes from 200 to 299. A successful response must
                // carry a body, because a null body throws at the !!. For a failure such as a 404,
                // the Error holds an Exception whose message is the response's reason phrase from
                // message(), not the error body.
                return if (obj.isSuccessful) Resource.Data2(obj.body()!!) else Resource.Error<Any?>(
                    Exception(obj.message())
                )
            }
            // Registers definitions into the Koin module passed in and returns nothing. Every
            // block uses the root scope, no qualifier and no secondary types, so each definition
            // can be found only by its exact class. Apart from one singleton, every definition is
            // Kind.Factory, which means Koin calls the definition again for each request and
            // returns a new instance.
            2 -> {
                // The branch mutates this module in place. The caller owns it, and it must be
                // loaded into Koin only after this call returns, or the definitions below will be
                // missing.
                val module = p1 as Module
                // BeanDefinition's arguments are, in order: the scope qualifier, the primary type,
                // the definition qualifier, the definition Koin calls to build an instance, the
                // kind, and the secondary types. registerFactory indexes the result under
                // MainViewModel; wrapping it in KoinDefinition adds nothing to the module.
                KoinDefinition(
                    module,
                    registerFactory(
                        BeanDefinition(
                            ScopeRegistry.rootScopeQualifier,
                            MainViewModel::class,
                            null,
                            ServiceDefinitions(6),
                            Kind.Factory,
                            emptyList()
                        ), module
                    )
                )
                // A tag number does not identify a definition on its own, because different
                // definition classes reuse the same numbers. ServiceDefinitions(6) above and
                // RepositoryDefinitions(6) here are separate definitions for separate view models.
                KoinDefinition(
                    module,
                    registerFactory(
                        BeanDefinition(
                            ScopeRegistry.rootScopeQualifier,
                            LoginViewModel::class,
                            null,
                            RepositoryDefinitions(6),
                            Kind.Factory,
                            emptyList()
                        ), module
                    )
                )
                // This ProfileViewModel comes from the tv.heyo profile view package. It is a
                // separate key from ProfileViewModel2 below, so requesting one never returns the
                // other.
                KoinDefinition(
                    module,
                    registerFactory(
                        BeanDefinition(
                            ScopeRegistry.rootScopeQualifier,
                            ProfileViewModel::class,
                            null,
                            KoinDefinitionDispatcher(6),
                            Kind.Factory,
                            emptyList()
                        ), module
                    )
                )
                KoinDefinition(
                    module,
                    registerFactory(
                        BeanDefinition(
                            ScopeRegistry.rootScopeQualifier,
                            PaymentViewModel::class,
                            null,
                            ServiceDefinitions2(7),
                            Kind.Factory,
                            emptyList()
                        ), module
                    )
                )
                // Koin casts whatever the definition builds to the requested type. The class named
                // here must therefore match what DefinitionLambda(9) returns, or the lookup fails
                // when the instance is resolved, not at registration.
                KoinDefinition(
                    module,
                    registerFactory(
                        BeanDefinition(
                            ScopeRegistry.rootScopeQualifier,
                            ProfileViewModel2::class,
                            null,
                            DefinitionLambda(9),
                            Kind.Factory,
                            emptyList()
                        ), module
                    )
                )
                KoinDefinition(
                    module,
                    registerFactory(
                        BeanDefinition(
                            ScopeRegistry.rootScopeQualifier,
                            InviteContactViewModel::class,
                            null,
                            DataDefinitionLambda(8),
                            Kind.Factory,
                            emptyList()
                        ), module
                    )
                )
                // The same definition class with a different tag is a different definition:
                // ServiceDefinitions(9) here and ServiceDefinitions(6) for MainViewModel both come
                // from one class but build different view models.
                KoinDefinition(
                    module,
                    registerFactory(
                        BeanDefinition(
                            ScopeRegistry.rootScopeQualifier,
                            ExploreViewModel::class,
                            null,
                            ServiceDefinitions(9),
                            Kind.Factory,
                            emptyList()
                        ), module
                    )
                )
                KoinDefinition(
                    module,
                    registerFactory(
                        BeanDefinition(
                            ScopeRegistry.rootScopeQualifier,
                            EditProfileViewModel::class,
                            null,
                            ViewModelDefinitions(7),
                            Kind.Factory,
                            emptyList()
                        ), module
                    )
                )
                KoinDefinition(
                    module,
                    registerFactory(
                        BeanDefinition(
                            ScopeRegistry.rootScopeQualifier,
                            UserFeed::class,
                            null,
                            AppDefinitions(8),
                            Kind.Factory,
                            emptyList()
                        ), module
                    )
                )
                // UserListViewModel2 and UserListViewModel (next) are unrelated keys, each with
                // its own definition. Removing one leaves the other resolvable.
                KoinDefinition(
                    module,
                    registerFactory(
                        BeanDefinition(
                            ScopeRegistry.rootScopeQualifier,
                            UserListViewModel2::class,
                            null,
                            WalletDefinitions(6),
                            Kind.Factory,
                            emptyList()
                        ), module
                    )
                )
                // No class-and-tag pair repeats anywhere in this branch. Changing a tag here swaps
                // in another definition object rather than sharing one that is already used.
                KoinDefinition(
                    module,
                    registerFactory(
                        BeanDefinition(
                            ScopeRegistry.rootScopeQualifier,
                            UserListViewModel::class,
                            null,
                            ViewModelDefinitions(4),
                            Kind.Factory,
                            emptyList()
                        ), module
                    )
                )
                KoinDefinition(
                    module,
                    registerFactory(
                        BeanDefinition(
                            ScopeRegistry.rootScopeQualifier,
                            MusicExplorerViewModel2::class,
                            null,
                            AppDefinitions(5),
                            Kind.Factory,
                            emptyList()
                        ), module
                    )
                )
                KoinDefinition(
                    module,
                    registerFactory(
                        BeanDefinition(
                            ScopeRegistry.rootScopeQualifier,
                            AutoMontageViewModel::class,
                            null,
                            WalletDefinitions(3),
                            Kind.Factory,
                            emptyList()
                        ), module
                    )
                )
                KoinDefinition(
                    module,
                    registerFactory(
                        BeanDefinition(
                            ScopeRegistry.rootScopeQualifier,
                            GameSelectionViewModel::class,
                            null,
                            KoinDefinitionFactory(3),
                            Kind.Factory,
                            emptyList()
                        ), module
                    )
                )
                KoinDefinition(
                    module,
                    registerFactory(
                        BeanDefinition(
                            ScopeRegistry.rootScopeQualifier,
                            PublishViewModel::class,
                            null,
                            ServiceDefinitions2(5),
                            Kind.Factory,
                            emptyList()
                        ), module
                    )
                )
                KoinDefinition(
                    module,
                    registerFactory(
                        BeanDefinition(
                            ScopeRegistry.rootScopeQualifier,
                            FeedViewModel::class,
                            null,
                            ProfileDefinitions(5),
                            Kind.Factory,
                            emptyList()
                        ), module
                    )
                )
                KoinDefinition(
                    module,
                    registerFactory(
                        BeanDefinition(
                            ScopeRegistry.rootScopeQualifier,
                            InteractionViewModel::class,
                            null,
                            RepositoryDefinitions2(5),
                            Kind.Factory,
                            emptyList()
                        ), module
                    )
                )
                KoinDefinition(
                    module,
                    registerFactory(
                        BeanDefinition(
                            ScopeRegistry.rootScopeQualifier,
                            ExploreVideosViewModel::class,
                            null,
                            KoinDefinitionDispatcher(5),
                            Kind.Factory,
                            emptyList()
                        ), module
                    )
                )
                KoinDefinition(
                    module,
                    registerFactory(
                        BeanDefinition(
                            ScopeRegistry.rootScopeQualifier,
                            SearchViewModel::class,
                            null,
                            AnalyticsDefinitions(5),
                            Kind.Factory,
                            emptyList()
                        ), module
                    )
                )
                // SearchViewModel, SearchScreenViewModel, SearchVideosViewModel and
                // SearchTypeViewModel are four separate keys in this module, each bound to a
                // different definition object.
                KoinDefinition(
                    module,
                    registerFactory(
                        BeanDefinition(
                            ScopeRegistry.rootScopeQualifier,
                            SearchScreenViewModel::class,
                            null,
                            FeatureDefinitions(7),
                            Kind.Factory,
                            emptyList()
                        ), module
                    )
                )
                KoinDefinition(
                    module,
                    registerFactory(
                        BeanDefinition(
                            ScopeRegistry.rootScopeQualifier,
                            SingleVideoViewModel::class,
                            null,
                            DefinitionLambda(7),
                            Kind.Factory,
                            emptyList()
                        ), module
                    )
                )
                KoinDefinition(
                    module,
                    registerFactory(
                        BeanDefinition(
                            ScopeRegistry.rootScopeQualifier,
                            SearchVideosViewModel::class,
                            null,
                            DataDefinitionLambda(6),
                            Kind.Factory,
                            emptyList()
                        ), module
                    )
                )
                KoinDefinition(
                    module,
                    registerFactory(
                        BeanDefinition(
                            ScopeRegistry.rootScopeQualifier,
                            SearchTypeViewModel::class,
                            null,
                            ServiceDefinitions(7),
                            Kind.Factory,
                            emptyList()
                        ), module
                    )
                )
                KoinDefinition(
                    module,
                    registerFactory(
                        BeanDefinition(
                            ScopeRegistry.rootScopeQualifier,
                            BannerWidgetViewModel::class,
                            null,
                            ViewModelDefinitions(5),
                            Kind.Factory,
                            emptyList()
                        ), module
                    )
                )
                // Every primary type in this branch is distinct. The order of the blocks therefore
                // does not change what a lookup finds, and a block can move without effect, apart
                // from the eager-start step for the singleton below.
                KoinDefinition(
                    module,
                    registerFactory(
                        BeanDefinition(
                            ScopeRegistry.rootScopeQualifier,
                            HomeLayoutViewModel::class,
                            null,
                            AppDefinitions(6),
                            Kind.Factory,
                            emptyList()
                        ), module
                    )
                )
                // This is the only Kind.Singleton in the branch. Koin builds it with
                // WalletDefinitions(4) on first use, or at start as below, and returns that same
                // instance to every later request for CoroutineDispatcherProvider.
                val dispatcherProviderFactory = registerSingle(
                    BeanDefinition(
                        ScopeRegistry.rootScopeQualifier,
                        CoroutineDispatcherProvider::class,
                        null,
                        WalletDefinitions(4),
                        Kind.Singleton,
                        emptyList()
                    ), module
                )
                // _createdAtStart is true only when the module itself was declared to create its
                // singletons at start. Factories skip this step, because Koin builds them per
                // request and they have no single instance to create early.
                if (module._createdAtStart) {
                    // This adds the singleton's factory to the module's eager set, which Koin
                    // instantiates once the module is loaded instead of waiting for the first
                    // lookup.
                    module.prepareForCreationAtStart(dispatcherProviderFactory)
                }
                // The handle is built only after the eager-start check, in the same order a
                // singleton declaration uses. The factory is already indexed, so this line
                // registers nothing new.
                KoinDefinition(module, dispatcherProviderFactory)
                // Factory registrations continue after the singleton. Their place relative to it
                // has no effect, because Koin resolves each type on its own.
                KoinDefinition(
                    module,
                    registerFactory(
                        BeanDefinition(
                            ScopeRegistry.rootScopeQualifier,
                            RecorderSettingsViewModel::class,
                            null,
                            KoinDefinitionFactory(4),
                            Kind.Factory,
                            emptyList()
                        ), module
                    )
                )
                KoinDefinition(
                    module,
                    registerFactory(
                        BeanDefinition(
                            ScopeRegistry.rootScopeQualifier,
                            VideoComponentViewModel::class,
                            null,
                            ServiceDefinitions2(6),
                            Kind.Factory,
                            emptyList()
                        ), module
                    )
                )
                KoinDefinition(
                    module,
                    registerFactory(
                        BeanDefinition(
                            ScopeRegistry.rootScopeQualifier,
                            ProfileFeedViewModel::class,
                            null,
                            ProfileDefinitions(6),
                            Kind.Factory,
                            emptyList()
                        ), module
                    )
                )
                KoinDefinition(
                    module,
                    registerFactory(
                        BeanDefinition(
                            ScopeRegistry.rootScopeQualifier,
                            BraleVexProfileViewModel::class,
                            null,
                            RepositoryDefinitions2(6),
                            Kind.Factory,
                            emptyList()
                        ), module
                    )
                )
                KoinDefinition(
                    module,
                    registerFactory(
                        BeanDefinition(
                            ScopeRegistry.rootScopeQualifier,
                            VideoDetailViewModel::class,
                            null,
                            AnalyticsDefinitions(6),
                            Kind.Factory,
                            emptyList()
                        ), module
                    )
                )
                KoinDefinition(
                    module,
                    registerFactory(
                        BeanDefinition(
                            ScopeRegistry.rootScopeQualifier,
                            FavoriteViewModel::class,
                            null,
                            FeatureDefinitions(8),
                            Kind.Factory,
                            emptyList()
                        ), module
                    )
                )
                KoinDefinition(
                    module,
                    registerFactory(
                        BeanDefinition(
                            ScopeRegistry.rootScopeQualifier,
                            GlipGalleryViewModel::class,
                            null,
                            RepositoryDefinitions(7),
                            Kind.Factory,
                            emptyList()
                        ), module
                    )
                )
                KoinDefinition(
                    module,
                    registerFactory(
                        BeanDefinition(
                            ScopeRegistry.rootScopeQualifier,
                            FaqViewModel::class,
                            null,
                            DefinitionLambda(8),
                            Kind.Factory,
                            emptyList()
                        ), module
                    )
                )
                KoinDefinition(
                    module,
                    registerFactory(
                        BeanDefinition(
                            ScopeRegistry.rootScopeQualifier,
                            TopClipsViewModel::class,
                            null,
                            DataDefinitionLambda(7),
                            Kind.Factory,
                            emptyList()
                        ), module
                    )
                )
                KoinDefinition(
                    module,
                    registerFactory(
                        BeanDefinition(
                            ScopeRegistry.rootScopeQualifier,
                            NFTGamesViewModel::class,
                            null,
                            ServiceDefinitions(8),
                            Kind.Factory,
                            emptyList()
                        ), module
                    )
                )
                // LeaderboardViewModel and TipLeaderboardViewModel (next) are registered
                // separately. A screen asking for one type never gets an instance of the other.
                KoinDefinition(
                    module,
                    registerFactory(
                        BeanDefinition(
                            ScopeRegistry.rootScopeQualifier,
                            LeaderboardViewModel::class,
                            null,
                            ViewModelDefinitions(6),
                            Kind.Factory,
                            emptyList()
                        ), module
                    )
                )
                KoinDefinition(
                    module,
                    registerFactory(
                        BeanDefinition(
                            ScopeRegistry.rootScopeQualifier,
                            TipLeaderboardViewModel::class,
                            null,
                            AppDefinitions(7),
                            Kind.Factory,
                            emptyList()
                        ), module
                    )
                )
                KoinDefinition(
                    module,
                    registerFactory(
                        BeanDefinition(
                            ScopeRegistry.rootScopeQualifier,
                            LootboxViewModel::class,
                            null,
                            WalletDefinitions(5),
                            Kind.Factory,
                            emptyList()
                        ), module
                    )
                )
                KoinDefinition(
                    module,
                    registerFactory(
                        BeanDefinition(
                            ScopeRegistry.rootScopeQualifier,
                            SymeRoViewModel::class,
                            null,
                            KoinDefinitionFactory(5),
                            Kind.Factory,
                            emptyList()
                        ), module
                    )
                )
                KoinDefinition(
                    module,
                    registerFactory(
                        BeanDefinition(
                            ScopeRegistry.rootScopeQualifier,
                            GuildViewModel::class,
                            null,
                            ProfileDefinitions(7),
                            Kind.Factory,
                            emptyList()
                        ), module
                    )
                )
                KoinDefinition(
                    module,
                    registerFactory(
                        BeanDefinition(
                            ScopeRegistry.rootScopeQualifier,
                            W2EViewModel::class,
                            null,
                            RepositoryDefinitions2(7),
                            Kind.Factory,
                            emptyList()
                        ), module
                    )
                )
                KoinDefinition(
                    module,
                    registerFactory(
                        BeanDefinition(
                            ScopeRegistry.rootScopeQualifier,
                            PrizesViewModel::class,
                            null,
                            KoinDefinitionDispatcher(7),
                            Kind.Factory,
                            emptyList()
                        ), module
                    )
                )
                KoinDefinition(
                    module,
                    registerFactory(
                        BeanDefinition(
                            ScopeRegistry.rootScopeQualifier,
                            AvatarViewModel::class,
                            null,
                            AnalyticsDefinitions(7),
                            Kind.Factory,
                            emptyList()
                        ), module
                    )
                )
                KoinDefinition(
                    module,
                    registerFactory(
                        BeanDefinition(
                            ScopeRegistry.rootScopeQualifier,
                            BtxViewModel::class,
                            null,
                            FeatureDefinitions(9),
                            Kind.Factory,
                            emptyList()
                        ), module
                    )
                )
                // This is the last registration. A new view model belongs above the return and
                // needs a class that has not been registered yet, or it will share a key with an
                // existing definition.
                KoinDefinition(
                    module,
                    registerFactory(
                        BeanDefinition(
                            ScopeRegistry.rootScopeQualifier,
                            VocalViewModel::class,
                            null,
                            RepositoryDefinitions(8),
                            Kind.Factory,
                            emptyList()
                        ), module
                    )
                )
                // The result is Unit. All the work of this branch is the change made to the
                // module.
                return Unit
            }
            // The only value a Void? can hold is null, because Void cannot be instantiated in
            // normal code. Any non-null argument throws ClassCastException, and a null argument is
            // accepted and ignored.
            3 -> {
                // The cast only checks the argument; the branch performs no other action.
                p1 as Void?
                return Unit
            }
            // The Throwable is received and dropped without logging or rethrowing. A null argument
            // fails this non-null cast and throws.
            4 -> {
                p1 as Throwable
                return Unit
            }
            // This behaves like tag 3: it accepts only null, ignores it, and returns Unit.
            5 -> {
                p1 as Void?
                return Unit
            }
            // Stores the id of the group passed in. If the group is null, nothing changes and the
            // previously saved id stays.
            6 -> {
                // The nullable cast lets a null through to the check below; only a non-Group value
                // throws here.
                val group = p1 as Group?
                if (group != null) {
                    // Each call overwrites any id saved before, so the last non-null group passed
                    // in is the one kept.
                    UserPrefs.BraleVexPrefs.setBraleVexGroupId(group.id)
                }
                return Unit
            }
            // Like tag 4, this drops the Throwable, and a null argument throws at the cast.
            7 -> {
                p1 as Throwable
                return Unit
            }
            // The argument must be a non-null String. Null or any other type throws at the cast
            // before anything is logged.
            9 -> {
                val message = p1 as String
                // The message goes unchanged to the shared AppLogger instance, so every object
                // built with this tag writes to the same logger.
                AppLogger.instance.log(message)
                return Unit
            }
        }
        // Every tag without a branch above ends up here, including 0, 8 and any negative value. p1
        // must be a boxed Long: an Int such as 42 throws ClassCastException, while 42L approves
        // request 42.
        val requestId = p1 as Long
        // The account combines the current network and address. If getWalletAddress() returns null, the !!
        // throws NullPointerException before any request is approved.
        val account = WCAccount(WalletHelper.chainId, WalletHelper.getWalletAddress()!!)
        // The request is approved with the account just built. If approveRequest throws, the
        // exception leaves invoke and the finish step below is skipped.
        WalletConnectManager.client.approveRequest(requestId, account)
        // The finish comes only after approveRequest has returned, so the activity stays open if
        // the approval throws. When finishOnResponse is false, the activity is left as it is.
        if (WalletConnectManager.finishOnResponse) {
            // The shared activity held by WalletConnectManager is closed. This branch does not
            // check whether it has already finished.
            WalletConnectManager.activity.finish()
        }
        // The approval returns Unit like the other side-effect branches, so callers cannot tell
        // success apart from any other tag except by an exception.
        return Unit
    }
}
