/*
 * Resolves an InteractionViewModel through Koin, using the ViewModelStore of the owner returned by
 * factory. It also uses the fragment's default creation extras and Koin scope. factory must return
 * a ViewModelStoreOwner; any other value makes the cast throw ClassCastException.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package sharevideo

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner as c1_2
import app.valrolin.InteractionViewModel
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel

/** Builds an InteractionViewModel scoped to the host fragment. */
class ViewModelResolverLambda(
    private val fragment: Fragment,
    private val factory: () -> Any?
) : () -> Any {
    override fun invoke(): InteractionViewModel {
        val owner = factory.invoke() as c1_2
        return resolveViewModel(
            InteractionViewModel::class,
            owner.viewModelStore,
            null,
            fragment.defaultViewModelCreationExtras,
            null,
            fragment.getKoinScope(),
            null
        )
    }
}
