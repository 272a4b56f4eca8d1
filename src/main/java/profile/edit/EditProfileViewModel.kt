/*
 * Holds the edit-profile screen's state for one userId. Each action launches a coroutine in
 * viewModelScope, with exceptionHandler in its context, that calls UserDataSource and posts the
 * result to that action's own LiveData for the screen to observe. Construction starts the first
 * user load and an RxJava subscription on userNameChecks, and onCleared tears that subscription
 * down.
 */
package profile.edit

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.cyderen.base.data.models.User
import app.media4.UiUtils.exceptionHandler
import avatar.repository.UserDataSource
import java.io.File
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.launch
import io.reactivex.rxjava3.subjects.PublishSubject as b_2
import io.reactivex.rxjava3.disposables.CompositeDisposable as a_2

class EditProfileViewModel(private val userId: String, private val repository: UserDataSource) : ViewModel() {

  private val disposables = a_2()

  private val mutableUser = MutableLiveData<User>()
  val user: MutableLiveData<User> = mutableUser

  private val mutableLoading = MutableLiveData<Boolean>()
  val loading: MutableLiveData<Boolean> = mutableLoading

  private val mutableSaved = MutableLiveData<Boolean>()
  /** Whether the server took the last update (the edit screen's save). */
  val saved: MutableLiveData<Boolean> = mutableSaved

  private val mutableUserNameAvailable = MutableLiveData<Boolean>()
  /** Whether the server accepts the last checked user name. */
  val userNameAvailable: MutableLiveData<Boolean> = mutableUserNameAvailable

  private val userNameChecks = b_2.create<String>()

  private val mutableUploadResult = MutableLiveData<Pair<Boolean, String?>>()
  val uploadResult: MutableLiveData<Pair<Boolean, String?>> = mutableUploadResult

  init {
    loadUser()

    // Entered user names are throttled before each availability check
    disposables.add(
      userNameChecks.debounce(300, TimeUnit.MILLISECONDS).filter { userName: String -> userName.isNotEmpty() }
        .subscribe { userName: String -> checkUserName(userName) }
    )
  }

  /**
   * Looks the user up by name using this screen's userId. postValue lets the result be set from
   * inside the coroutine.
   */
  fun loadUser() {
    viewModelScope.launch(exceptionHandler) {
      mutableUser.postValue(repository.getUserByName(userId))
    }
  }

  fun checkUserName(userName: String) {
    viewModelScope.launch(exceptionHandler) {
      // Posts whatever repository.isUserMuted returns for the given name as the availability flag.
      mutableUserNameAvailable.postValue(repository.isUserMuted(userName))
    }
  }

  fun updateProfile(user: User) {
    viewModelScope.launch(exceptionHandler) {
      // Posts the Boolean that repository.blockUser returns for the edited user into saved.
      mutableSaved.postValue(repository.blockUser(user))
    }
  }

  fun uploadImage(file: File) {
    viewModelScope.launch(exceptionHandler) {
      // A null URL and an empty URL both count as failure: "" gives Pair(false, null), while a
      // non-empty url u gives Pair(true, u).
      val url = repository.uploadFile(userId, file)?.takeIf { it.isNotEmpty() }
      mutableUploadResult.postValue(if (url != null) Pair(true, url) else Pair(false, null))
    }
  }

  override fun onCleared() {
    // Disposes the debounce subscription before completing the subject, so the completion reaches
    // no checkUserName subscriber.
    disposables.dispose()
    userNameChecks.onComplete()
    super.onCleared()
  }
}
