/*
 * A single Function1 whose behavior is picked by the kind passed at construction, so one class
 * serves several unrelated callbacks. Each branch casts its argument to the type it expects, and a
 * mismatch throws ClassCastException. Kind 1 is the exception: it uses a safe cast and quietly
 * returns Unit for non-Engine input.
 */
package app.video

import android.util.Log
import com.afollestad.materialdialogs.MaterialDialog as AlertDialogBuilder
import com.cyderen.base.data.models.MasterResponse
import com.cyderen.base.data.models.UserFavoriteResponse
import com.cyderen.base.data.models.Video
import kohii.v1.core.Engine
import tv.heyo.app.feature.chat.models.Group

class VideoActionFunction(private val kind: Int) : Function1<Any, Any?> {
    override fun invoke(p1: Any): Any? {
        return when (kind) {
            0 -> {
                (p1 as Video).id
            }
            1 -> {
                (p1 as? Engine<*>)?.let {
                    it.master.registerEngine(it)
                }
                Unit
            }
            2 -> {
                p1 as MasterResponse<*>
                // Each favorite is marked bookmarked and named from the response's name map by
                // refId, falling back to an empty string. If data is null, the branch returns
                // null.
                val data = p1.data as UserFavoriteResponse?
                data?.favorites?.forEach { item ->
                    item.isBookmarked = true
                    item.name = data.name?.get(item.refId) ?: ""
                }
                data?.favorites
            }
            3 -> {
                (p1 as Group).deleted
            }
            4 -> {
                p1 as Throwable
                p1.printStackTrace()
                Unit
            }
            5 -> {
                p1 as AlertDialogBuilder
                p1.dismiss()
            }
            6 -> {
                // This returns the Unit argument itself.
                p1 as Unit
            }
            7 -> {
                p1 as Throwable
                Unit
            }
            8 -> {
                p1 as com.walletconnect.web3.wallet.client.Wallet.Params.Pair
                Log.d("WalletConnectManager", "v2 wc paired")
                Unit
            }
            else -> {
                // Any kind outside 0 to 8 lands here and expects an error model whose throwable is
                // printed.
                p1 as com.walletconnect.web3.wallet.client.Wallet.Model.Error
                p1.throwable.printStackTrace()
                Unit
            }
        }
    }

}
