package tv.heyo.app.feature.btx

/**
 * What BtxViewModel.screenState shows: the loaded early-access info once it arrives, or Error when it
 * could not be had.
 */
sealed class ScreenState {
    object Loading : ScreenState()
    data class Result(val btxScreen: BtxInfoResponse) : ScreenState()
    object Error : ScreenState()
}

/** BtxViewModel.listingState: the server asks for the user's phone number. */
sealed class ListingState {
    object AddPhoneNumber : ListingState()
}

/** BtxViewModel.configState: the pre-registration result (its page URL). */
sealed class FeedState {
    data class BtxConfig(val btxConfig: PreRegisterResponse) : FeedState()
}
