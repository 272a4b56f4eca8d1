package unnamed

import org.koin.core.module.Module
import org.koin.dsl.module

public object FeatureModule {
    /**
     * The module contents come from FeatureModuleDeclaration index 0, run with this module as
     * receiver.
     */
    val koinModule: Module = module { FeatureModuleDeclaration(0).invoke(this) }
}
