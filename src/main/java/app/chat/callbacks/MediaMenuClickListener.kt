/*
 * Builds and shows a popup menu of media actions each time the menu button is clicked. The menu
 * gets a themed context and visible icons, report or delete is chosen by ownership, download is
 * hidden for local glips, and item clicks go to a listener with the type, video id and download
 * URL.
 */
package app.chat.callbacks

import android.view.ContextThemeWrapper
import android.view.View
import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.PopupMenu
import glip.gg.R
import tv.heyo.app.feature.chat.ViewMediaFragment
import tv.heyo.app.feature.chat.getCurrentUserId

class MediaMenuClickListener(
    private val fragment: ViewMediaFragment,
    private val menuButton: AppCompatImageView,
    private val type: String,
    private val videoId: String,
    private val downloadUrl: String
) : View.OnClickListener {

    override fun onClick(v: View?) {
        val optionMenu = PopupMenu(
            ContextThemeWrapper(
                fragment.requireContext(),
                R.style.PopupMenuProfile
            ), menuButton
        )

        optionMenu.menuInflater.inflate(R.menu.view_media_menu, optionMenu.menu)
        // setOptionalIconsVisible exists only on the MenuBuilder implementation, so the call is
        // guarded by a type check.
        if (optionMenu.menu is MenuBuilder) {
            (optionMenu.menu as MenuBuilder).setOptionalIconsVisible(true)
        }

        // Owners of the media may delete it, everyone else may only report it
        if (fragment.currentMedia?.sentby?.uid != getCurrentUserId()
            && !(fragment.video?.userId == getCurrentUserId() || fragment.isLocalGlip())
        ) {
            // Example: a message sent by someone else, on a video owned by someone else, that is
            // not a local glip, shows report and hides delete. If any one of those three
            // conditions is reversed, delete is shown instead.
            optionMenu.menu.findItem(R.id.menu_btn_report).isVisible = true
            optionMenu.menu.findItem(R.id.menu_btn_delete).isVisible = false
        } else {
            optionMenu.menu.findItem(R.id.menu_btn_report).isVisible = false
            optionMenu.menu.findItem(R.id.menu_btn_delete).isVisible = true
        }

        // This runs after the ownership branch, so a local glip always shows delete and hides
        // download.
        if (fragment.isLocalGlip()) {
            optionMenu.menu.findItem(R.id.menu_btn_download).isVisible = false
        }

        optionMenu.setOnMenuItemClickListener(MediaMenuItemListener(fragment, type, videoId, downloadUrl))
        optionMenu.show()
    }
}
