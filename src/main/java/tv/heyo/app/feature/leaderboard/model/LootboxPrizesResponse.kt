/*
 * Gson model for a prize list, a prize count, a balance and an optional share reward, made
 * Parcelable by hand. writeToParcel writes the fields in a fixed order, putting an int presence
 * flag before each one. LootboxPrizesCreator reads them back in exactly that order, so any change
 * to one method must be mirrored in the other. Prize entries and the share reward are written and
 * read by their own parcel code.
 */
package tv.heyo.app.feature.leaderboard.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as b_2
import tv.heyo.app.data.model.lootbox.MyPrize

@Keep
data class LootboxPrizesResponse(
    @b_2("prizes")
    val prizes: List<MyPrize>? = emptyList(),
    @b_2("prizeCount")
    val myPrizes: Long?,
    @b_2("gcBalance")
    val balance: Long?,
    @b_2("shareReward")
    val shareReward: ShareData? = null,
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Each nullable value is preceded by a presence flag (0 = null, 1 = present)
        val prizes = prizes
        if (prizes == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // The size goes before the items so the reader knows how many MyPrize entries follow;
            // an empty list writes flag 1 and size 0.
            dest.writeInt(prizes.size)
            for (prize in prizes) {
                prize.writeToParcel(dest, flags)
            }
        }
        val myPrizes = myPrizes
        if (myPrizes == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(myPrizes)
        }
        val balance = balance
        if (balance == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(balance)
        }
        val shareReward = shareReward
        if (shareReward == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            shareReward.writeToParcel(dest, flags)
        }
    }

    class LootboxPrizesCreator : Parcelable.Creator<LootboxPrizesResponse> {
        override fun createFromParcel(source: Parcel): LootboxPrizesResponse {
            val prizes: ArrayList<MyPrize>?
            if (source.readInt() == 0) {
                prizes = null
            } else {
                val size = source.readInt()
                prizes = ArrayList(size)
                var i = 0
                // Runs exactly size times, and each createFromParcel call consumes one prize from
                // the parcel.
                while (i != size) {
                    prizes.add(MyPrize.CREATOR.createFromParcel(source))
                    i++
                }
            }
            val myPrizes = if (source.readInt() == 0) null else source.readLong()
            val balance = if (source.readInt() == 0) null else source.readLong()
            // Depends on ShareData's own creator reading exactly what its writeToParcel wrote.
            val shareReward = if (source.readInt() != 0) kotlinx.parcelize.parcelableCreator<ShareData>().createFromParcel(source) else null
            return LootboxPrizesResponse(
                prizes,
                myPrizes,
                balance,
                shareReward,
            )
        }

        override fun newArray(size: Int): Array<LootboxPrizesResponse?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LootboxPrizesResponse> = LootboxPrizesCreator()
    }
}
