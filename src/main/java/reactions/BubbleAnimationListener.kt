/*
 * Routes each animation frame by type: type 0 writes the animated Int into the offset of a bubble
 * in a BubbleEmitterView, and any other type passes callback to the update of an AvatarAnimator.
 */
package reactions

import android.animation.ValueAnimator
import avatar.AvatarAnimator
import java.util.UUID
import tv.heyo.app.feature.livecliping.helper.BubbleEmitterView
import xyz.schwaab.avvylib.AvatarView

internal class BubbleAnimationListener(private val type:Int,private val data:Any,private val callback:Any?) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        when(type){
            0->{
                val view = data as BubbleEmitterView
                // The cast throws if callback is null or not a UUID, so type 0 needs a UUID
                // callback.
                val uuid: UUID? = callback as UUID
                view.bubbles.firstOrNull {
                    null == uuid
                }?.apply { offset = animation.animatedValue as Int }
            }
            else->{
                val ava = data as AvatarAnimator
                val callback = callback as AvatarView.b_2
                ava.update(callback)
            }
        }
    }
}
