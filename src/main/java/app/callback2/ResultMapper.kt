/*
 * Applies one action to its argument, picked by kind: print a Throwable, unwrap a payment
 * response, mark the follow state of searched users, dismiss a dialog, or finish the wallet
 * activity when finishOnResponse is set. Kinds 1 and 4 do nothing, and branches that return no
 * value yield Unit.
 */
package app.callback2

import app.api.Result
import com.afollestad.materialdialogs.MaterialDialog as AlertDialogBuilder
import app.follow.UsersSearchCallable
import com.cyderen.base.data.models.MasterResponse
import com.cyderen.base.data.models.SearchUserResponse
import follow.DefaultFollowTask
import io.reactivex.Single
import tv.heyo.app.feature.payment.model.ServerResponsePayment
import tv.heyo.app.wallet.WalletConnectManager

class ResultMapper(val kind: Int) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                val th = p1 as Throwable
                th.printStackTrace()
            }
            1 -> {
            }
            2 -> {
                val masterResponse = p1 as MasterResponse<*>
                // Returns the data field cast to ServerResponsePayment, which is null when the
                // response carries none.
                return masterResponse.data as ServerResponsePayment?
            }
            3 -> {
                val result = p1 as Result<*>
                if (result is Result.Success) {
                    val masterResponse2 = result.data as MasterResponse<SearchUserResponse?>
                    if (masterResponse2.data != null) {
                        val users = masterResponse2.data!!.users
                        if (users != null) {
                            // isFollowed is read from followings by user id, so a user with id 7
                            // takes followings[7].following.
                            for (it in users) {
                                it.isFollowed = masterResponse2.data!!.followings[it.id]?.following!!
                            }
                        }
                    }
                    return Single.fromCallable(UsersSearchCallable(result))
                }
                // A non-success result skips the marking and yields a Single over
                // DefaultFollowTask instead of UsersSearchCallable.
                return Single.fromCallable(DefaultFollowTask())
            }
            4 -> {
            }
            5 -> {
                val dialog = p1 as AlertDialogBuilder
                dialog.dismiss()
            }
            else -> {
                if (WalletConnectManager.finishOnResponse) {
                    WalletConnectManager.activity.finish()
                }
            }
        }
        return Unit
    }
}
