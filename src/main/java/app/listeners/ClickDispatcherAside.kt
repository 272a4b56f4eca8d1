// Branches of ClickDispatcher that no caller builds; they need another version's classes.
// Not compiled (tools/excluded.txt).
package app.listeners

import app.feed.FeedItem
import tv.heyo.app.feature.chat.MessageActionsDialog
import tv.heyo.app.feature.chat.helper.MessageActionDialogData
import tv.heyo.app.feature.socialfeed.SocialFeedView

object ClickDispatcherAside {
    /**
     * Kind 1 reads target as a MessageActionsDialog with its MessageActionDialogData; any other
     * kind reads them as a SocialFeedView and a FeedItem for its pagination.
     */
    fun asideBranches(kind: Int, target: Any?, argument: Any?) {
         when (kind) {
             1 -> {
                 val dialog = target as MessageActionsDialog
                 val data = argument as MessageActionDialogData
                 // The !! throws if no Dialog is shown, before the poll-results listener is
                 // called.
                 val shownDialog = dialog.dialog!!
                 dialog.listener.onPollResultsClick(shownDialog, data.message)
             }
             else -> SocialFeedView.setupPagination(target as SocialFeedView, argument as FeedItem)
         }
    }
}
