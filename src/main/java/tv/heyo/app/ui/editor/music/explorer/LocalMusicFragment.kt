/*
 * A bottom sheet that lists local audio through LocalMusicAdapter and passes the picked AudioInfo
 * to the callback given at construction. Picking a row first dismisses the sheet and then invokes
 * the callback, while the close button only dismisses.
 */
package tv.heyo.app.ui.editor.music.explorer

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import glip.gg.R
import app.editor.music.LocalMusicAdapter
import app.song.AudioInfo

class LocalMusicFragment(internal val onSongSelected: (AudioInfo) -> Unit) : BottomSheetDialogFragment() {

    /**
     * The no-argument constructor supplies an empty callback, so an instance built this way still
     * dismisses on a pick but hands the song to nobody.
     */
    constructor() : this({})

    override fun getTheme() = R.style.BottomSheetDialogTheme

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_music_local, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // invoke `onSongSelected` when a song in the list is picked
        view.findViewById<RecyclerView>(R.id.music_recycler).apply {
            adapter = LocalMusicAdapter(requireActivity()) { info: AudioInfo ->
                dismiss()
                onSongSelected.invoke(info)
            }
            layoutManager = LinearLayoutManager(requireActivity())
        }
        view.findViewById<View>(R.id.close_button).setOnClickListener { dismiss() }
    }
}
