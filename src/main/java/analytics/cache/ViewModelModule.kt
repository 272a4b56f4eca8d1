package analytics.cache

import app.callbacks5.DispatchFunction2
import org.koin.core.module.Module
import org.koin.dsl.module

/** Koin module holding every screen's ViewModel factory (DispatchFunction2 tag 2 declares them). */
object ViewModelModule {
    val module: Module = module { DispatchFunction2(2).invoke(this) }
}
