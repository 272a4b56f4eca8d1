package viewmodel

import androidx.lifecycle.a1_2
import androidx.lifecycle.x0_2
import view.resources.a_2
import u00.d_2

object ReflectiveViewModelFactory : a1_2.c_2 {

    /**
     * Creation extras are ignored, so every model class must have a no-argument constructor.
     */
    override fun <T : x0_2> create(modelClass: d_2<T>, extras: a_2): T {
        return ViewModelInstantiator.instantiate(m00.a_2.b(modelClass)) as T
    }
}
