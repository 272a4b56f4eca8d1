/*
 * Screen states of the explorer state machine; SelectedMusic alone holds data, and Loading is both
 * the start state and the LiveData's first value.
 */
package tv.heyo.app.ui.editor.music.explorer

import app.song.Song

sealed class MusicExplorerState {
    object Idle : MusicExplorerState()
    object Loading : MusicExplorerState()
    object Ready : MusicExplorerState()
    object Error : MusicExplorerState()
    object Empty : MusicExplorerState()
    data class SelectedMusic(val importedSongs: List<Song>) : MusicExplorerState()
}
