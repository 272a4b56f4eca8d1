package app.di2

import org.koin.core.module.Module
import org.koin.dsl.module
import unnamed.KoinModuleDispatcher

// The module's declarations are supplied by the shared dispatcher lambda, case 1
val appModule: Module = module { KoinModuleDispatcher(1).invoke(this) }
