/*
 * Runs when the box-opening video finishes and moves the fragment on to the claim result. Without
 * a claim response, it shows an error toast and brings back the details and bottom panels.
 * Otherwise it refreshes the available loots and fades from the video to the claimed-prize panel.
 * It then fills that panel from the claimed loot's entry in the response.
 */
package app.lootbox

import android.media.MediaPlayer
import app.callbacks7.showFragmentToast
import app.media3.hide
import app.media3.show2
import app.media4.UiUtils
import glip.gg.R
import tv.heyo.app.feature.chat.loadImageWithOptions
import tv.heyo.app.feature.lootbox.OpenLootboxFragment

class ClaimedPrizeCompletionListener(val fragment: OpenLootboxFragment) :
  MediaPlayer.OnCompletionListener {
  override fun onCompletion(mp: MediaPlayer?) {
    with(fragment) {
      // A null response at this point is treated as a failed claim, whatever the reason.
      if (claimResponse == null) {
        showFragmentToast(getString(R.string.error_opening_box))
        with(binding!!) {
          hide(videoContainer)
          show2(detailsContainer)
          show2(bottomContainer)
        }
        return
      }
      viewModel.fetchAvailableLoots()
      with(binding!!) {
        
        UiUtils.fadeOut(videoContainer, 400) {
          UiUtils.fadeIn(claimedPrizeContainer, 600)
        }
        
        val currentClaim = claimResponse!!.claimed
        val lootDetails = claimResponse!!.loots[currentClaim.lootBoxId]!!
        loadImageWithOptions(lootDetails.imageUrl ?: "", ivClaimedPrize)
        tvClaimedPrizeTitle.text = lootDetails.title
        tvClaimedPrizeDescription.text = "${currentClaim.value} ${currentClaim.currency}"
        
        btnViewPrizes.setOnClickListener {
          startPrizeClaimFlow()
        }
      }
    }
  }
}
