package unnamed

import org.koin.core.module.Module
import org.koin.dsl.module

object DataModule {
    /**
     * The module contents come from DataModuleDeclaration index 0, run with this module as
     * receiver.
     */
    val koinModule: Module = module { DataModuleDeclaration(0).invoke(this) }
}
