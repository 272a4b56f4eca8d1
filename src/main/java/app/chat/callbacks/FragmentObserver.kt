/*
 * Serves as a LiveData observer for four screens, selected by type. Type 0 passes the groups list
 * to a profile view model and starts watching its live data, 1 dismisses a bottom sheet, 2
 * refreshes the wallet state, and any other type shows an avatar result or error. target must be
 * the screen that matches type, or the cast throws on the first change.
 */
package app.chat.callbacks

import androidx.lifecycle.Observer
import app.prefs.UserPrefs
import app.ui.observers.ChangeObserver
import app.ui.observers.StateObserver
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import tv.heyo.app.feature.chat.GroupsFragment
import tv.heyo.app.feature.chat.models.Group
import tv.heyo.app.feature.glipping.GlippingChooserFragment
import tv.heyo.app.feature.profile.avatar.AvatarData
import tv.heyo.app.feature.w2e.ui.W2EHomeFragmentV2
import tv.heyo.app.glip.GlipHomeActivity

class FragmentObserver(val target: Any, val type: Int) : Observer<Any?> {
    override fun onChanged(o: Any?) {
        when(type) {
            0 -> {
                val fragment = target as GroupsFragment
                // Nothing happens until the adapter has groups, and the view model receives a new
                // mutable list rather than the adapter's own.
                if (fragment.adapter.groups != null) {
                    val groups: MutableList<Group> =
                        fragment.adapter.groups!!.toMutableList()
                    // getViewLifecycleOwner throws when the fragment has no view, so the observers
                    // are only attached while a view exists.
                    if (fragment.view != null) {
                        val viewModel = fragment.braleVexProfileViewModel.value
                        viewModel.groupList = groups
                        viewModel.groupIdsLive.observe(
                            fragment.viewLifecycleOwner,
                            ChangeObserver(fragment, 1)
                        )
                        viewModel.playingStatusLive.observe(
                            fragment.viewLifecycleOwner,
                            StateObserver(fragment, 2)
                        )
                    }
                }
            }

            1 -> {
                val fragment: BottomSheetDialogFragment = target as GlippingChooserFragment
                fragment.dismiss()
            }

            2 -> {
                val fragment = target as W2EHomeFragmentV2
                // Null values and a cleared binding are ignored.
                if (o != null && fragment.binding != null) {
                    fragment.updateWalletState()
                }
            }

            else -> {
                val mActivity = target as GlipHomeActivity
                (o as? Pair<Boolean, String?>)?.let { response ->
                    if (response.first && response.second != null) {
                        mActivity.showAvatarResult(
                            listOf(
                                AvatarData(
                                    (UserPrefs.avatarId)!!,
                                    listOf(response.second!!)
                                )
                            )
                        )
                    } else {
                        mActivity.showAvatarError()
                    }
                }
            }
        }
    }
}
