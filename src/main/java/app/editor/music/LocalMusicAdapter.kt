/*
 * Shows local audio files as a list of tappable titles. Creating the adapter starts a background
 * coroutine running loadLocalMusic, which queries the media store through this adapter's context,
 * then refills items on the main thread and refreshes the list. Each bound row shows the audio
 * name and hands its AudioInfo to onItemClick when tapped.
 */
package app.editor.music

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.song.AudioInfo
import glip.gg.R
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class LocalMusicAdapter constructor(
    context: FragmentActivity,
    val onItemClick: (AudioInfo) -> Unit
): RecyclerView.Adapter<LocalMusicAdapter.MusicItemViewHolder>() {
    val context: Context = context
    /**
     * Starts empty, so the list shows no rows until loading has finished.
     */
    val items = arrayListOf<AudioInfo>()

    init {
        GlobalScope.launch {
            loadLocalMusic(this@LocalMusicAdapter)
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: MusicItemViewHolder, position: Int) {
        val item = items[position]
        holder.title.text = item.audioName

        // Captures the item bound at this position, so a tap reports this row's AudioInfo.
        holder.itemView.setOnClickListener { onItemClick(item) }
    }

    override fun onCreateViewHolder(parent: android.view.ViewGroup, viewType: Int): MusicItemViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.item_local_music, parent, false)

        return MusicItemViewHolder(view)
    }

    class MusicItemViewHolder constructor(itemView: View): RecyclerView.ViewHolder(itemView) {
        val title: TextView = itemView.findViewById(R.id.name)
    }
}
