/*
 * Passes a clicked game row's item and bind-time position to GameListAdapter's onItemClick
 * callback.
 */
package app.profile.adapter

import android.view.View
import com.cyderen.base.data.models.GameData

class GameClickListener(
    val owner: GameListAdapter,
    val item: GameData,
    val position: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        owner.onItemClick.invoke(item, position)
    }
}
