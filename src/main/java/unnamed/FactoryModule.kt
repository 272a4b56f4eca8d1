package unnamed

import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * module() runs the ModuleLambdas(0) declaration immediately, once, when this value is
 * initialised.
 */
@JvmField
val FactoryModule: Module = module(moduleDeclaration = ModuleLambdas(0))
