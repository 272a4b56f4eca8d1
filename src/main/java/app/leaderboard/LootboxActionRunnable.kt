package app.leaderboard

import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import callbacks.DialogCallback
import tv.heyo.app.data.model.lootbox.Lootbox
import tv.heyo.app.feature.chat.withArgs
import tv.heyo.app.feature.leaderboard.views.EarnPrizesFragment
import tv.heyo.app.feature.leaderboard.views.LootboxConfirmPurchaseDialog
import tv.heyo.app.feature.leaderboard.views.SpinWheelActivity
import tv.heyo.app.glip.IntentLauncher

/**
 * type selects the branch and fixes what data and ref must be; a mismatch throws
 * ClassCastException in run.
 */
class LootboxActionRunnable(private val data: Any, private val index: Int, private val type: Int, private val ref: Any):Runnable{
    override fun run() {
        when(type){

            0 -> {
                // type 0 passes the request's a and b fields, with index, to T on ref.
                // ExoPlayer's own DRM key-request callback, merged in here by R8; the app builds
                // no runnable of this type, and the library runs its own.
            }

            /* CONFIRM LOOTBOX PURCHASE, OR SPIN THE WHEEL */
            else -> {
                val lootbox = data as Lootbox
                val anch = ref as EarnPrizesFragment
                // A daily wheel that costs no coins opens the wheel directly. Paid boxes, and any
                // other type, go through the purchase confirmation. coins!! throws only for a
                // DAILY_WHEEL with null coins.
                if(lootbox.type == "DAILY_WHEEL" && lootbox.coins!! == 0){
                    val mContext = anch.requireContext()
                    val args = SpinWheelActivity.LootBoxArgs(lootbox,"prizes_home","")
                    val intent = Intent(mContext, SpinWheelActivity::class.java)
                    intent.withArgs(args)
                    mContext.startActivity(intent)
                }else{
                    IntentLauncher.showLootboxConfirmPurchase(anch.requireActivity() as AppCompatActivity,
                        LootboxConfirmPurchaseDialog.LootBoxArgs(lootbox,"prizes_home",index), DialogCallback(1)
                    )
                }
            }
        }
    }
}
