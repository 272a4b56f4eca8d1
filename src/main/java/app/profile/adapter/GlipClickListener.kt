/*
 * Passes a clicked Glip and its bind-time position to GlipAdapter's onItemClick callback.
 */
package app.profile.adapter

import android.view.View
import com.cyderen.base.data.models.Glip

class GlipClickListener(
    val owner: GlipAdapter,
    val item: Glip,
    val position: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        owner.onItemClick.invoke(item, position)
    }
}
