// Koin's @PublishedApi internals are used directly when registering the singletons below.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package unnamed

import app.api.Result
import app.search4.Resource
import data.local.VideoRepository as BookmarkDao
import data.local.GlipRepository as RecordDao
import data.local.UserContactDao
import data.local.VideoViewEventDao
import kohii.v1.core.Manager as f_2
import app.logging.AppLogger
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.definition.KoinDefinition
import org.koin.core.module.Module
import org.koin.core.registry.ScopeRegistry
import app.data.bookmark.BookmarkDao as LocalStorage
import tv.heyo.app.feature.chat.models.Group
import androidx.lifecycle.MutableLiveData as ValueHolder
import kotlin.reflect.KClass

/** One-argument lambdas merged into a single class and selected by [index]. */
class LambdaDispatcher(@JvmField val index: Int) : Function1<Any?, Any?> {
    /**
     * Index 0 registers Koin singletons into a Module; the other branches are small callbacks that
     * map, log or ignore their single argument. Each branch casts its argument first, so an
     * argument of the wrong type throws ClassCastException even where the value is unused.
     */
    override fun invoke(param: Any?): Any? {
        return when (index) {
            0 -> {
                // Registers five singletons in the root scope, each keyed by a class with no
                // qualifier and no secondary types, in this order: VideoViewEventDao, BookmarkDao,
                // LocalStorage, UserContactDao, RecordDao. Their factories are index 0 of
                // DefinitionLambda, DataDefinitionLambda, ServiceDefinitions, ViewModelDefinitions
                // and AppDefinitions, and Koin calls them on first lookup unless the module is
                // created at start.
                val module = param as Module
                val eventDao = DefinitionLambda(0)
                val rootScopeQualifier = ScopeRegistry.rootScopeQualifier
                val kind = Kind.Singleton
                val emptyList = emptyList<KClass<*>>()
                // Koin returns this factory's result for the VideoViewEventDao key, so whatever
                // DefinitionLambda(0) builds must be usable as that type at the caller.
                val beanDefinition = BeanDefinition<Any?>(
                    rootScopeQualifier,
                    VideoViewEventDao::class,
                    null,
                    eventDao,
                    kind,
                    emptyList
                )
                val rcv = SingleFactoryHelper.register(beanDefinition, module)
                // When the module was declared with createdAtStart, the singleton is also queued
                // so Koin builds it at startup rather than on first use; each of the five
                // registrations repeats this check.
                if (module._createdAtStart) {
                    module.prepareForCreationAtStart(rcv)
                }
                // The KoinDefinition is not kept; it would only be needed to chain further options
                // such as extra bound types.
                KoinDefinition(module, rcv)
                val videoRepository = DataDefinitionLambda(0)
                val rootScopeQualifier1 = ScopeRegistry.rootScopeQualifier
                val beanDefinition1 = BeanDefinition<Any?>(
                    rootScopeQualifier1,
                    BookmarkDao::class,
                    null,
                    videoRepository,
                    kind,
                    emptyList
                )
                val rcv1 = SingleFactoryHelper.register(beanDefinition1, module)
                if (module._createdAtStart) {
                    module.prepareForCreationAtStart(rcv1)
                }
                KoinDefinition(module, rcv1)
                val service = ServiceDefinitions(0)
                val serviceQualifier = ScopeRegistry.rootScopeQualifier
                val beanDefinition2 = BeanDefinition<Any?>(
                    serviceQualifier,
                    LocalStorage::class,
                    null,
                    service,
                    kind,
                    emptyList
                )
                val rcv2 = SingleFactoryHelper.register(beanDefinition2, module)
                if (module._createdAtStart) {
                    module.prepareForCreationAtStart(rcv2)
                }
                KoinDefinition(module, rcv2)
                val userContactDao = ViewModelDefinitions(0)
                val rootQualifier = ScopeRegistry.rootScopeQualifier
                val beanDefinition3 = BeanDefinition<Any?>(
                    rootQualifier,
                    UserContactDao::class,
                    null,
                    userContactDao,
                    kind,
                    emptyList
                )
                val rcv3 = SingleFactoryHelper.register(beanDefinition3, module)
                if (module._createdAtStart) {
                    module.prepareForCreationAtStart(rcv3)
                }
                KoinDefinition(module, rcv3)
                val glipRepository = AppDefinitions(0)
                val glipQualifier = ScopeRegistry.rootScopeQualifier
                val beanDefinition4 = BeanDefinition<Any?>(
                    glipQualifier,
                    RecordDao::class,
                    null,
                    glipRepository,
                    kind,
                    emptyList
                )
                val rcv4 = SingleFactoryHelper.register(beanDefinition4, module)
                if (module._createdAtStart) {
                    module.prepareForCreationAtStart(rcv4)
                }
                KoinDefinition(module, rcv4)
                Unit
            }
            1 -> {
                // kohii: a manager's buckets as a sequence (buckets is kohii-internal).
                val loadPageSize = param as f_2
                // asSequence wraps buckets lazily, so the caller sees the buckets present when it
                // iterates, not a copy taken here.
                loadPageSize.buckets.asSequence()
            }
            2 -> {
                // Throwables here and at index 7 are accepted and dropped; only the branch for
                // unlisted indices prints them.
                param as Throwable
                Unit
            }
            3 -> {
                // Void has no instances, so only null passes this cast.
                val error = param as Void?
                Unit
            }
            5 -> {
                val it = param as Group
                it.deleted
            }
            6 -> {
                // The boolean is ignored; the branch exists to satisfy a callback that returns
                // Unit.
                val it = param as Boolean
                Unit
            }
            7 -> {
                param as Throwable
                Unit
            }
            8 -> {
                val it = param as String
                // Forwards the string to AppLogger unchanged.
                AppLogger.log(it)
                Unit
            }
            9 -> {
                // Each call wraps the outcome in a new MutableLiveData that already holds a value:
                // a Success becomes Resource.Data2 with its data, and any other Result becomes
                // Resource.Error with a new Exception("Failure") instead of the original cause.
                val it = param as Result<*>
                when (it) {
                    is Result.Success<*> -> ValueHolder(Resource.Data2(it.data))
                    else -> ValueHolder(Resource.Error<Any?>(Exception("Failure")))
                }
            }
            else -> {
                // Reached by every index without its own branch, including 4, anything above 9 and
                // negatives; the argument must be a Throwable.
                val error = param as Throwable
                error.printStackTrace()
                Unit
            }
        }
    }
}
