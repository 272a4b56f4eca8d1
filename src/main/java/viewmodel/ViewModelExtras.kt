package viewmodel

import androidx.lifecycle.c1_2
import androidx.lifecycle.i_2
import view.resources.a_2

internal object ViewModelExtras {
    object DefaultKey : a_2.b_2<String>

    /**
     * Only owners implementing i_2 supply their own extras. All others share a_2.a_3.b.
     */
    fun defaultExtras(owner: c1_2): a_2 =
        if (owner is i_2) {
            owner.getDefaultViewModelCreationExtras()
        } else {
            a_2.a_3.b
        }
}
