/*
 * Builds the music explorer's list models from the current view state and keeps a waveform
 * scrubber under the playing song up to date. setMusicExplorerViewState swaps the state and
 * requests a rebuild, and buildModels then picks builders that read playlists, songs or staged
 * songs from the view model. Row clicks go through listener lambdas into the view model. Picking a
 * song stages it in the editor if its downloaded file exists, and otherwise starts a download.
 * While a song plays, a 400 ms timer posts progress to the main thread, which stores it, rewrites
 * the selected song's length text and rebuilds.
 */
package tv.heyo.app.ui.editor.music.explorer

import android.content.Context
import android.os.Handler
import android.os.Looper

import b.b.a.EpoxyController
import b.b.a.carousel
import b.r.b.g.PlaybackListener
import b.r.a.m.PathUtils

import c.a.a.b.a.a.a.PlaybackScrubberModel_
import c.a.a.b.a.a.a.PlaylistCarouselItemModel_
import c.a.a.b.a.a.a.PlaylistDetailHeaderModel_
import c.a.a.b.a.a.a.ProgressLoaderModel_
import c.a.a.b.a.a.a.SectionHeaderModel_
import c.a.a.b.a.a.a.SongRowModel_
import c.a.a.b.a.a.c.Song
import c.a.a.b.a.a.d.MusicExplorerViewModel
import c.a.a.b.a.a.d.MusicExplorerViewState
import c.a.a.b.a.a.d.ViewEvent
import c.a.a.b0.ViewUtils

import c2.u.LifecycleOwner

import q2.e.c.m.ColorUtils

import java.io.File
import java.util.Timer
import java.util.TimerTask

import tv.heyo.app.ui.editor.VideoEditManager
import tv.heyo.app.ui.editor.views.WaveformSeekBar

