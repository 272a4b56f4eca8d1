/*
 * Click listener whose kind chooses between saving a group's edited title and description and
 * forwarding a purchase-list tap to its adapter. For kind 0, each field is compared with its
 * input, and only a changed field is written to the group's Firestore document, each write with
 * its own progress dialog and completion listener. Any other kind casts owner, payload and extra
 * to the buy-list types.
 */
package app.chat.callbacks

import android.app.ProgressDialog
import android.view.View
import app.media3.ViewAnimations
import app.ui.binding.ComposeBinding
import app.callbacks7.hideKeyboard
import glip.gg.R
import app.faq2.BuyAdapter
import tv.heyo.app.feature.chat.CreateGroupActivity
import tv.heyo.app.feature.chat.getFirestore
import tv.heyo.app.feature.chat.models.Group

class ClickHandler(private val kind: Int, private val owner: Any, private val payload: Any, private val extra: Any) : View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val binding = owner as ComposeBinding
                val group = payload as Group
                val activity = extra as CreateGroupActivity
                val btnConfirm = binding.btnConfirm
                // The keyboard is hidden before any progress dialog appears.
                btnConfirm.hideKeyboard()
                // Because ignoreCase is true, a change only in letter case, such as "Chess" to
                // "chess", counts as unchanged and is not saved.
                if (!group.title.equals(binding.secondInput.text?.toString(), true)) {
                    val progressDialog = ProgressDialog(activity).apply {
                        setMessage(activity.getString(R.string.updating_group_name))
                        show()
                    }
                    // The write is asynchronous; GroupTitleUpdateListener receives the progress
                    // dialog and the activity when the task completes.
                    getFirestore().collection("groups").document(group.id)
                        .update("title", activity.binding.secondInput.text.toString())
                        .addOnCompleteListener(GroupTitleUpdateListener(progressDialog, activity))
                    // The confirm button is hidden as soon as the write starts, not when it
                    // finishes.
                    with(ViewAnimations) { btnConfirm.hide() }
                }

                // This check is independent of the title check, so editing both fields starts two
                // writes and shows two progress dialogs.
                if (!group.description.equals(binding.input.text?.toString(), true)) {
                    val progressDialog = ProgressDialog(activity).apply {
                        setMessage(activity.getString(R.string.updating_group_desc))
                        show()
                    }
                    getFirestore().collection("groups").document(group.id)
                        .update("description", activity.binding.input.text.toString())
                        .addOnCompleteListener(DescriptionUpdateListener(progressDialog, activity))
                    with(ViewAnimations) { btnConfirm.hide() }
                }
            }
            else -> {
                val adapter = owner as BuyAdapter
                val buyData = payload as com.android.billingclient.api.ProductDetails
                val holder = extra as BuyAdapter.BuyViewHolder
                // Passes the clicked item and holder.bindingAdapterPosition through unchanged.
                adapter.onItemClick(buyData, holder.bindingAdapterPosition)
            }
        }
    }
}
