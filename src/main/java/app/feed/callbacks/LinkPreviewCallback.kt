/*
 * Receives a link preview for a URL, shows it on the create-post screen and caches it under that
 * URL; a null preview and dismiss() do nothing.
 */
package app.feed.callbacks

import app.ui.ActionListener
import app.ui.WinnerListAdapter as LinkPreview
import tv.heyo.app.feature.chat.helper.LinkPreviewCache
import tv.heyo.app.feature.socialfeed.CreatePostActivity

class LinkPreviewCallback(val activity: CreatePostActivity, val url: String) : ActionListener {

    override fun dismiss() {

    }

    override fun setListener(preview: LinkPreview?) {
        if (preview != null) {
            activity.showLinkPreview(preview)
            LinkPreviewCache.putCache(url, preview)
        }
    }
}
