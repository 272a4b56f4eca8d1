/*
 * A one-argument callback that chooses its behaviour by id and casts the captured instance and the
 * incoming value to the types that branch expects. Id 0 handles the FAQ feedback dialog, id 1 the
 * result of connecting an email, and any other id montage progress. If the id and the types don't
 * match, the cast throws ClassCastException.
 */
package app.selvedex.ui

import analytics.AnalyticsManager
import android.view.View
import android.widget.Toast
import com.afollestad.materialdialogs.MaterialDialog as AlertDialogBuilder
import glip.gg.R
import tv.heyo.app.glip.FaqActivity
import tv.heyo.app.ui.login.ConnectEmailActivity
import tv.heyo.app.ui.montage.AutoMontageFragment

class ActivityCallback(private val instance: Any?, val id: Int) : (Any?) -> Any {
    override fun invoke(p: Any?) : Any {
        when (id) {
            0 -> {
                val activity = instance as FaqActivity
                val popUp = p as AlertDialogBuilder
                FaqActivity.sendFeedbackEmail(activity)
                popUp.dismiss()
            }

            1 -> {
                val activity = instance as ConnectEmailActivity
                // Null counts as failure, like false: only true logs the event and closes the
                // screen.
                val status = p as Boolean?
                activity.binding.progressBar.visibility = View.INVISIBLE
                if (status == true) {
                    AnalyticsManager.logEventWithCategory(
                        "email_connected", "login"
                    )
                    activity.finish()
                } else {
                    Toast.makeText(
                        activity, activity.getString(R.string.failed_to_exchange_token),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }

            else -> {
                val fragment = instance as AutoMontageFragment
                // A progress of 42 shows as (42%), and null shows as (null%); the binding must
                // still exist, or the !! throws.
                val progress = p as Int?
                fragment.binding!!.montageProgressValue.text = "($progress%)"
            }
        }
        // Every branch returns Unit, so callers can't tell the branches apart by the return value.
        return Unit
    }
}
