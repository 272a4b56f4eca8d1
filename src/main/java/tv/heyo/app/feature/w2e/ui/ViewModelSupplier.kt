/*
 * Resolves the W2EViewModel for one activity through Koin, using that activity's ViewModelStore,
 * default creation extras and Koin scope, so repeated calls return the instance held in that
 * store. Because the class is a function object, an instance can be passed straight to lazy as the
 * initializer.
 */
package tv.heyo.app.feature.w2e.ui

import androidx.activity.ComponentActivity
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import tv.heyo.app.feature.w2e.viewmodel.W2EViewModel

@OptIn(org.koin.core.annotation.KoinInternalApi::class)
class ViewModelSupplier(private val activity: ComponentActivity) : () -> W2EViewModel {
    override fun invoke(): W2EViewModel {
        val viewModelStore = activity.viewModelStore
        val defaultViewModelCreationExtras = activity.defaultViewModelCreationExtras
        val koinScope = activity.getKoinScope()
        return resolveViewModel(
            W2EViewModel::class,
            viewModelStore,
            extras = defaultViewModelCreationExtras,
            qualifier = null,
            scope = koinScope,
            parameters = null
        )
    }
}
