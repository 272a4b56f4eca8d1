/*
 * Callback that receives the result of a support chat group lookup for a booking. It dismisses the
 * progress dialog, then either opens the message list for the found group with the booking
 * attached, or shows a connection-error toast.
 */
package app.symero.ui

import android.app.ProgressDialog
import app.callbacks7.showFragmentToast
import glip.gg.R
import tv.heyo.app.feature.chat.MessageListActivity
import tv.heyo.app.feature.chat.isFragmentActive
import tv.heyo.app.feature.chat.models.Group
import tv.heyo.app.feature.symero.SymeRoListingFragment
import tv.heyo.app.feature.symero.model.BookingDetail
import tv.heyo.app.glip.IntentLauncher

internal class BookingChatHandler(
    private val listingFragment: SymeRoListingFragment,
    private val progressDialog: ProgressDialog,
    private val bookingDetail: BookingDetail,
) : Function2<Group?, Boolean, Unit> {

    override fun invoke(group: Group?, isFound: Boolean) {
        val fragment = listingFragment
        val dialog = progressDialog
        val booking = bookingDetail
        // Nothing runs unless isFragmentActive reports true, not even the dialog dismissal, so
        // requireContext and getString are never called otherwise.
        if (!fragment.isFragmentActive()) return
        dialog.dismiss()
        if (group != null) {
            IntentLauncher.openMessageList(
                fragment.requireContext(),
                MessageListActivity.ChatArgs(
                    group,
                    "pwm",
                    bookingDetail = booking,
                ),
            )
        } else {
            fragment.showFragmentToast(fragment.getString(R.string.error_connecting_support))
        }
    }
}
