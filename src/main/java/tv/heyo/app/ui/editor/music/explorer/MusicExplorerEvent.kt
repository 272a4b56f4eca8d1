/*
 * Inputs to the explorer state machine; only OnSelectedMusicButtonClicked carries data, the songs
 * that become the SelectedMusic state.
 */
package tv.heyo.app.ui.editor.music.explorer

import app.song.Song

sealed class MusicExplorerEvent {
    object RefreshRequested : MusicExplorerEvent()
    object PlaylistsLoaded : MusicExplorerEvent()
    object SongDownloaded : MusicExplorerEvent()
    data class OnSelectedMusicButtonClicked(val selectedSongs: List<Song>) : MusicExplorerEvent()
    object BackPressed : MusicExplorerEvent()
}
