/*
 * Holds avatar-creation info whose fields Gson maps from the JSON keys in each annotation; it is
 * Parcelable, so it can travel in a Bundle or Intent.
 */
package tv.heyo.app.feature.profile.avatar

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize
import com.google.gson.annotations.SerializedName as b_2

/**
 * Keep stops shrinking from stripping this class, which the annotation-based mapping relies on.
 */
@Keep
@Parcelize
data class CreateAvatarInfoResponse(
    @b_2("image") val image: String?,
    @b_2("confirmationBanner") val confirmBannerImage: String?,
    @b_2("description") val description: String?,
    @b_2("priceValueGC") val price: Int,
    @b_2("styles") val styles: List<AvatarStyleData> = emptyList(),
    @b_2("hasCreatedAvatars") val hasCreatedAvatars: Boolean
) : Parcelable
