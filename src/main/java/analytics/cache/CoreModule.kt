package analytics.cache

import org.koin.core.module.Module
import org.koin.dsl.module
import unnamed.KoinSecondaryModuleDispatcher

/** Koin module holding the analytics singletons (KoinSecondaryModuleDispatcher type 0 declares them). */
object CoreModule {
    val module: Module = module { KoinSecondaryModuleDispatcher(0).invoke(this) }
}
