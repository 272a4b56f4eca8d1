/*
 * Gathers unrelated one-argument lambdas behind a single class, chosen by index. Index 0 fills a
 * Koin module with factory definitions for game, search, follow and video types, each built by a
 * definition lambda of another class with its own index. Other indices filter (active playback,
 * chat message type, upload id), map a MasterResponse to a Result, wire music-explorer state
 * transitions or dismiss a dialog. The argument's expected type depends on the index, and a
 * mismatch fails at the cast.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package unnamed

import app.domain.games.FavoritesUpdater
import app.domain.games.GameListProvider
import app.follow.SearchByType as CachedListUseCase
import app.follow.SearchAll as UserListUseCase
import search.SearchFactory as EmptyStateUseCase
import com.cyderen.base.data.models.MasterResponse
import search2.SearchPagerFactory as ProfileUseCase
import search.paging.SearchPagerFactory as ChatActionUseCase
import app.chat.callbacks.RefreshTransition
import data.repository.VideoByIdUseCase
import data.repository.UserDataSourceImpl as VideoDetailsUseCase
import data.repository.UserPicker as VideoListUseCase
import app.profile.ui.LoadTransition
import net.gotev.uploadservice.data.UploadInfo
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.definition.KoinDefinition
import org.koin.core.module.Module
import org.koin.core.registry.ScopeRegistry
import app.repository.adapter.VideoListSource as FollowListUseCase
import app.repository.adapter.UserSource as SearchAllUseCase
import app.repository.adapter.VideoSource2 as SearchByTypeUseCase
import tv.heyo.app.feature.chat.models.Message
import com.tinder.StateMachine as StateEditor
import tv.heyo.app.ui.editor.music.explorer.MusicExplorerEffect
import tv.heyo.app.ui.editor.music.explorer.MusicExplorerEvent
import tv.heyo.app.ui.editor.music.explorer.MusicExplorerState
import app.api.Result
// The definition lambdas below stand in this package under the names of the files that hold them.
import unnamed.AppDefinitions as GameListDefinitionFactory
import unnamed.RepositoryDefinitions2 as FavoritesDefinitionFactory
import unnamed.ServiceDefinitions2 as SearchAllDefinitionFactory
import unnamed.KoinDefinitionDispatcher as UserListDefinitionFactory
import unnamed.AnalyticsDefinitions as CachedListDefinitionFactory
import unnamed.FeatureDefinitions as ChatActionDefinitionFactory
import unnamed.RepositoryDefinitions as EmptyStateDefinitionFactory
import unnamed.DefinitionLambda as ProfileDefinitionFactory
import unnamed.DataDefinitionLambda as SearchByTypeDefinitionFactory
import unnamed.ServiceDefinitions as FollowListDefinitionFactory
import unnamed.WalletDefinitions as VideoDetailsDefinitionFactory
import unnamed.ProfileDefinitions as VideoListDefinitionFactory
import kotlin.reflect.KClass

/**
 * The index is fixed per instance. Any index outside 0 to 8 falls to the dialog-dismissing branch.
 */
