/*
 * Gson-mapped NFT payload with lists of Nfts grouped under integer keys, plus an optional games
 * list. It is flattened into a Parcel and rebuilt by reading in the same order.
 */
package com.cyderen.base.data.models.nft

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName as b_2

@Keep
data class Data(

	@b_2("nfts")
	val nfts: HashMap<Int , List<Nfts>> = hashMapOf(),

	@b_2("games")
	val games: List<GamesItem>? = null
) : Parcelable {
	override fun describeContents(): Int {
		return 0
	}

	override fun writeToParcel(dest: Parcel, flags: Int) {
		// Layout is the entry count, then for each entry its key, list size and items. HashMap
		// iteration order does not matter because every key is written.
		dest.writeInt(nfts.size)
		nfts.entries.forEach {
			dest.writeInt(it.key)
			dest.writeInt(it.value.size)
			it.value.forEach {
				it.writeToParcel(dest, flags)
			}
		}
		// A 0/1 flag records whether games is present, so the reader can restore null instead of
		// an empty list.
		if (games == null) dest.writeInt(0)
			else
			dest.writeInt(1).apply {
				dest.writeInt(games.size)
				games.forEach {
					it.writeToParcel(dest, flags)
				}
			}
	}

	companion object CREATOR : Parcelable.Creator<Data> {
		override fun createFromParcel(parcel: Parcel): Data {

			fun Parcel.readNftMap() : HashMap<Int , List<Nfts>> {
				val map = hashMapOf<Int , List<Nfts>>()
				val mapSize = this.readInt()
				for (i in 0 until mapSize) {
					val gameId = this.readInt()
					val nfts = mutableListOf<Nfts>()
					repeat(this.readInt()) {
						nfts += Nfts.CREATOR.createFromParcel(this)
					}
					map.put(gameId, nfts)
				}
				return map
			}
			fun Parcel.readGames(): MutableList<GamesItem> = mutableListOf<GamesItem>().apply {
				repeat(readInt()) {
					add(GamesItem.CREATOR.createFromParcel(this@readGames))
				}
			}
			// The map is read before the games flag because arguments evaluate left to right,
			// matching the write order.
			return Data(
					parcel.readNftMap(),
					if (parcel.readInt() == 0) null else parcel.readGames()
			)
		}

		override fun newArray(size: Int): Array<Data?> {
			return arrayOfNulls(size)
		}
	}
}
