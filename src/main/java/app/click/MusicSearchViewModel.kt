/*
 * Holds the state of a music search screen. Search results come from SoundTracksDataSourceFactory
 * over the repository, and the lazily built adapter reports taps to MusicSelectListener. A play
 * tap pauses the previous item, makes the tapped item current and posts SEARCH_MUSIC_SELECTED. An
 * add tap stores a SelectedMusic and posts CONFIRM_MUSIC_SELECT with the sound uri. The observer
 * of events reads both.
 */
package app.click

import android.app.Application
import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import api.ApiServices
import app.callbacks.SoundTracksDataSourceFactory
import app.media2.AudioPlayerController
import app.media4.SoundTrackListener
import app.ui.observers.BaseViewModel
import com.cyderen.base.data.models.MusicPlayItem
import com.cyderen.base.data.models.SelectedMusic
import com.cyderen.base.data.models.SoundTracksItem
import com.cyderen.base.data.source.local.AppDatabase
import com.cyderen.base.data.source.local.GalleryDatabase
import app.state.MusicEvent
import repository.DatabaseRepository

class MusicSearchViewModel(application: Application) : BaseViewModel(application) {

    var pendingMusicId: String? = null

    /**
     * The action field of this value is changed in place, and syncSelectedItem copies it onto the
     * matching row.
     */
    val currentPlayItem: MutableLiveData<MusicPlayItem> = MutableLiveData()
    val preferences = AudioPlayerController(application, "MusicExp")

    val searchRepository: DatabaseRepository = DatabaseRepository(
        ApiServices.createCreatorApi(),
        ApiServices.createRawUploadApi(),
        ApiServices.createUrlFetchApi(),
        AppDatabase.AppDatabaseProvider.getInstance(application),
        GalleryDatabase.GalleryDatabaseProvider.getInstance(application)
    )

    var selectedMusic: SelectedMusic? = null

    val events: MutableLiveData<MusicEvent<MusicEventType>> = MutableLiveData()

    /**
     * Only items selected from search are synced. Their action is copied onto the row with the
     * same id, and only that row is redrawn. For example, current id 7 with "action_pause" makes
     * row 7 show the play icon. Calling this also creates the adapter if it does not exist yet.
     */
    fun syncSelectedItem() {
        val selectedItem = currentPlayItem.value
        if (selectedItem?.source == "SEARCH_MUSIC_SELECTED") {
            val items = adapter.currentList
            val soundTracksItem = items?.firstOrNull { it.id == currentPlayItem.value?.id }
            soundTracksItem?.action = currentPlayItem.value?.action
            val position = adapter.currentList?.indexOf(soundTracksItem)
            if (position != null)
                adapter.notifyItemChanged(position)
        }
    }

    inner class MusicSelectListener(private val viewModel: MusicSearchViewModel) : SoundTrackListener<SoundTracksItem> {
        override fun onItemSelected(i: Int, item: SoundTracksItem) {
            // The previous item is marked paused and synced first, so its row switches back to the
            // play icon before it is replaced.
            viewModel.currentPlayItem.value?.action = "action_pause"
            viewModel.syncSelectedItem()
            viewModel.currentPlayItem.setValue(
                MusicPlayItem(item.id, item.soundUri, i, "SEARCH_MUSIC_SELECTED").apply { action = "action_play" }
            )
            // The new item is set to play before it becomes current, so the next selection sees it
            // as the one to pause, and its row is synced to show it playing.
            viewModel.syncSelectedItem()
            // The LiveData itself is posted, not the item, so the observer reads whatever value is
            // current.
            viewModel.events.postValue(MusicEvent(MusicEventType.SEARCH_MUSIC_SELECTED, viewModel.currentPlayItem))
        }

        /**
         * Copies the track's fields into a SelectedMusic with a null path and stores it for later
         * reads, then posts the confirm event with the sound uri.
         */
        override fun onItemClicked(view: View, item: SoundTracksItem) {
            val music = SelectedMusic()
            music.id = item.id
            music.title = item.title
            music.album = item.album
            music.imageUrl = item.picture
            music.artist = item.artist
            music.path = null
            viewModel.selectedMusic = music
            viewModel.events.postValue(MusicEvent(MusicEventType.CONFIRM_MUSIC_SELECT, item.soundUri))
        }
    }

    /**
     * The adapter is built on first access, from the screen or from syncSelectedItem, and gets a
     * listener bound to this view model.
     */
    val adapter: MusicSearchAdapter by lazy { MusicSearchAdapter(application, MusicSelectListener(this)) }

    val searchResults: LiveData<*>

    /**
     * The view model's disposables are passed to the data source factory with the repository.
     */
    val searchPager = SoundTracksDataSourceFactory(searchRepository, disposables)

    /** The paged search results (LiveData of PagedList), built on first use by ModuleSupplier kind 0. */
    val playerController by lazy(ModuleSupplier(this, 0))

    /**
     * Initializers and init blocks run in source order, so searchPager already exists here; moving
     * this block above it would read an unset field.
     */
    init {
        // Follows the loadState of whichever source sourceLiveData currently holds.
        searchResults = searchPager.sourceLiveData.switchMap { it.loadState }
        // Created but never kept
        MediatorLiveData<Any>()
    }
}
