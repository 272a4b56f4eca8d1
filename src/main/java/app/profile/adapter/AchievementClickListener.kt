/*
 * Passes a clicked achievement row's item and bind-time position to AchievementListAdapter's
 * onItemClick callback.
 */
package app.profile.adapter

import android.view.View
import com.cyderen.base.data.models.GetAchivementData

class AchievementClickListener(
    val owner: AchievementListAdapter,
    val item: GetAchivementData,
    val position: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        owner.onItemClick.invoke(item, position)
    }
}
