package app.nft3

import app.media3.logThrowable
import e00.a_2
import e00.g_2
import h30.e0_2

class ErrorHandler(val viewModel: NFTGamesViewModel) :
    a_2(e0_2.a_2), e0_2 {
    /**
     * Logs the failure, then sets errorLiveData to true.
     */
    override fun U(context: g_2, exception: Throwable) {
        exception.printStackTrace()
        logThrowable(exception)
        viewModel.errorLiveData.i(true)
    }
}
