/*
 * Holds one onboarding screen's string resource ids and the URL of its image.
 */
package tv.heyo.app.glip.models

import androidx.annotation.Keep
import androidx.annotation.StringRes

@Keep
data class GlipOnboardingData(
    @StringRes var title: Int,
    @StringRes var subtitle: Int,
    @StringRes var buttonText: Int,
    var imgUrl: String,
)
