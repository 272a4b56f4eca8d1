/*
 * A second type-coded dispatcher of the same shape: the constructor's code picks one of five
 * branches, and each casts its single argument. Code 0 registers the analytics classes as
 * root-scope singletons in the given Koin Module, with the same register-then-eager-check steps as
 * the primary dispatcher. Code 1 builds the playback media cache. The other codes are error and
 * purchase callbacks that print or ignore their input.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package unnamed

import analytics.EventHandler
import android.content.Context
import com.google.android.exoplayer2.database.ExoDatabaseProvider as StandaloneDatabaseProvider
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor
import com.google.android.exoplayer2.upstream.cache.SimpleCache
import com.revenuecat.purchases.PurchasesError
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.definition.KoinDefinition
import org.koin.core.module.Module
import org.koin.core.registry.ScopeRegistry
import com.segment.analytics.Analytics
import java.io.File
import kotlin.reflect.KClass

class KoinSecondaryModuleDispatcher(val type: Int) : (Any?) -> Any? {
    override fun invoke(o: Any?): Any? {
        return when (type) {
            // Registers the analytics singletons
            0 -> {
                val module = o as Module
                val companion = ScopeRegistry.Companion
                val kind = Kind.Singleton
                val secondaryTypes = emptyList<KClass<*>>()
                val factory = SingleFactoryHelper.register(
                    BeanDefinition(companion.rootScopeQualifier, Analytics::class, null, AnalyticsDefinitions(0), kind, secondaryTypes),
                    module
                )
                if (module._createdAtStart) {
                    module.prepareForCreationAtStart(factory)
                }
                KoinDefinition(module, factory)
                val factory1 = SingleFactoryHelper.register(
                    BeanDefinition(companion.rootScopeQualifier, EventHandler::class, null, FeatureDefinitions(0), kind, secondaryTypes),
                    module
                )
                if (module._createdAtStart) {
                    module.prepareForCreationAtStart(factory1)
                }
                KoinDefinition(module, factory1)
                Unit
            }

            // Playback cache limited to 24 MB
            1 -> {
                val context = o as Context
                val externalFilesDir = context.getExternalFilesDir(null)
                // The evictor removes least recently used content once 25165824 bytes are stored.
                // The folder name keeps this cache apart from the download cache, so each
                // SimpleCache has its own directory.
                SimpleCache(
                    File(externalFilesDir ?: context.filesDir, "kohii_content"),
                    LeastRecentlyUsedCacheEvictor(25165824L),
                    StandaloneDatabaseProvider(context)
                )
            }

            2 -> {
                (o as Throwable).printStackTrace()
                Unit
            }

            // Cast-only handler: a PurchasesError is accepted and dropped, and anything else,
            // including null, throws.
            3 -> {
                o as PurchasesError
                Unit
            }

            else -> {
                // Every other code, negative ones included, accepts null or a Throwable and does
                // nothing with it.
                o as Throwable?
                Unit
            }
        }
    }
}
