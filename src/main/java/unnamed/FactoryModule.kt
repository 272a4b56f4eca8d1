package unnamed

import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * module() runs the LambdaHandler(0) declaration (the use-case factories) immediately, once, when this value is
 * initialised.
 */
@JvmField
val FactoryModule: Module = module { LambdaHandler(0).invoke(this) }
