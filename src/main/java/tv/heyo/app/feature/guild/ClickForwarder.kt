/*
 * Forwards each event from one bound row to the adapter's shared listener. When a video reports
 * ready, this row first becomes the adapter's selected holder.
 */
package tv.heyo.app.feature.guild

class ClickForwarder(
    private val adapter: WinnerAdapter,
    private val holder: WinnerViewHolder,
) : WinnerAdapter.ItemClickListener {

    override fun onDetailClicked(winnerDetail: GuildWinnerDetail, add: Boolean) {
        adapter.listener.onDetailClicked(winnerDetail, add)
    }

    override fun onVideoSelected(youtubeId: String, ready: Boolean) {
        if(ready){
            adapter.selectedHolder = holder
        }
        adapter.listener.onVideoSelected(youtubeId, ready)

    }

    override fun onProfileOpened(username: String) {
        adapter.listener.onProfileOpened(username)
    }


}
