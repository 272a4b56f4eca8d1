/*
 * Handles two Boolean results for ProfileFragment, chosen by callbackKind. Kind 0 handles removing
 * a video: on success it drops the selected row and refreshes. Any other kind handles an unreport:
 * the user id leaves StringSets.stringSetC, a toast shows and the list refreshes.
 */
package app.profile.ui

import app.media4.StringSets
import app.callbacks7.showFragmentToast
import glip.gg.R
import tv.heyo.app.feature.profile.view.ProfileFragment

class ProfileReportCallback(
    private val fragment: ProfileFragment,
    private val callbackKind: Int,
) : (Any?) -> Any {
    override operator fun invoke(p1: Any?): Any {
        when (callbackKind) {
            0 -> {
                val success = p1 as Boolean?

                if (success == true) {
                    // -1 means no row is selected. A successful removal with no selection still
                    // refreshes.
                    if (fragment.selectedIndex != -1) {
                        fragment.videoListAdapter.notifyItemRemoved(fragment.selectedIndex)
                        fragment.selectedIndex = -1
                    }
                    fragment.viewModel.refresh()
                    // Set after refresh(), so hasMore ends up false whatever refresh set.
                    fragment.viewModel.mutableHasMore.setValue(false)
                } else {
                    fragment.selectedIndex = -1
                }

            }

            else -> {
                // Unlike kind 0, this cast is non-null, so a null result throws.
                val newState = p1 as Boolean

                if (newState) {
                    StringSets.stringSetC.remove(fragment.profileArgs.userId)
                    fragment.showFragmentToast(fragment.getString(R.string.user_unreported))
                    fragment.viewModel.refresh()
                } else {
                    fragment.showFragmentToast(fragment.getString(R.string.error_user_unreported))
                }
            }
        }
        return Unit
    }
}
