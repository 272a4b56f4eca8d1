/*
 * Debounces contact-invite search text and posts matching user profiles to userResults.
 * observeSearchQuery must be called once to wire the relay to SearchUsersCoroutine in
 * viewModelScope. onCleared disposes that subscription and completes the relay.
 */
package app.profile.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.MutableLiveData as b0_2
import androidx.lifecycle.viewModelScope
import app.search.SearchRepository
import avatar.repository.UserDataSource
import com.cyderen.base.data.models.UserProfile
import kotlinx.coroutines.launch
import java.util.concurrent.TimeUnit

class InviteContactViewModel(
    val repository: UserDataSource,
    val searchRepository: SearchRepository,
) : ViewModel() {

    val disposables = io.reactivex.rxjava3.disposables.CompositeDisposable()
    val queryRelay = io.reactivex.rxjava3.subjects.PublishSubject.create<String>()

    val userResults = b0_2<List<UserProfile>>()

    // Runs a user search for every query pushed into the relay.
    fun observeSearchQuery() {
        // A query must stay unchanged for 300 ms and not be blank. Typing "a" then "ab" within 300
        // ms searches only "ab", and "  " is dropped.
        val queries = queryRelay.debounce(300, TimeUnit.MILLISECONDS).filter { query: String -> query.isNotBlank() }
        val disposable = queries.subscribe { query: String ->
            viewModelScope.launch {
                SearchUsersCoroutine(this@InviteContactViewModel, query).invoke()
            }
        }
        disposables.add(disposable)
    }

    override fun onCleared() {
        super.onCleared()
        disposables.dispose()
        queryRelay.onComplete()
    }
}
