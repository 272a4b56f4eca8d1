package tv.heyo.app.ui.login

import android.content.Context
import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.auth.repository.AuthGateway
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.GoogleAuthCredential
import com.google.firebase.auth.PhoneAuthCredential
import app.media4.UiUtils.exceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.login.auth.CredentialSignInListener
import app.login.auth.GoogleSignInListener
import app.login.auth.loginV2Coroutine
import app.login.auth.connectEmailCoroutine
import app.prefs.PrefStore
import app.prefs.UserPrefs
import repository.DatabaseRepository
import avatar.repository.UserDataSource
import android.telephony.TelephonyManager
import app.ui.autocomplete.CountryLookup
import com.cyderen.base.data.models.Country
import com.google.gson.Gson
import glip.gg.R
import kotlinx.coroutines.withContext
import tv.heyo.app.HeyoApplication

class LoginViewModel(
    repo: DatabaseRepository,
    val authenticationRepository: AuthGateway,
    val userRepository: UserDataSource,
    internal val firebaseAuth: FirebaseAuth
) : ViewModel() {

    internal val mutableLoading = MutableLiveData<Boolean>()
    val loading = mutableLoading
    /** Null until fetchCountries has read the list; then the countries, the network's country first. */
    val countries = MutableLiveData<List<Country>?>(null)
    val registrationResult = MutableLiveData<Boolean>()
    val errorMessage = MutableLiveData<String>()
    val tokenMessage = MutableLiveData<String>()
    private var retryCount = 0
    var loginType: LoginFragment.LoginType? = null
    var isSigningIn = false
    var pendingSignIn = false
    /** Set by the screen that waits on this sign-in; LoginActivity clears it when it starts. */
    var listener: (() -> Unit)? = null

    /**
     * Registration runs only while the gateway is not ready. retryCount lives on the ViewModel and
     * is never reset, so all calls together get at most five retries: six register attempts and
     * 3.5 s of waiting at worst.
     */
    fun checkDeviceRegistration(packageName: String, deviceId: String) {
        GlobalScope.launch(Dispatchers.IO + exceptionHandler) {
            if (!authenticationRepository.isReady()) {
                val result = authenticationRepository.registerDevice(packageName, deviceId)
                // Retry a failed registration up to five times, 700 ms apart
                if (!result && retryCount < 5) {
                    retryCount++
                    delay(700L)
                    // Each retry launches a fresh coroutine rather than looping in this one.
                    checkDeviceRegistration(packageName, deviceId)
                }
            }
        }
    }

    fun fetchUserConfig() {
        // Runs only when a non-empty token is stored; logout finishes before the online status is
        // cleared.
        if (!UserPrefs.getToken().isNullOrEmpty()) {
            GlobalScope.launch(exceptionHandler) {
                userRepository.logout()
                userRepository.setOnlineStatus(false)
            }
        }
    }

    fun signInWithToken(context: Context, token: String, phoneNumber: String) {
        viewModelScope.launch(
            exceptionHandler,
            block = { loginV2Coroutine(context, token, phoneNumber) }
        )
    }

    fun signInWithPhone(context: Context, credential: PhoneAuthCredential) {
        // A call made while isSigningIn is true is ignored, so only one credential sign-in is
        // started at a time.
        if (isSigningIn) return
        isSigningIn = true
        firebaseAuth
            .signInWithCredential(credential)
            .addOnCompleteListener(CredentialSignInListener(this, context))
    }

    fun signWithGoogle(idToken: String, number: String?) {
        val credential = GoogleAuthCredential(idToken, null)
        GlobalScope.launch(Dispatchers.IO) {
            // The check runs before the Firebase sign-in and only with a number; the value is
            // stored only on success, and sign-in proceeds either way.
            number?.let {
                val result = authenticationRepository.getGoogleAccessToken(number)
                Log.d("LoginViewModel", "Google access token: ${result.first}")
                if (result.first) {
                    PrefStore.putValue(result.second, "google_access_token")
                }
            }
            firebaseAuth.signInWithCredential(credential).addOnCompleteListener(
                GoogleSignInListener(
                    this@LoginViewModel,
                    idToken,
                    number
                )
            )
        }
    }

    /** Connects the Google account that [token] (its Firebase ID token) names to the signed-in user; the result goes to loading. */
    suspend fun connectEmail(token: String) = withContext(Dispatchers.Main) { connectEmailCoroutine(token) }

    /** Clears the sign-in flags once a sign-in has finished (LoginFragment, after the token exchange). */
    fun reset() {
        isSigningIn = false
        pendingSignIn = false
    }

    /** Reads the country list (res/raw/countries.json, sorted by name) into CountryLookup for the picker. */
    suspend fun fetchCountries() = withContext(Dispatchers.IO) {
        val context = HeyoApplication.getInstance2()
        val list = context.resources.openRawResource(R.raw.countries).reader().use {
            Gson().fromJson(it, Array<Country>::class.java).toList()
        }
        CountryLookup.countries = list
        // The phone login screen preselects the first one: the network's country, else India.
        val own = (context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager).networkCountryIso.ifEmpty { "IN" }
        countries.postValue(list.sortedByDescending { it.code.equals(own, true) })
    }
}
