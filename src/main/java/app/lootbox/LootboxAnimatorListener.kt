/*
 * Drives the fragment's views from a prize animation. When it starts, the claimed-prize panel
 * fades in. When it ends, the prize view is hidden and the bottom and countdown panels fade in.
 */
package app.lootbox

import android.animation.Animator
import app.media3.hide
import app.media4.UiUtils
import tv.heyo.app.feature.lootbox.OpenLootboxFragment

class LootboxAnimatorListener(val fragment: OpenLootboxFragment) :
  Animator.AnimatorListener {
  override fun onAnimationStart(animation: Animator) {
    with(fragment.binding!!) {
      UiUtils.fadeIn(claimedPrizeContainer, 600)
    }
  }
  
  override fun onAnimationEnd(animation: Animator) {
    with(fragment.binding!!) {
      hide(prizeView)
      UiUtils.fadeIn(bottomContainer)
      UiUtils.fadeIn(countdownContainer)
    }
  }
  
  override fun onAnimationCancel(animation: Animator) {}
  override fun onAnimationRepeat(animation: Animator) {}
}