class MusicExplorerSectionController(val context: Context,
                                     val viewModel: MusicExplorerViewModel,
                                     private val lifecycleOwner: LifecycleOwner,
                                     musicExplorerViewState: MusicExplorerViewState): EpoxyController(), PlaybackListener {
    /**
     * Private so changes go through setMusicExplorerViewState, which also requests a rebuild;
     * assigning it directly would leave the shown list stale.
     */
    private var musicExplorerViewState = musicExplorerViewState

    fun setMusicExplorerViewState(state: MusicExplorerViewState) {
        musicExplorerViewState = state
        requestModelBuild()
    }

    /**
     * A null path does nothing. If the file exists, the song is appended to stagedSongs (repeats
     * are not checked), added to the editor, and SongStaged is emitted. Otherwise only a download
     * starts, and downloadUrl!! throws if the URL is null.
     */
    var musicPickerListener: (Int) -> Unit = { index ->
        val filePath = PathUtils.buildPath(viewModel.downloadDir, "download_",
                    viewModel.songs()[index].id, ".mp3")

        filePath?.let {
            if (File(it).exists()) {
                viewModel.stagedSongs.add(viewModel.songs()[index])
                VideoEditManager.editor?.addAudio(it, viewModel.songs()[index].title,viewModel.songs()[index].id)
                viewModel.viewEvents.emit(ViewEvent.SongStaged)
            } else {
                viewModel.startDownload(viewModel.songs()[index].title,
                    viewModel.songs()[index].downloadUrl!!, viewModel.songs()[index].id,false)
            }
        }
    }

    var playListPickerListener: (Int) -> Unit = { index ->
        viewModel.selectPlaylist(viewModel.playlists()[index])
    }
    /**
     * Fraction of the playing song, from positionMs divided by duration. Reset to 0 on play/pause,
     * so a newly played song's scrubber starts at the beginning.
     */
    var playbackProgress = 0f

    init {
        viewModel.playback.listener = this
    }

    var musicPlayPauseListener: (Int) -> Unit = { index ->
        viewModel.play(index)
        playbackProgress = 0f
    }

    /**
     * Seeks only when the touch is released, so dragging alone does not move playback.
     */
    private val musicSeekBarListener = object : WaveformSeekBar.SeekListener {
        override fun onStopTrackingTouch(seekBar: WaveformSeekBar) {
            println("onStopTrackingTouch = ${seekBar.progressPercent}")
            viewModel.playback.player?.let {
                // Target position is duration times the fraction; for example, 180000 ms × 0.25
                // gives a seek to 45000 ms.
                it.seekTo((it.durationMs() * seekBar.progressPercent).toLong())
            }
        }

        override fun onStartTrackingTouch(bar: WaveformSeekBar) {
            println("onStartTrackingTouch = ${bar.progressPercent}")

        }

        override fun onProgressChanged(bar: WaveformSeekBar, progress: Float, fromUser: Boolean) {
        }
    }

    var timer: Timer? = null

    /**
     * Loading and Refreshing both show the single loader, and Empty adds no models.
     */
    override fun buildModels() {
        when (musicExplorerViewState) {
            is MusicExplorerViewState.Loading -> buildProgressLoader()
            is MusicExplorerViewState.Refreshing -> buildProgressLoader()
            is MusicExplorerViewState.Content -> {
                buildPlaylistCarousel()
                buildSectionHeader()
                buildSongsList()
            }
            is MusicExplorerViewState.PlaylistDetail -> {
                buildPlaylistDetailHeader()
                buildSongsList()
            }
            is MusicExplorerViewState.Empty -> {
            }
            MusicExplorerViewState.StagedSongs -> {
                buildStagedSongsList()
            }
        }
    }

    private fun buildProgressLoader() {
        ProgressLoaderModel_()
            .id("progress_loader")
            .addTo(this)
    }
    private fun buildPlaylistCarousel() {
        carousel {
            id("playlist_carousel")
            // The carousel index is handed back on click, and playListPickerListener looks up
            // playlists()[index], so the list order must be unchanged when clicked.
            models(viewModel.playlists().mapIndexed { index, playlist ->
                PlaylistCarouselItemModel_()
                    .id(playlist.id)
                    .name(playlist.name)
                    .thumbnailUrl(playlist.thumbnailUrl)
                    .position(index)
                    .onClick { playListPickerListener(it) }
            })
        }
    }
    /**
     * Requires selectedPlaylist to be set in the PlaylistDetail state; each !! throws otherwise.
     */
    private fun buildPlaylistDetailHeader() {
        PlaylistDetailHeaderModel_()
            .id("playlist_detail_header")
            .name(viewModel.selectedPlaylist!!.name)
            .thumbnailUrl(viewModel.selectedPlaylist!!.thumbnailUrl)
            .songCount(viewModel.selectedPlaylist!!.songIds.size)
            .addTo(this)
    }
    private fun buildSectionHeader() {
        SectionHeaderModel_()
            .id("section_songs")
            .title("All Songs")
            .addTo(this)
    }

    /**
     * The scrubber model is added right after the playing song's row, so it appears beneath that
     * row.
     */
    private fun buildSongsList() {
        viewModel.songs().forEachIndexed { index, song ->
            SongRowModel_()
                .id(song.id)
                .title(song.title)
                .artist(song.artist)
                .artwork(song.artwork)
                .genre(song.genre)
                .length(song.length)
                .isPlaying(song.isPlaying)
                .onPlayPauseClick {
                    musicPlayPauseListener(index)
                }
                .onPickClick {
                    musicPickerListener(index)
                }.addTo(this)
            if(song.isPlaying) {
                buildMusicPlaybackScrubber(song)
            }
        }
    }
    /**
     * Staged positions differ from songs() positions, so clicks map back by id; a staged song
     * missing from songs() ignores clicks.
     */
    private fun buildStagedSongsList() {
        viewModel.stagedSongs.forEachIndexed { index, song ->
            SongRowModel_()
                .id(song.id)
                .title(song.title)
                .artist(song.artist)
                .artwork(song.artwork)
                .genre(song.genre)
                .length(song.length)
                .isPlaying(song.isPlaying)
                .onPlayPauseClick {
                    songIndexOf(song)?.let { musicPlayPauseListener(it) }
                }
                .onPickClick {
                    songIndexOf(song)?.let { musicPickerListener(it) }
                }.addTo(this)
        }
    }

    /**
     * indexOfFirst yields -1 when there is no match, and takeIf turns that into null.
     */
    private fun songIndexOf(song: Song): Int? =
        viewModel.songs().indexOfFirst { it.id == song.id }.takeIf { it >= 0 }

    private fun buildMusicPlaybackScrubber(song: Song) {
        PlaybackScrubberModel_()
            .id("music_playback_${song.id}")
            .listener(musicSeekBarListener)
            .color(ColorUtils.defaultColor())
        .paddingDp(ViewUtils.dpToPx(2, context).toInt())
            .progress(playbackProgress)
            .addTo(this)
    }

    /**
     * For example, 125000 ms becomes 125 s, shown as "02:05"; negative parts are clamped to 0.
     */
    private fun getFormattedDuration(duration: Long) = String.format(
        "%02d:%02d",
        ((duration / 1000) / 60).coerceAtLeast(0L),
        ((duration / 1000) % 60).coerceAtLeast(0L)
    )


    /**
     * Overwrites the selected song's length with "position : length" text, for example "00:45 :
     * 03:00", so its row shows elapsed time. A selectedIndex of -1 skips this.
     */
    private fun updateMusicPlaybackProgress(
        progress: Float,
        position: Long,
        length: Long
    ) {
        playbackProgress = progress
        if (viewModel.selectedIndex > -1) {
            val formattedPosition = getFormattedDuration(position)
            val formattedLength = getFormattedDuration(length)
            viewModel.songs()[viewModel.selectedIndex].apply {
                this.length =                "$formattedPosition : $formattedLength"
            }
        }
        requestModelBuild()
    }

    private fun updateProgress() {
        // Timer tasks run on a background thread, so the work is posted to the main looper before
        // it touches the view model or rebuilds models.
        Handler(Looper.getMainLooper()).post {
            viewModel.playback.player?.apply {
                updateMusicPlaybackProgress(
                    positionMs().toFloat() / duration, positionMs(),
                    duration
                )
            }
        }
    }

    // Refreshes the playback scrubber periodically while a song is playing
    override fun onPlayStart() {
        // Cancels any earlier timer so repeated starts do not stack. A cancelled Timer cannot be
        // rescheduled, so a new one is made each time; it first runs at once, then every 400 ms.
        timer?.cancel()
        timer = Timer()
        timer?.scheduleAtFixedRate(object : TimerTask() {
        override fun run() {
            updateProgress()
        }}, 0L, 400L)
    }

    /**
     * The cancelled timer stays referenced until the next onPlayStart replaces it.
     */
    override fun onPlayStop() {
        timer?.cancel()
    }

    /**
     * Each progress callback also refreshes, in addition to the timer ticks.
     */
    override fun onPlayProgress() {
        updateProgress()
    }


}
