/*
 * Builds the about dialog from string resources, with one OK button.
 */
package tv.heyo.app.feature.guild

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import glip.gg.R

/** What the guild scholarship is, from the scholarship tab's about button. */
class ScholarshipAboutDialogFragment : DialogFragment() {
    /**
     * The null listener gives the OK button no action of its own; tapping it just dismisses the
     * dialog.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.guild_scholarship_title)
            .setMessage(R.string.guild_scholarship_about_text)
            .setPositiveButton(android.R.string.ok, null)
            .create()
}
