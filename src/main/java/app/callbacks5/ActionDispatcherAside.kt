// Branches of ActionDispatcher that no caller builds; they need another version's classes. Not compiled
// (tools/excluded.txt).
package app.callbacks5


object ActionDispatcherAside {
    fun asideBranches(kind: Int, target: Any?, arg: Any?) {
        when (kind) {
            6 -> {
                target as NftGameViewHolder.Callback
                value as Playback
                target.onPlaybackReady()
            }
            24 -> {
                target as SearchScreenViewModel
                value as String
                // Returns the use case's search result directly instead of Unit.
                return target.globalSearchUseCase.search(value)
            }
            26 -> {
                target as VideoTippersFragment
                value as List<*>?
                if (value != null) {
                    target.binding!!.progressBar.hide()
                    target.binding!!.thirdView.adapter =
                        VideoTippersFragment.TippersAdapter(value as List<com.cyderen.base.data.models.VideoTip>)
                }
            }
        // end of moved branches
        }
    }
}
