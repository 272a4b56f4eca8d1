/*
 * Routes a row tap to an adapter's onItemClick, choosing by kind: 0 casts to AchievementAdapter
 * and AchivementData, and any other value casts to TournamentAdapter and TournamentData. The
 * adapter and item must match the kind, or the casts throw ClassCastException.
 */
package app.profile.adapter

import android.os.Parcelable
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.cyderen.base.data.models.AchivementData
import com.cyderen.base.data.models.TournamentData

class ItemClickListener(val adapter: RecyclerView.Adapter<*>, val item: Parcelable, val position: Int, val kind: Int) : View.OnClickListener{
    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                val _adapter = adapter as AchievementAdapter
                val _item = item as AchivementData
                _adapter.onItemClick.invoke(_item, position)
            }
            else -> {
                val _adapter = adapter as TournamentAdapter
                val _item = item as TournamentData
                _adapter.onItemClick.invoke(_item, position)
            }
        }
    }
}
