/*
 * Handles the overflow menu of one video on the profile screen and returns true for the three
 * items it knows. Delete asks for confirmation in a styled dialog whose positive button runs
 * VideoDeleteListener. Edit builds a caption editor with mention and hashtag autocomplete, watches
 * the feed view model's search state only while that dialog is open, and saves through
 * CaptionSaveListener. Report sends the request straight away and lets VideoReportCallback handle
 * the result.
 */
package app.profile.ui

import android.app.AlertDialog
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.Typeface
import android.text.TextUtils
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.MenuItem
import app.clicks2.DialogDismissListener
import app.ui.autocomplete.HashtagAdapter
import app.ui.autocomplete.MentionAdapter
import app.dispatch2.CallbackAdapter
import app.dispatch5.ListenerAdapter
import app.chat.callbacks.LiveDataDispatcher
import com.cyderen.base.widget.socialedit.SocialAutoCompleteTextView
import glip.gg.R
import tv.heyo.app.feature.profile.view.ProfileFragment

class VideoMenuClickListener(
    val fragment: ProfileFragment,
    val videoId: String,
    val position: Int,
    val caption: String?
): androidx.appcompat.widget.PopupMenu.OnMenuItemClickListener {

    override fun onMenuItemClick(item: MenuItem?): Boolean {
        // A null item yields a null id and falls to the else branch, returning false so the menu
        // treats the click as unhandled.
        return when(item?.itemId) {
            R.id.menu_btn_delete -> {
                val builder =
                        AlertDialog.Builder(ContextThemeWrapper(fragment.requireContext(), R.style.alertDialogUsageConsent))
                builder.setTitle(fragment.getString(R.string.delete_title))
                builder.setMessage(fragment.getString(R.string.delete_des))
                builder.setPositiveButton(fragment.getString(R.string.delete), VideoDeleteListener(position, videoId, fragment))
                builder.setNegativeButton(android.R.string.cancel, DialogDismissListener(1))
                val alertDialog = builder.create()
                alertDialog.show()
                // getButton only returns the buttons once the dialog has been shown, so all
                // styling follows show().
                val buttonbackground1 = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE)
                buttonbackground1.setTextColor(buttonbackground1.resources.getColor(R.color.delete_txt_color))
                buttonbackground1.typeface = Typeface.DEFAULT
                // Clearing the background leaves the button as plain coloured text.
                buttonbackground1.background = null
                val buttonbackground2 = alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE)
                buttonbackground2.setTextColor(Color.WHITE)
                buttonbackground2.typeface = Typeface.DEFAULT
                buttonbackground2.background = null
                true
            }
            R.id.menu_btn_edit -> {
                val dialog2 =
                    AlertDialog.Builder(ContextThemeWrapper(fragment.requireContext(), R.style.AlertDialogDelete))
                dialog2.setTitle(fragment.getString(R.string.clip_title))
                val socialEditText = LayoutInflater.from(fragment.requireContext()).inflate(R.layout.caption_edit_text, null) as SocialAutoCompleteTextView
                // A null or empty caption leaves the field blank.
                if (!TextUtils.isEmpty(caption)) {
                    socialEditText.setText(caption)
                }
                // A fresh map per editor session, which CaptionSaveListener later reads to turn
                // mentions into ids, so nothing from an earlier edit carries over.
                fragment.pendingRequests = HashMap()
                fragment.sharedViewModel = MentionAdapter(fragment.requireContext()).also {
                    socialEditText.setMentionAdapter(it)
                }

                fragment.followAdapter = HashtagAdapter(fragment.requireContext()).also {
                    socialEditText.setHashtagAdapter(it)
                }

                socialEditText.setMentionTextChangedListener(CallbackAdapter(fragment, 8))
                socialEditText.setHashtagTextChangedListener(ListenerAdapter(fragment, 9))
                val searchState = fragment.feedViewModel.searchState
                // The observer is tied to the view lifecycle and removed again on dismiss, so
                // search results stop reaching it once the dialog closes instead of living until
                // the view is destroyed.
                val searchObserver = LiveDataDispatcher(7,ProfileUpdateHandler(fragment, 1))
                searchState.observe(fragment.viewLifecycleOwner, searchObserver)
                dialog2.setView(socialEditText)
                dialog2.setOnDismissListener { searchState.removeObserver(searchObserver) }
                dialog2.setPositiveButton(fragment.getString(R.string.save),CaptionSaveListener(socialEditText,fragment,videoId))
                val alertDialog2 = dialog2.create()
                alertDialog2.show()
                val buttonbackground3 = alertDialog2.getButton(DialogInterface.BUTTON_POSITIVE)
                buttonbackground3.setTextColor(buttonbackground3.resources.getColor(R.color.save_txt_color))
                buttonbackground3.typeface = Typeface.DEFAULT
                buttonbackground3.background = null
                true
            }
            R.id.menu_btn_report -> {
                // No confirmation dialog here; position travels with the callback so the reported
                // row can be removed from the list.
                fragment.viewModel.reportVideo(videoId, VideoReportCallback(position, videoId, fragment))
                true
            }
            else -> false
        }
    }
}
