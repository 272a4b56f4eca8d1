/*
 * Holds one avatar record that Gson reads from JSON, and is Parcelable so it can be passed between
 * Android components.
 */
package tv.heyo.app.feature.profile.avatar

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize
import com.google.gson.annotations.SerializedName as b_2

@Keep
@Parcelize
data class AvatarData(
    @b_2("_id") val id: String,
    @b_2("resultImages") val resultImages: List<String>,
    @b_2("status") val status: String? = ""
) : Parcelable
