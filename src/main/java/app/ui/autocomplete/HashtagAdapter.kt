/*
 * Backs hashtag autocomplete: setHashtags replaces the adapter's items with HashtagItem rows built
 * from search results, and getView draws each row as the tag with a leading # and its video count.
 * Row views are reused, and each inflated view keeps a holder in its tag, so its two text views
 * are looked up only once.
 */
package app.ui.autocomplete

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import glip.gg.R
import android.widget.ArrayAdapter
import com.cyderen.base.data.models.HashtagsItem

class HashtagAdapter(context: Context) : ArrayAdapter<HashtagItem>(context, R.layout.item_hashtag_autocomplete, R.id.tv_hashtag) {

    @SuppressLint("SetTextI18n")
    override fun getView(i: Int, view: View?, parent: ViewGroup): View {
        val view = view ?: LayoutInflater.from(context).inflate(R.layout.item_hashtag_autocomplete, parent, false).also {
            it.tag = HashtagViewHolder(it)
        }
        val holder = view.tag as HashtagViewHolder

        getItem(i)?.let() {
            holder.tagView.text = "#${it.tag}"
            holder.videoCountView.text = "${it.videoCount} videos"
        }

        return view
    }

    /** Shows the tags of the latest hashtag search in place of the earlier ones. */
    fun setHashtags(hashtags: List<HashtagsItem>) {
        clear()
        // A missing hashtag becomes an empty tag and a missing video count becomes zero.
        addAll(hashtags.map { tag -> HashtagItem(tag.hashtag ?: "", tag.videos ?: 0, "#" + (tag.hashtag ?: "")) })
        notifyDataSetChanged()
    }

    class HashtagViewHolder(view: View) {
        val tagView: TextView = view.findViewById(R.id.tv_hashtag)
        val videoCountView: TextView = view.findViewById(R.id.tv_hashtag_videos)
    }
}
