// Branches of CallbackDispatcher that no caller builds; they need another version's classes. Not compiled
// (tools/excluded.txt).
package app.callbacks

import listing.ListPageSource
import app.logging.AppLogger

object CallbackDispatcherAside {
    fun asideBranches(kind: Int, target: Any?, arg: Any?) {
        when (kind) {
            // Kind 1 marks the paged list's load as failed. postValue allows this from a
            // background thread.
            1 -> { val t = target as ListPageSource; t.loadState.postValue(LoadState.FAILED) }
            // Kind 12 stores a picked uri and starts cropping; a null uri shows a retry toast
            // instead.
            12 -> { val t = target as EarnedPrizeActivity
        val uri = p1 as Uri?
        if (uri != null){
            t.mfilePath = uri
            t.startCropping()
        } else { t.showToast(t.getString(R.string.something_went_wrong_try_again), 0) } }
            21 -> { val t = target as SearchTypeViewModel
        @Suppress("UNCHECKED_CAST")
        val item = p1 as PagedList<Any>
        t.searchResults.postValue(item) }
            // Kind 22 leaves offers unchanged on a null cache result; only non-null data is logged
            // and posted.
            22 -> { val t = target as W2EViewModel
        @Suppress("UNCHECKED_CAST")
        val data = p1 as List<Nothing>?
        data?.let {
            AppLogger.log("Data returned from cache")
            t.offers.postValue(it)
        } }
            // Kind 24 loads the given image location into the share thumbnail preview. binding
            // must be non-null, or !! throws.
            24 -> { val t = target as AvatarFeedFragment
        Glide.with(t.requireContext()).loadImage(
            p1 as String?, t.binding!!.ivShareThumbnailPreview, 0, 12) }
        // end of moved branches
        }
    }
}
