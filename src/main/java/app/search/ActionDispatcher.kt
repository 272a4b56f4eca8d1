/*
 * Holds one function object whose selector picks among seven unrelated branches, each casting the
 * argument to the type it expects, so an argument of the wrong type throws ClassCastException.
 * Branch 0 converts a Retrofit response into a Result and is the branch SearchRepositoryImpl uses;
 * the others check a set, store a group id, wrap a Result in a Single or report a wallet connect
 * failure.
 */
package app.search

import android.util.Log
import app.api.Result
import app.follow.MusicSearchCallable
import app.follow.EmptySearchCallable as MusicSearchEmptyCallable
import io.reactivex.internal.operators.single.SingleFromCallable
import app.media3.logThrowable
import app.media4.StringSets
import app.prefs.UserPrefs
import retrofit2.Response as a0_2
import tv.heyo.app.feature.chat.models.Group
import tv.heyo.app.feature.livecliping.screen.StoryDisplayFragment
import tv.heyo.app.ui.publish.PublishViewModel
import tv.heyo.app.wallet.WalletConnectManager

class ActionDispatcher(val selector: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        return when (selector) {
            0 -> {
                val response = p1 as a0_2<*>
                if (response.isSuccessful) {
                    // A successful response with a null body throws NullPointerException here.
                    Result.Success(response.body()!!)
                } else {
                    Result.Error<Any?>(response.message())
                }
            }
            1 -> {
                val group = p1 as Group
                // Yields true only when the group's id is in stringSetB.
                StringSets.stringSetB.contains(group.id)
            }
            2 -> {
                p1 as Void?
                StoryDisplayFragment.initialPosition
                Unit
            }
            3 -> {
                val result = p1 as Result<*>
                if (result is Result.Success<*>) {
                    // The callable runs only when the Single is subscribed; any Result that is not
                    // Success gets the empty callable.
                    SingleFromCallable(MusicSearchCallable(result))
                } else {
                    SingleFromCallable(MusicSearchEmptyCallable())
                }
            }
            4 -> {
                // A null group leaves the stored group id unchanged.
                val group = p1 as Group?
                PublishViewModel.pendingFinalizeUploads
                if (group != null) {
                    UserPrefs.BraleVexPrefs.setBraleVexGroupId(group.id)
                }
                Unit
            }
            5 -> {
                val error = p1 as com.walletconnect.android.Core.Model.Error
                Log.d("WalletConnectManager", "Error initialising v2 wallet connect CoreClient")
                error.throwable.logThrowable()
                WalletConnectManager.walletConnectListener.onFailure()
                Unit
            }
            else -> {
                // Every selector other than 0 to 5 lands here, so the argument must be a pairing
                // error.
                val error = p1 as com.walletconnect.web3.wallet.client.Wallet.Model.Error
                Log.d("WalletConnectManager", "Error pairing v2 wallet")
                error.throwable.logThrowable()
                WalletConnectManager.walletConnectListener.onFailure()
                Unit
            }
        }
    }
}
