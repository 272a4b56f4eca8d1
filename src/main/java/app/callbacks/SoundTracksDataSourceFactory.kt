package app.callbacks

import androidx.lifecycle.MutableLiveData
import com.cyderen.base.data.models.SoundTracksItem
import repository.DatabaseRepository

class SoundTracksDataSourceFactory(
    val repository: DatabaseRepository,
    val compositeDisposable: zx.a_2
): n6.e_2.a_2<Int, SoundTracksItem>() {
    val sourceLiveData = MutableLiveData<SoundTracksPageSource>()
    /**
     * Read only when a source is built, so changing it affects sources built after the change, not
     * the current one.
     */
    var query = ""

    // Builds a fresh page source for the current query and publishes it.
    override fun a(): n6.e_2<Int, SoundTracksItem> {
        val source = SoundTracksPageSource(query, repository, compositeDisposable)
        sourceLiveData.i(source)
        return source
    }
}
