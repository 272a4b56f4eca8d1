/*
 * Backs user-mention autocomplete: setUsers replaces the items with MentionItem rows built from
 * User results, and getView shows each name and loads an avatar image into the row. Recycled rows
 * keep a holder in their tag, so the name and image views are found once per inflated row.
 */
package app.ui.autocomplete

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import glip.gg.R
import android.widget.ArrayAdapter
import com.cyderen.base.data.models.User
import tv.heyo.app.feature.chat.getProfileImageUrl
import tv.heyo.app.feature.chat.loadImageWithOptions

class MentionAdapter(context: Context) : ArrayAdapter<MentionItem>(context, R.layout.item_mention_autocomplete, R.id.tv_user_name) {

    override fun getView(i: Int, view: View?, parent: ViewGroup): View {
        val view = view ?: LayoutInflater.from(context).inflate(R.layout.item_mention_autocomplete, parent, false).also {
            it.tag = MentionViewHolder(it)
        }
        val holder = view.tag as MentionViewHolder

        getItem(i)?.let() {
            holder.nameView.text = it.name

            // The image URL is built from the user id through getProfileImageUrl.
            loadImageWithOptions(getProfileImageUrl(it.userId), holder.avatarView)
        }

        return view
    }

    /** Shows the users of the latest mention search in place of the earlier ones. */
    fun setUsers(users: List<User>) {
        clear()
        // Clearing first means the rows always show only the latest search's users.
        addAll(users.map { user -> MentionItem(user.id, user.username, user.pictureUri) })
        notifyDataSetChanged()
    }

    class MentionViewHolder(view: View) {
        val nameView: TextView = view.findViewById(R.id.tv_user_name)
        val avatarView: ImageView = view.findViewById(R.id.iv_user_profile)
    }
}
