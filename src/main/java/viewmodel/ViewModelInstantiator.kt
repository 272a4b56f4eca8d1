/*
 * Creates a ViewModel reflectively through the class's no-argument constructor. A missing,
 * abstract or inaccessible constructor has its exception wrapped in a RuntimeException that names
 * the class.
 */
package viewmodel

import androidx.lifecycle.ViewModel as x0_2

object ViewModelInstantiator {

    fun instantiate(modelClass: Class<*>): x0_2 = try {
        modelClass.getDeclaredConstructor().newInstance() as x0_2
    } catch (e: NoSuchMethodException) {
        throw RuntimeException("Cannot create an instance of $modelClass", e)
    } catch (e: InstantiationException) {
        throw RuntimeException("Cannot create an instance of $modelClass", e)
    } catch (e: IllegalAccessException) {
        throw RuntimeException("Cannot create an instance of $modelClass", e)
    }
}
