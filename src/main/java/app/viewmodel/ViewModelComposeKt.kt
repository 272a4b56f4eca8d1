/*
 * Gets a ViewModel of the given class from the owner's store through a provider built with the
 * supplied factory and creation extras.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import q1.k_2
import u00.d_2

@Suppress("UNCHECKED_CAST")
fun <T : ViewModel> viewModel(modelClass: d_2<T>,viewModelStoreOwner: ViewModelStoreOwner?,key: String?,factory: ViewModelProvider.Factory?,creationExtras: b6.a_2, composer: k_2?): T {
    composer!!.t(1673618944)
    // A null owner makes the !! operator throw NullPointerException.
    val viewModelProvider = ViewModelProvider.create(viewModelStoreOwner!!.viewModelStore, factory, creationExtras)
    val viewModel = (if (key != null) viewModelProvider.a.a(key, modelClass) else viewModelProvider.c(modelClass)) as T
    composer.G()
    return viewModel
}
