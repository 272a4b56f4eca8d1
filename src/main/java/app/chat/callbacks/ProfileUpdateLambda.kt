/*
 * On Success, records that a clip was made public once, shows an added or removed toast only when
 * data is true, and posts events 18 and 16. Any other result is ignored.
 */
package app.chat.callbacks

import app.api.Result
import events.EventBus
import app.media3.showShortToast
import app.prefs.PrefStore
import app.prefs.UserPrefs
import glip.gg.R
import tv.heyo.app.feature.chat.ViewMediaFragmentV2

class ProfileUpdateLambda(val isAdded: Boolean, val fragment: ViewMediaFragmentV2) : (Any?) -> Any? {
    override fun invoke(p: Any?): Any? {
        val result = p as Result<*>
        when (result) {
            is Result.Success -> {
                PrefStore.putValue(true, "has_glip_made_public_once")
                // When data is false, the toast is skipped, but both events are still posted.
                if (result.data as Boolean) {
                    if (isAdded) {
                        showShortToast(fragment.requireContext(), fragment.getString(R.string.glip_added_profile))
                    } else {
                        showShortToast(fragment.requireContext(), fragment.getString(R.string.glip_removed_profile))
                    }
                }
                EventBus.post(18)
                EventBus.post(16, UserPrefs.userId)
            }
            else -> {}
        }
        return Unit
    }
}
