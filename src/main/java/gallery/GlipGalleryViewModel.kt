/*
 * Holds the gallery's merged glip list and turns it into the header and glip rows published
 * through items. Every load path ends in mergeGlips, which rebuilds all rows from scratch.
 * syncAllGlips reads database page 0 and merges it. It then asks fetchFromNetwork for glips
 * updated after the newest one it saw. loaded stays false from the start of syncAllGlips until
 * that network step ends.
 */
package gallery

import android.annotation.SuppressLint
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.api.Result
import app.chat.callbacks.ChatUtils
import app.chat.callbacks.TimestampComparator as TimestampComparator2
import app.pribeno.GalleryRepository
import app.media4.UiUtils.exceptionHandler
import app.prefs.UserPrefs
import app.video.GlipDate
import com.cyderen.base.data.models.Glip
import java.text.SimpleDateFormat
import kotlinx.coroutines.launch
import tv.heyo.app.HeyoApplication
import glip.gg.R

class GlipGalleryViewModel(val repository: GalleryRepository) : ViewModel() {
    val mutableItems = MutableLiveData<List<GalleryItem>>()

    val items: LiveData<List<GalleryItem>> = mutableItems

    /**
     * False while syncAllGlips runs; fetchFromNetwork sets it true on success, on failure or when
     * no user id is stored.
     */
    val loaded = MutableLiveData(false)

    /**
     * Non-deleted glips, newest first; only mergeGlips changes it.
     */
    private val glips = mutableListOf<Glip>()

    @SuppressLint("SimpleDateFormat")
    companion object {
        // A new glip replaces a held one with the same id. isPlaceHolder is true only for database
        // page loads and blanks header counts. Within this class every call runs in a
        // viewModelScope coroutine.
        fun mergeGlips(viewModel: GlipGalleryViewModel, newGlips: List<Glip>, isPlaceHolder: Boolean) {
            // Put all the glips in a map, replacing any existing entries.
            val allGlips = hashMapOf<String, Glip>()

            for (glip in viewModel.glips) {
                allGlips[glip.id] = glip
            }

            for (glip in newGlips) {
                allGlips[glip.id] = glip
            }

            // Reload from the map into the list, sorting by timestamp (descending) and removing
            // deleted glips.
            viewModel.glips.clear()
            // Deleted glips are dropped from the list but stay in allGlips. Holding glip a and
            // receiving a deleted copy of a removes a from the rows and passes it to deleteGlips.
            viewModel.glips.addAll(allGlips.values.sortedWith(TimestampComparator()).filter { !it.deleted })
            var items: List<GalleryItem>
            // An alias, not a copy, so createTreeMap reads the merged, sorted list.
            val glipsSnapshot = viewModel.glips

            // Groups the glips by month, each group preceded by a header item
            val createTreeMap = fun(): MutableList<GalleryItem> {
                ChatUtils.run {
                    // mutableMapOf and mutableSetOf keep insertion order, so months come newest
                    // first and each month's glips stay newest first.
                    val treeMap = mutableMapOf<String, MutableSet<Glip>>()
                    for (u in glipsSnapshot) {
                        val dateOfMessage = formatMonthYear(u.timestamp)
                        if (treeMap.containsKey(dateOfMessage)) {
                            treeMap[dateOfMessage]?.add(u)
                        } else {
                            val value = mutableSetOf<Glip>()
                            value.add(u)
                            treeMap[dateOfMessage] = value
                        }
                    }
                    val items = mutableListOf<GalleryItem>()
                    for (m in treeMap.keys) {
                        val day = treeMap[m]?.size ?: 0
                        // The key is parsed with the pattern MMMM yyyy and reformatted as the
                        // month alone; parse throws if the key does not fit that pattern.
                        val sdf = SimpleDateFormat("MMMM yyyy")
                        val dt = sdf.parse(m)
                        val sdf1 = SimpleDateFormat("MMMM")
                        val mon = sdf1.format(dt!!)
                        // Month headers count that month's glips and carry a dateInLong of 0.
                        items.add(GalleryItem.HeaderItem(
                            GlipDate(
                                title = mon,
                                dateInString = m,
                                dateInLong = 0), day))
                        val tt = treeMap[m]!!
                        for (t in tt) {
                            items.add(GalleryItem.GlipItem(t))
                        }
                    }
                    return items
                }
            }

            if (viewModel.glips.isEmpty()) {
                items = listOf()
            } else {
                // Five or fewer glips skip month grouping: three glips give a highlights header
                // with count 3, then three glip rows, all selected.
                if (viewModel.glips.size  <= 5) {
                    //header
                    val items1 = mutableListOf<GalleryItem>()
                    //carousel
                    val t = viewModel.glips
                        .toMutableList()
                        .map { GalleryItem.GlipItem(it) }
                        .apply { forEach { it.selected = true } }
                    items1.addAll(t)
                    items1.add(0, GalleryItem.HeaderItem(
                        header = GlipDate(
                            title =  HeyoApplication.getInstance().getString(R.string.highlights),
                            dateInString = ChatUtils.formatMonthYear(System.currentTimeMillis()),
                            dateInLong = System.currentTimeMillis()
                        ), count = viewModel.glips.size
                    ))
                    items = items1
                }else{
                    val treeItems = createTreeMap()

                    //carousel
                    val moments = treeItems.filterIsInstance<GalleryItem.GlipItem>()
                    // Up to five glip rows, taken in TimestampComparator2's order, form the
                    // carousel.
                    val carousalGlips = moments
                        .sortedWith(TimestampComparator2())
                        .take(5)
                    if (carousalGlips.isNotEmpty()) {
                        // The carousel is reversed and each row moved to index 0, so c1 to c5 end
                        // up first in c1 to c5 order. remove drops the row from its month group
                        // first.
                        carousalGlips.reversed().forEach {
                            treeItems.remove(it)
                            treeItems.add(0, it)
                            it.selected = true
                        }
                        //header
                        treeItems.add(0, GalleryItem.HeaderItem(
                            header = GlipDate(
                                title =  HeyoApplication.getInstance().getString(R.string.recent_glips),
                                dateInString = ChatUtils.formatMonthYear(System.currentTimeMillis()),
                                dateInLong = System.currentTimeMillis()
                            ), count = carousalGlips.size
                        ))
                    }

                    //mark glips without an http url selected
                    try {
                        // An exception stops this loop and is only printed; rows marked before it
                        // stay selected.
                        for (featuredGlip in treeItems.filterIsInstance<GalleryItem.GlipItem>()) {
                            if (!featuredGlip.glip.url.startsWith("http")) {
                                featuredGlip.selected = true
                            }
                        }
                    } catch (ignore: Exception) {
                        ignore.printStackTrace()
                    }
                    items = treeItems
                }
            }

            // Every header, including the recent or highlights one, then shows -1 as its count.
            if (isPlaceHolder) {
                for (item in items.filterIsInstance<GalleryItem.HeaderItem>()) {
                    item.count = -1
                }
            }
            viewModel.mutableItems.value = items

            // Delete from the database in the background
            viewModel.viewModelScope.launch(exceptionHandler) {
                // Deleted glips can only come from newGlips, since the held list never keeps them.
                viewModel.repository.deleteGlips(ArrayList(allGlips.values.filter { it.deleted }))
            }

        }
    }

