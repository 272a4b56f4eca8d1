package app.listeners

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.w2e.W2EApi
import kotlinx.coroutines.launch
import tv.heyo.app.feature.btx.FeedState
import tv.heyo.app.feature.btx.ListingState
import tv.heyo.app.feature.btx.ScreenState

/**
 * The BTX early-access screen (BtxFragment, BtxFragmentV2; Koin factory FeatureDefinitions 9):
 * load() fetches the screen's info, preRegister() signs the user up and publishes the
 * pre-registration config.
 */
class BtxViewModel(private val w2eApi: W2EApi) : ViewModel() {
    private val _screenState = MutableLiveData<ScreenState>(ScreenState.Loading)
    val screenState: LiveData<ScreenState> = _screenState

    private val _listingState = MutableLiveData<ListingState>()
    val listingState: LiveData<ListingState> = _listingState

    private val _configState = MutableLiveData<FeedState>()
    val configState: LiveData<FeedState> = _configState

    fun load() {
        viewModelScope.launch {
            val info = w2eApi.fetchBtxInfo() ?: return@launch _screenState.postValue(ScreenState.Error)
            _screenState.postValue(ScreenState.Result(info))
            if (info.askPhoneNumber == true) {
                _listingState.postValue(ListingState.AddPhoneNumber)
            }
        }
    }

    /** A null or empty referral code makes a plain pre-registration. */
    suspend fun preRegister(referralCode: String?) {
        val response = w2eApi.preRegister(referralCode) ?: return
        _configState.postValue(FeedState.BtxConfig(response))
    }
}