class LambdaHandler(val index: Int) : Function1<Any?, Any?> {
    public override fun invoke(p1: Any?): Any? {
        return when (this.index) {
            0 -> {
                // Registers the factory definitions of this module
                val module = p1 as Module
                // Every definition here is a Factory, so Koin builds a new instance on each
                // request instead of keeping one.
                val kind = Kind.Factory
                // No secondary types are bound, so each definition resolves only by its primary
                // class.
                val secondaryTypes = emptyList<KClass<*>>()
                // Each definition sits under the root scope qualifier with no named qualifier, and
                // KoinFactoryRegistrar adds it to the module.
                val gameListFactory = KoinFactoryRegistrar.register(BeanDefinition(ScopeRegistry.rootScopeQualifier,
                        GameListProvider::class, null, GameListDefinitionFactory(2), kind, secondaryTypes), module)
                // The KoinDefinition built here is neither stored nor returned.
                KoinDefinition(module, gameListFactory)
                val favoritesFactory = KoinFactoryRegistrar.register(BeanDefinition(ScopeRegistry.rootScopeQualifier,
                        FavoritesUpdater::class, null, FavoritesDefinitionFactory(2), kind, secondaryTypes), module)
                KoinDefinition(module, favoritesFactory)
                val searchAllFactory = KoinFactoryRegistrar.register(BeanDefinition(ScopeRegistry.rootScopeQualifier,
                        SearchAllUseCase::class, null, SearchAllDefinitionFactory(2), kind, secondaryTypes), module)
                KoinDefinition(module, searchAllFactory)
                val userListFactory = KoinFactoryRegistrar.register(BeanDefinition(ScopeRegistry.rootScopeQualifier,
                        UserListUseCase::class, null, UserListDefinitionFactory(2), kind, secondaryTypes), module)
                KoinDefinition(module, userListFactory)
                val cachedListFactory = KoinFactoryRegistrar.register(BeanDefinition(ScopeRegistry.rootScopeQualifier,
                        CachedListUseCase::class, null, CachedListDefinitionFactory(2), kind, secondaryTypes), module)
                KoinDefinition(module, cachedListFactory)
                val chatActionFactory = KoinFactoryRegistrar.register(BeanDefinition(ScopeRegistry.rootScopeQualifier,
                        ChatActionUseCase::class, null, ChatActionDefinitionFactory(3), kind, secondaryTypes), module)
                KoinDefinition(module, chatActionFactory)
                val emptyStateFactory = KoinFactoryRegistrar.register(BeanDefinition(ScopeRegistry.rootScopeQualifier,
                        EmptyStateUseCase::class, null, EmptyStateDefinitionFactory(2), kind, secondaryTypes), module)
                KoinDefinition(module, emptyStateFactory)
                val profileFactory = KoinFactoryRegistrar.register(BeanDefinition(ScopeRegistry.rootScopeQualifier,
                        ProfileUseCase::class, null, ProfileDefinitionFactory(3), kind, secondaryTypes), module)
                KoinDefinition(module, profileFactory)
                val searchByTypeFactory = KoinFactoryRegistrar.register(BeanDefinition(ScopeRegistry.rootScopeQualifier,
                        SearchByTypeUseCase::class, null, SearchByTypeDefinitionFactory(3), kind, secondaryTypes), module)
                KoinDefinition(module, searchByTypeFactory)
                val followListFactory = KoinFactoryRegistrar.register(BeanDefinition(ScopeRegistry.rootScopeQualifier,
                        FollowListUseCase::class, null, FollowListDefinitionFactory(3), kind, secondaryTypes), module)
                KoinDefinition(module, followListFactory)
                val videoDetailsFactory = KoinFactoryRegistrar.register(BeanDefinition(ScopeRegistry.rootScopeQualifier,
                        VideoDetailsUseCase::class, null, VideoDetailsDefinitionFactory(1), kind, secondaryTypes), module)
                KoinDefinition(module, videoDetailsFactory)
                // KoinDefinitionFactory(1) builds the VideoByIdUseCase from a VideoRepository
                // resolved in the scope.
                val videoByIdFactory = KoinFactoryRegistrar.register(BeanDefinition(ScopeRegistry.rootScopeQualifier,
                        VideoByIdUseCase::class, null, KoinDefinitionFactory(1), kind, secondaryTypes), module)
                KoinDefinition(module, videoByIdFactory)
                val videoListFactory = KoinFactoryRegistrar.register(BeanDefinition(ScopeRegistry.rootScopeQualifier,
                        VideoListUseCase::class, null, VideoListDefinitionFactory(2), kind, secondaryTypes), module)
                KoinDefinition(module, videoListFactory)
                // Returns Unit; the module is changed in place.
                Unit
            }

            1 -> {
                val entry = p1 as Map.Entry<*, *>
                // kohii's Master filter: true only when the playable (the key) has a playback and
                // that playback is active (both kohii-internal).
                val playback = (entry.key as kohii.v1.core.Playable).playback
                // A null playback short-circuits to false before isActive is read.
                playback != null && playback.isActive
            }

            // Indices 2, 4 and 6 ignore their argument and return Unit.
            2 -> Unit

            3 -> {
                // Maps a MasterResponse to a Result. Success requires success to be exactly true
                // (null counts as failure) and data to be non-null.
                val response = p1 as MasterResponse<*>
                val result: Result<*>
                if (response.success == true && response.data != null) {
                    val data = response.data
                    result = Result.Success(data!!)
                } else {
                    val message = response.message
                    // A missing message becomes an empty error text. For example, success=true
                    // with data=null gives an Error carrying the response's message.
                    result = Result.Error<Any>(message ?: "")
                }
                result
            }

            4 -> Unit

            5 -> {
                val message = p1 as Message
                // True only for message types 5 and 1; every other type gives false.
                message.type == 5 || message.type == 1
            }

            6 -> Unit

            7 -> {
                val builder = p1 as StateEditor.GraphBuilder<MusicExplorerState, MusicExplorerEvent, MusicExplorerEffect>.StateDefinitionBuilder<MusicExplorerState>
                val loadTransition = LoadTransition(builder, 1)
                // PlaylistsLoaded maps to LoadTransition with index 1 and RefreshRequested maps to
                // RefreshTransition with index 2. Each is keyed by its event's Java class.
                builder.on(StateEditor.Matcher.any(MusicExplorerEvent.PlaylistsLoaded::class.java), loadTransition)
                // Both transitions are added to the same state definition builder, so that state
                // handles both events.
                val refreshTransition = RefreshTransition(builder, 2)
                builder.on(StateEditor.Matcher.any(MusicExplorerEvent.RefreshRequested::class.java), refreshTransition)
                Unit
            }

            8 -> {
                val info = p1 as UploadInfo
                // True only for the upload whose id equals this exact string; every other upload
                // gives false.
                info.uploadId == "video_upload_ggtv_feed"
            }

            else -> {
                // The argument must be a DialogInterface, or the cast throws.
                val dialog = p1 as android.content.DialogInterface
                dialog.dismiss()
                Unit
            }
        }
    }
}
