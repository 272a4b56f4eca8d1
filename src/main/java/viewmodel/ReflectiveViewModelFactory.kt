/*
 * A ViewModelProvider factory that ignores creation extras and builds every ViewModel through its
 * no-argument constructor via ViewModelInstantiator.
 */
package viewmodel

import androidx.lifecycle.ViewModelProvider as a1_2
import androidx.lifecycle.ViewModel as x0_2
import androidx.lifecycle.viewmodel.CreationExtras as a_2

object ReflectiveViewModelFactory : a1_2.Factory {

    override fun <T : x0_2> create(modelClass: Class<T>, extras: a_2): T {
        return ViewModelInstantiator.instantiate(modelClass) as T
    }
}
