package app.profile.ui

import android.app.ProgressDialog
import app.callbacks7.showFragmentToast
import app.search3.VideosViewHolder
import glip.gg.R
import com.cyderen.base.data.models.Video
import tv.heyo.app.feature.chat.MessageListActivity
import tv.heyo.app.feature.chat.isFragmentActive
import tv.heyo.app.feature.chat.models.Group
import tv.heyo.app.feature.profile.view.ProfileFragmentV4
import tv.heyo.app.feature.search.ui.SearchResultAction
import tv.heyo.app.glip.IntentLauncher

class ProfileActionCallback(
    private val fragment: ProfileFragmentV4,
    private val progressDialog: ProgressDialog,
): (Group?,  Boolean)->Unit {
    /**
     * Opens the group chat with source "home", then closes the profile sheet.
     */
    override fun invoke(group: Group?, isCreated: Boolean ) {
        // Skipped entirely when the fragment is no longer active.
        if (isFragmentActive(fragment)) {
            progressDialog.dismiss()
            if (group != null) {

                IntentLauncher.openMessageList(fragment.requireContext(), MessageListActivity.ChatArgs(group, "home"))
                fragment.dismiss()
            } else {
                fragment.showFragmentToast(fragment.getString(R.string.error_connecting_support))
            }
        }
    }
}

class VideoClickCallback(
    private val clickActionListener: (SearchResultAction) -> Unit,
    private val viewHolder: VideosViewHolder,
): (Video, Int)->Unit {
    /**
     * Adds the view holder's current query to the click action. Only the explore feed's hashtag
     * rows give their holder a query (the hashtag's category), so a query marks an explore click.
     */
    override fun invoke(video: Video, position: Int) {
        clickActionListener(
            SearchResultAction.OnVideoItemClicked(video, position, viewHolder.query, viewHolder.query.isNotEmpty())
        )
    }
}
