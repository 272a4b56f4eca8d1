/*
 * Resolves a BraleVexProfileViewModel through Koin each time it is invoked. The view model lives
 * in the store of whatever fragment the FragmentProvider returns, while the creation extras and
 * the Koin scope come from the fragment passed in.
 */
@file:OptIn(KoinInternalApi::class)

package tv.heyo.app.feature.chat

import org.koin.core.annotation.KoinInternalApi
import androidx.fragment.app.Fragment
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import tv.heyo.app.feature.livecliping.viewmodel.BraleVexProfileViewModel

class BraleVexProfileViewModelResolver(
    private val fragment: Fragment,
    private val fragmentProvider: FragmentProvider
) : Function0<BraleVexProfileViewModel> {

    override operator fun invoke(): BraleVexProfileViewModel {
        // The provider is called inside invoke, so the store owner is read when the view model is
        // requested rather than when this resolver is built.
        val owner = fragmentProvider()
        return resolveViewModel(
            BraleVexProfileViewModel::class,
            owner.viewModelStore,
            null,
            fragment.defaultViewModelCreationExtras,
            null,
            fragment.getKoinScope(),
            null
        )
    }
}
