package ui.feedback

import android.content.Context
import android.os.Build
import android.os.Vibrator
import android.view.View
import android.view.animation.AnimationUtils
import android.os.VibrationEffect
import glip.gg.R

object ViewFeedback {
  /**
   * 프라이머리 버튼용 애니메이션을 재생하는 함수
   *
   * @param this@playPrimaryTapAnimation 애니메이션을 보여줄 [View]
   */
  @JvmStatic
  fun View.playPrimaryTapAnimation() {
    startAnimation(
      AnimationUtils.loadAnimation(context, R.anim.primary_button_tap_animation)
    )
  }

  /**
   * LikeButton 용 애니메이션을 재생하는 함수
   *
   * @param this@playLikeTapAnimation 애니메이션을 보여줄 [View]
   */
  @JvmStatic
  fun View.playLikeTapAnimation() {
    AnimationUtils.loadAnimation(context, R.anim.like_button_tap_animation)
      .apply { interpolator = BounceInterpolator() }
      .let { startAnimation(it) }
  }

  /**
   * 기기를 진동시키기 위한 함수
   *
   * @param this@vibrate 현재 위치한 [Context]를 포함하는 [View]
   */
  /** The tap animations for callers that pass the view. */
  @JvmName("playPrimaryTapAnimationView")
  fun playPrimaryTapAnimation(view: View) = view.playPrimaryTapAnimation()

  @JvmName("playLikeTapAnimationView")
  fun playLikeTapAnimation(view: View) = view.playLikeTapAnimation()

  /** [vibrate] for callers that pass the view. */
  @JvmName("vibrateView")
  fun vibrate(view: View) = view.vibrate()

  @JvmStatic
  fun View.vibrate() {
    val vibrator = (context?.getSystemService(Context.VIBRATOR_SERVICE)) as Vibrator
    when {
      // Below API 26 nothing vibrates. API 26 through 28 and API 29 and up take different effect
      // sources.
      Build.VERSION.SDK_INT < Build.VERSION_CODES.O -> return
      Build.VERSION.SDK_INT < Build.VERSION_CODES.Q -> {
        vibrator.vibrate(VibrationEffect.createOneShot(20, VibrationEffect.DEFAULT_AMPLITUDE))
      }

      Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q -> {
        vibrator.vibrate(VibrationEffect.createPredefined(VibrationEffect.EFFECT_TICK))
      }
    }
  }
}
