/*
 * Resolves MusicExplorerViewModel2 through Koin on each call. The view model store comes from the
 * FragmentGetter's fragment, while the creation extras and the Koin scope come from fragment.
 * Calls that use the same store get back the instance the store already holds.
 */
@file:OptIn(KoinInternalApi::class)

package app.handlers2

import androidx.fragment.app.Fragment
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.annotation.KoinInternalApi
import tv.heyo.app.ui.editor.music.explorer.MusicExplorerViewModel2

class FragmentViewModelProvider(
    val fragment: Fragment,
    val viewModelStoreProvider: FragmentGetter
) : () -> MusicExplorerViewModel2 {

    override fun invoke(): MusicExplorerViewModel2 {
        // The store owner can be a different fragment from fragment, so the view model is kept for
        // the owner's lifetime.
        val owner = viewModelStoreProvider()
        return resolveViewModel(
            MusicExplorerViewModel2::class,
            owner.viewModelStore,
            extras = fragment.defaultViewModelCreationExtras,
            qualifier = null,
            scope = fragment.getKoinScope(),
            parameters = null
        )
    }
}
