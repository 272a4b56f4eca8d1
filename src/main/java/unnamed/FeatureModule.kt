package unnamed

import org.koin.core.module.Module
import org.koin.dsl.module

public object FeatureModule {
    /**
     * The module contents come from ActionDispatcher index 4 (the repositories), run with this module as
     * receiver.
     */
    val koinModule: Module = module { ActionDispatcher(4).invoke(this) }
}
