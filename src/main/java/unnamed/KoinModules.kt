/*
 * Exposes appModule, a Koin module whose body is handed to KoinModuleDispatcher(0).
 */
package unnamed

import org.koin.core.module.Module
import org.koin.dsl.module

object KoinModules
{
    @JvmField
    val appModule: Module = module { KoinModuleDispatcher(0).invoke(this) }
}
