package app.profile.ui

import app.callbacks7.showFragmentToast
import app.media4.StringSets
import glip.gg.R
import tv.heyo.app.feature.profile.view.ProfileFragmentV2

/**
 * The result of reporting the user shown in ProfileFragmentV2 (its menu's report item). A
 * reported user joins the reported set, which hides their videos, and reportResult makes the
 * screen reload; a failure only shows a toast.
 */
class ProfileReportHandler(private val fragment: ProfileFragmentV2, private val kind: Int) : (Boolean) -> Unit {
    override fun invoke(reported: Boolean) {
        if (reported) {
            StringSets.stringSetC.add(fragment.viewModel.userId)
            fragment.showFragmentToast(fragment.getString(R.string.user_reported))
            fragment.viewModel.reportResult.postValue(true)
        } else {
            fragment.showFragmentToast(fragment.getString(R.string.error_user_reported))
        }
    }
}