    /**
     * Same steps as FetchInitialGlipsCoroutine, launched here.
     */
    fun fetchInitialGlips(page: Int) {
        viewModelScope.launch(exceptionHandler) {
            val result = repository.getGlipsFromDB(page)
            if (result is Result.Success) {
                mergeGlips(this@GlipGalleryViewModel, result.data, true)
            }
        }
    }

    fun fetchFromNetwork(page: Int, updatedAfter: String?) {
        // Without a stored user id no network call is made.
        if (UserPrefs.getUserId().isEmpty()) {
            loaded.value = true
            return
        }
        viewModelScope.launch(exceptionHandler) {
            val result = repository.saveGlipLocally(
                userId = UserPrefs.getUserId(),
                updatedAfter = updatedAfter,
                page = page)
            if (result is Result.Success) {
                // An empty batch leaves the rows as they are.
                if (result.data.isNotEmpty()) {
                    mergeGlips(this@GlipGalleryViewModel, result.data, false)
                }
                loaded.value = true
            } else {
                loaded.value = true
            }
        }
    }

    fun deleteLocalGlips() {
        viewModelScope.launch(exceptionHandler) {
            repository.deleteLocalGlips()
            // A glip was deleted; reload everything from scratch
            syncAllGlips()
        }
    }

    fun syncDeletedGlips() {
        viewModelScope.launch(exceptionHandler) {
            // Reloads only when the repository reports a deleted local glip.
            val atleastOneDeleted = repository.syncDeletedLocalGlips()
            if (atleastOneDeleted) {
                // Reload everything from scratch
                syncAllGlips()
            }
        }
    }

    fun syncAllGlips() {
        loaded.value = false
        viewModelScope.launch(exceptionHandler) {
            // First fetch from the local DB
            val result = repository.getGlipsFromDB(0)
            if (result is Result.Success) {
                mergeGlips(this@GlipGalleryViewModel, result.data, false)
                // Then fetch from the network, after the most recently updated glip
                var updatedAfter: String? = null
                try {
                    // UpdatedAtComparator puts the latest updatedAt first. On an empty batch
                    // first() throws and updatedAfter stays null, so the network fetch has no
                    // cutoff.
                    updatedAfter = result.data.sortedWith(UpdatedAtComparator()).first().updatedAt
                } catch (e: Exception) {
                }
                fetchFromNetwork(-1, updatedAfter)
            } else {
                // A failed database read also fetches from the network, without a cutoff.
                fetchFromNetwork(-1, null)
            }
        }
    }

}
