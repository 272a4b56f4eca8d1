package main.viewmodel

import analytics.AnalyticsManager
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import api2.UserApi
import app.media4.GameRegistry
import app.media4.UiUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.core.context.GlobalContext
import app.callbacks.CallbackDispatcher
import app.download.DownloadRepository
import app.prefs.PrefStore
import app.prefs.UserPrefs
import avatar.repository.UserDataSource
import com.google.firebase.messaging.FirebaseMessaging
import glip.gg.R
import java.security.Security
import app.media3.logException
import tv.heyo.app.feature.chat.getCurrentUserId
import tv.heyo.app.feature.chat.getFirestore
import tv.heyo.app.feature.chat.models.NotificationToken

class MainViewModel(
    val userRepository: UserDataSource,
    val downloadRepository: DownloadRepository
) : ViewModel() {
    val visibleFlag = MutableLiveData<Boolean>(true)
    var selectedIds: ArrayList<Int> = ArrayList()
    val selectedCount = MutableLiveData<Int>(0)
    var selectedTab = R.id.nav_feed
    val tabIndex = MutableLiveData<Int>(0)
    val statusText = MutableLiveData<String>("")

    /**
     * A null or empty user id counts as logged out.
     */
    fun isLoggedIn(): Boolean {
        val userId = userRepository.getUserId()
        return !userId.isNullOrEmpty()
    }

    fun showContent() {
        visibleFlag.postValue(true)
    }

    /**
     * The avatar screen's remove-image button. An image picked there goes to avatar generation at
     * once (AvatarFeedFragment.createAvatar), so no picked image waits here: there is nothing to clear.
     */
    fun removeImageAvatar() {}

    /**
     * Does nothing when logged out. The token reaches the dispatcher with code 25, and failures go
     * to LoggingFailureListener.
     */
    fun updateFcmToken() {
        if (isLoggedIn()) {
            FirebaseMessaging.getInstance().token
                .addOnSuccessListener(FunctionSuccessListener(CallbackDispatcher(this, 25)))
                .addOnFailureListener { it.logException() }
        }
    }

    /**
     * Start-up: the games list goes to GameRegistry (game detection, publish's game choice, the game feeds' names) and
     * the app config's crypto home (its kind and page) to UserPrefs, which the home's crypto tab follows.
     */
    fun loadAppConfig() {
        viewModelScope.launch(Dispatchers.IO + UiUtils.exceptionHandler) {
            userRepository.getGames()?.resultIfSuccess()?.let { games -> GameRegistry.gameList = games.associateBy { it.id } }
            GlobalContext.get().get<UserApi>().getAppConfig().data?.cryptoHomeType?.let {
                UserPrefs.cryptoHomeType = it.type.orEmpty()
                UserPrefs.cryptoHomeConfigUrl = it.url.orEmpty()
            }
        }
    }

    // Sends the new token to the user repository, CleverTap and the notification token store
    suspend fun updateFcmTokenJob(token: String) {
        userRepository.updateFcmToken(UserPrefs.getUserId(), token)
        val cleverTap = AnalyticsManager.cleverTapInstance
        if (cleverTap != null) {
            cleverTap.pushFcmRegistrationId(token, true)
        }
        // The token is written to Firestore only when a security provider named "BC" is
        // registered; otherwise an empty string is saved under fcm_token.
        if (Security.getProvider("BC") != null) {
            getFirestore().collection("notificationTokens").document(getCurrentUserId()).set(NotificationToken(token))
        } else {
            UserPrefs.save("", "fcm_token")
        }
    }
}
