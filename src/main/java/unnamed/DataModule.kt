package unnamed

import org.koin.core.module.Module
import org.koin.dsl.module

object DataModule {
    /**
     * The module contents come from LambdaDispatcher index 0 (the DAOs), run with this module as
     * receiver.
     */
    val koinModule: Module = module { LambdaDispatcher(0).invoke(this) }
}
