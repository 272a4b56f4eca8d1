/*
 * Casts the stored adapter, item and holder by type and calls that adapter's callback with the
 * holder's position read at click time, not at bind time; a mismatched combination throws
 * ClassCastException on click.
 */
package app.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.profile.adapter.FriendRequestAdapter
import com.cyderen.base.data.models.UserProfile
import tv.heyo.app.data.model.lootbox.Lootbox

class ItemClickListener(
    val adapter: RecyclerView.Adapter<*>,
    val item: Any,
    val holder: RecyclerView.ViewHolder,
    val type: Int
) : View.OnClickListener{
    override fun onClick(v: View?) {

        // Forwards the click with the holder's position to the callback of the owning adapter
        when(type){
            // Type 0 means LootboxAdapter; any other value goes to FriendRequestAdapter with false
            // as the second argument.
            0 -> {
                (adapter as LootboxAdapter).onLootboxClick(
                    item as Lootbox,
                    (holder as LootboxAdapter.LootboxViewHolder).bindingAdapterPosition
                )
            }
            else -> {
                (adapter as FriendRequestAdapter).onAcceptDecline(item as UserProfile, false,
                    (holder as FriendRequestAdapter.FriendRequestViewHolder).bindingAdapterPosition
                )
            }
        }
    }
}
