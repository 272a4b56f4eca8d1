package com.cyderen.base.ui.dialogue

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import glip.gg.R

/**
 * Asks where the music comes from: the device's own songs or the music explorer. The chosen
 * action runs after the dialog is dismissed.
 */
class MusicSelectionDialog(
    private val onLocalMusic: (() -> Any?)? = null,
    private val onExploreMusic: (() -> Any?)? = null
) : DialogFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Rebuilt after a rotation or a process restore, the dialog has lost the montage's
        // actions and nothing could run the choice, so it closes at once.
        if (onLocalMusic == null) dismiss()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.add_music)
            .setItems(arrayOf(getString(R.string.local_music), getString(R.string.explore_music))) { dialog, which ->
                dialog.dismiss()
                if (which == 0) onLocalMusic!!() else onExploreMusic!!()
            }
            .create()
}
