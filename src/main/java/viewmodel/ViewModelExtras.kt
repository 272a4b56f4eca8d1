package viewmodel

import androidx.lifecycle.ViewModelStoreOwner as c1_2
import androidx.lifecycle.HasDefaultViewModelProviderFactory as i_2
import androidx.lifecycle.viewmodel.CreationExtras as a_2

internal object ViewModelExtras {
    object DefaultKey : a_2.Key<String>

    /**
     * Only owners implementing i_2 supply their own extras. All others share a_2.Empty.
     */
    fun defaultExtras(owner: c1_2): a_2 =
        if (owner is i_2) {
            owner.defaultViewModelCreationExtras
        } else {
            a_2.Empty
        }
}
