/*
 * Holds one game entry mapped by Gson from the JSON keys named in the annotations, with defaults
 * for absent fields. It also implements Parcelable by hand: writeToParcel flattens the fields in
 * constructor order, GameCreator rebuilds a Game by reading them back in exactly that order, and
 * the static CREATOR field is how Android finds the creator.
 */
package tv.heyo.app.feature.games.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.cyderen.base.data.models.w2e.DownloadInfo
import com.google.gson.annotations.SerializedName as b_2

@Keep
data class Game(
  @b_2("id") val id: String = "",
  @b_2("name") val gameName: String = "",
  @b_2("description") val gameDescription: String = "",
  @b_2("logo") val gameImage: String = "",
  @b_2("coverImage") val gameCoverImage: String = "",
  @b_2("videoUri") val gameVideo: String = "",
  @b_2("downloadLocation") val downloadInfo: DownloadInfo? = null,
  @b_2("location") val packageInfo: DownloadInfo? = null,
  @b_2("category") val gameCategory: String = "",
  @b_2("playersCountText") val playersCount: String = "",
  @b_2("playButtonText") val playButtonText: String = "",
  @b_2("GCPayout") val gcPayout: String? = "",
  @b_2("rewardType") val rewardType: String = "",
  @b_2("viewType") val viewType: String = "",
  @b_2("isTrending") val isTrending: Boolean = false,
  @b_2("gcAwarded") val gcAwarded: Boolean = false,
  @b_2("shareMessage") val shareMessage: String? = "",
  @b_2("howToUrl") val howToUrl: String? = "",
) : Parcelable {
  override fun describeContents(): Int {
    return 0
  }

  /**
   * Write order is the format: createFromParcel reads by position, so adding, removing or
   * reordering a line here without the same change there shifts every later field.
   */
  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeString(id)
    dest.writeString(gameName)
    dest.writeString(gameDescription)
    dest.writeString(gameImage)
    dest.writeString(gameCoverImage)
    dest.writeString(gameVideo)
    // The two DownloadInfo values are written as nested parcelables and may be null.
    dest.writeParcelable(downloadInfo, flags)
    dest.writeParcelable(packageInfo, flags)
    dest.writeString(gameCategory)
    dest.writeString(playersCount)
    dest.writeString(playButtonText)
    dest.writeString(gcPayout)
    dest.writeString(rewardType)
    dest.writeString(viewType)
    // Booleans are stored as ints, 1 for true and 0 for false, and are read back as != 0.
    dest.writeInt(if (isTrending) 1 else 0)
    dest.writeInt(if (gcAwarded) 1 else 0)
    dest.writeString(shareMessage)
    dest.writeString(howToUrl)
  }

  class GameCreator : Parcelable.Creator<Game> {
    override fun createFromParcel(parcel: Parcel): Game {
      // Arguments are positional and follow writeToParcel. The !! on non-null fields throws if the
      // parcel holds a null in that slot, while gcPayout, shareMessage and howToUrl are read as
      // nullable.
      return Game(
          parcel.readString()!!,
          parcel.readString()!!,
          parcel.readString()!!,
          parcel.readString()!!,
          parcel.readString()!!,
          parcel.readString()!!,
          parcel.readParcelable(Game::class.java.classLoader),
          parcel.readParcelable(Game::class.java.classLoader),
          parcel.readString()!!,
          parcel.readString()!!,
          parcel.readString()!!,
          parcel.readString(),
          parcel.readString()!!,
          parcel.readString()!!,
          parcel.readInt() != 0,
          parcel.readInt() != 0,
          parcel.readString(),
          parcel.readString()
      )
    }

    override fun newArray(size: Int): Array<Game?> {
      return arrayOfNulls(size)
    }
  }

  companion object {
    @JvmField val CREATOR: Parcelable.Creator<Game> = GameCreator()
  }
}
