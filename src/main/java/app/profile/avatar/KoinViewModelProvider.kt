/*
 * Resolves AvatarViewModel through Koin when invoked. The owner function picks which
 * ViewModelStore holds it, while the creation extras and the Koin scope come from the fragment.
 * Owners sharing a store therefore get the same instance back.
 */
package app.profile.avatar

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel

internal class KoinViewModelProvider(
    private val fragment: Fragment,
    private val ownerProvider: () -> ViewModelStoreOwner
) : Function0<AvatarViewModel> {

    override fun invoke(): AvatarViewModel {
        return resolveViewModel(
            AvatarViewModel::class,
            ownerProvider().viewModelStore,
            extras = fragment.defaultViewModelCreationExtras,
            scope = fragment.getKoinScope()
        )
    }
}
