/*
 * Base for view models that hold four LiveData values (loading state, error text, title and
 * subtitle) and one CompositeDisposable. Subclasses post to the LiveData and add their Rx
 * subscriptions to the disposable, which onCleared empties.
 */
package app.ui.observers

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import io.reactivex.rxjava3.disposables.CompositeDisposable as a_2

abstract class BaseViewModel(application: Application) : AndroidViewModel(application) {
    val loading: MutableLiveData<Boolean>
    val errorMessage: MutableLiveData<String>
    val title: MutableLiveData<String>
    val subtitle: MutableLiveData<String>

    /**
     * Subscriptions added here are disposed in onCleared; RxJava's clear() disposes them but
     * leaves the container usable.
     */
    val disposables: a_2

    init {
        loading = MutableLiveData()
        errorMessage = MutableLiveData()
        title = MutableLiveData()
        subtitle = MutableLiveData()
        disposables = a_2()
    }

    /**
     * Final, so subclasses cannot skip disposables.clear() when the ViewModel is cleared.
     */
    public final override fun onCleared() {
        super.onCleared()

        disposables.clear()
    }
}
