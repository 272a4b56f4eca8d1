/*
 * Loads playlists and sounds from AppConfigStore on a background dispatcher and previews a tapped
 * song through AudioPlayerController. Before a song is played or handed to VideoEditManager's
 * listener, its audio is downloaded into a local file. A state machine drives screen state, and
 * each valid transition is posted to the state LiveData, so observers see Loading until
 * PlaylistsLoaded arrives. selectSong toggles the isPlaying flag of tapped rows and keeps
 * selectedIndex on the one previewing row, or -1. soundPlaylists and songs are lateinit and set
 * only when loading finishes, so reading them earlier throws.
 */
package tv.heyo.app.ui.editor.music.explorer

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.song.Song
import app.media2.AudioPlayerController
import app.media4.UiUtils
import app.media4.buildAudioPath
import com.tinder.StateMachine as StateEditor
import config.AppConfigStore
import app.download.DownloadRepository
import app.editor.video.VideoEditManager
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import java.io.File
import java.util.logging.Logger
import tv.heyo.app.ui.editor.music.data.Playlist

class MusicExplorerViewModel2(
    application: Application,
    val musicRepository: AppConfigStore,
    val downloadRepository: DownloadRepository
) : AndroidViewModel(application) {

    companion object {
        private val logger = Logger.getLogger(MusicExplorerViewModel2::class.java.name)
    }

    lateinit var soundPlaylists: List<Playlist>
    /**
     * An ArrayList so selectSong can replace rows in place by index.
     */
    lateinit var songs: ArrayList<Song>

    val player = AudioPlayerController(application, "Music Explorer VIew Model 2")
    /**
     * -1 means no row is previewing; otherwise it is an index into songs.
     */
    private var selectedIndex = -1

    val state = MutableLiveData<MusicExplorerState>(MusicExplorerState.Loading)
    /**
     * All handlers sit in one any-state block, so each event has the same target from every state;
     * SongDownloaded has no handler, so its transition is Invalid and posts nothing.
     */
    val store = StateEditor.create<MusicExplorerState, MusicExplorerEvent, MusicExplorerEffect> {
        initialState(MusicExplorerState.Loading)
        // Every state answers these events alike.
        state(StateEditor.Matcher.any(MusicExplorerState::class.java)) {
            on(StateEditor.Matcher.any(MusicExplorerEvent.OnSelectedMusicButtonClicked::class.java)) { event ->
                transitionTo(MusicExplorerState.SelectedMusic(event.selectedSongs))
            }
            on(StateEditor.Matcher.any(MusicExplorerEvent.PlaylistsLoaded::class.java)) {
                transitionTo(MusicExplorerState.Ready)
            }
            on(StateEditor.Matcher.any(MusicExplorerEvent.RefreshRequested::class.java)) {
                transitionTo(MusicExplorerState.Loading)
            }
            on(StateEditor.Matcher.any(MusicExplorerEvent.BackPressed::class.java)) {
                transitionTo(MusicExplorerState.Idle)
            }
        }
        // postValue is used because transitions are fired from background coroutines.
        onTransition {
            if (it is StateEditor.Transition.Valid) {
                this@MusicExplorerViewModel2.state.postValue(it.toState)
            }
        }
    }

    init {
        initializeMusicExplorerView()
        player.initPlayer(false)
    }

    internal fun initializeMusicExplorerView() {
        viewModelScope.launch(UiUtils.backgroundDispatcher) {
            // playlists are fetched first, the songs only after they arrived
            val playlistData = async {
                musicRepository.getPlaylists("gaming")
            }.await()
            val songData = async {
                // A sound without an id throws here and ends the load before PlaylistsLoaded is
                // sent. Missing picture, title or artist become empty strings. The cast relies on
                // toMutableList building an ArrayList.
                musicRepository.getSounds().map { item ->
                    Song(
                        item.id!!,
                        item.picture ?: "",
                        item.title ?: "",
                        item.artist ?: "",
                        "",
                        "",
                        false,
                        item.soundUri,
                        item.previewUri
                    )
                }.toMutableList() as ArrayList<Song>
            }.await()
            soundPlaylists = playlistData
            songs = songData
            // Accepted from any state, so this moves to Ready even after BackPressed or a refresh.
            store.transition(MusicExplorerEvent.PlaylistsLoaded)
        }
    }

    /**
     * Toggles the preview of row index: a second tap on the selected row deselects it, and a tap
     * on another row stops the old preview and starts the new one.
     */
    fun selectSong(index: Int) {

        if (index == -1) return

        // The row is rebuilt from its own fields, with the two arguments between genre and songUrl
        // reset to an empty string and false.
        if (selectedIndex == index) {
            songs[index].apply {
                songs[index] = Song(
                    id,
                    coverThumbnailUrl,
                    name,
                    artistName,
                    genre,
                    "",
                    false,
                    songUrl,
                    previewUri
                )
                selectedIndex = -1
                // A playing preview is stopped and currentUrl is cleared; otherwise playback is
                // switched on.
                if (player.player?.playWhenReady == true) {
                    player.currentUrl = ""
                    player.player?.stop(true)
                } else {
                    player.player?.playWhenReady = true
                }
            }
            return
        }

        // Checked before the previous preview is touched, so the current selection stays as it is.
        if (songs[index].previewUri == null) return

        if (selectedIndex > -1) {
            songs[selectedIndex].apply {
                // apply returns its receiver, so this writes back the same object after flipping
                // its flag back and clearing length.
                songs[selectedIndex] = songs[selectedIndex].apply {
                    isPlaying = !isPlaying
                    length = ""
                }
                player.currentUrl = ""
                player.player?.stop(true)
            }
        }

        // Example: tapping row 2 while row 5 previews flips row 5 off, stops the player, flips row
        // 2 on, sets selectedIndex to 2 and loads row 2's preview.
        songs[index].apply { isPlaying = !isPlaying }
        selectedIndex = index
        songs[index].apply {
            val selectedSongTitle = name
            // Songs without previewUri were turned away before any state changed.
            val selectedSongUrl = previewUri!!
            // The song id becomes the variable part of the cached file name.
            val selectedSongFolder = id
            loadSong(
                selectedSongFolder,
                playOnReady = true,
                title = selectedSongTitle,
                url = selectedSongUrl
            )
        }
    }

    /**
     * Builds the path from the "download_" prefix, the id and the ".mp3" suffix; a null path ends
     * the coroutine silently. An existing file is reused, otherwise it is downloaded to that path
     * first. playOnReady true plays it, false passes it to the listener; selectSong always passes
     * true.
     */
    private fun loadSong(id: String, playOnReady: Boolean, title: String, url: String) {
        viewModelScope.launch(UiUtils.backgroundDispatcher) {
            val songPath = buildAudioPath(
                getApplication(), "download_", id, ".mp3"
            ) ?: return@launch

            val file = File(songPath)
            if (file.exists()) {
                if (playOnReady) {
                    player.playAudio(title, songPath)
                } else {
                    // Without a listener nothing is handed over, but SongDownloaded is still sent.
                    VideoEditManager.listener?.onMediaResult(songPath, title, id)
                    store.transition(MusicExplorerEvent.SongDownloaded)
                }
                return@launch
            }
            // The download targets songPath, so a later call for the same id finds the file and
            // skips it.
            downloadRepository.downloadMusic(url, songPath)
            if (playOnReady) {
                player.playAudio(title, songPath)
            } else {
                VideoEditManager.listener?.onMediaResult(songPath, title, id)
                store.transition(MusicExplorerEvent.SongDownloaded)
            }
        }
    }

    override fun onCleared() {
        // The player is stopped before it is released so no preview keeps sounding after the view
        // model is gone.
        player.currentUrl = ""
        player.player?.stop(true)
        player.release()
        super.onCleared()
    }
}
