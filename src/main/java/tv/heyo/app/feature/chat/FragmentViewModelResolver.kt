/*
 * Resolves an InteractionViewModel through Koin from the host activity's view model store. All
 * fragments of that activity therefore get the same instance, while the creation extras and the
 * Koin scope come from this fragment.
 */
@file:OptIn(KoinInternalApi::class)

package tv.heyo.app.feature.chat

import org.koin.core.annotation.KoinInternalApi
import androidx.fragment.app.Fragment
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import app.valrolin.InteractionViewModel

class FragmentViewModelResolver(
    private val fragment: Fragment,
    private val activityProvider: ActivityProvider
) : Function0<InteractionViewModel> {

    override operator fun invoke(): InteractionViewModel {
        // ActivityProvider calls requireActivity here, so invoking this before the fragment is
        // attached throws.
        val owner = activityProvider()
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
