/*
 * Supplies Paging with a new sound track page source each time one is requested, built from the
 * current query, the repository and the shared disposable container. Each created source is also
 * posted to sourceLiveData, so observers can reach the current source and its loadState.
 */
package app.callbacks

import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource
import io.reactivex.rxjava3.disposables.CompositeDisposable
import com.cyderen.base.data.models.SoundTracksItem
import repository.DatabaseRepository

class SoundTracksDataSourceFactory(
    val repository: DatabaseRepository,
    val compositeDisposable: CompositeDisposable
): DataSource.Factory<Int, SoundTracksItem>() {
    val sourceLiveData = MutableLiveData<SoundTracksPageSource>()
    /**
     * Read on each create call, so a change affects only sources created afterwards.
     */
    var query = ""

    // Builds a fresh page source for the current query and publishes it.
    override fun create(): DataSource<Int, SoundTracksItem> {
        val source = SoundTracksPageSource(query, repository, compositeDisposable)
        sourceLiveData.postValue(source)
        return source
    }
}
