package app.explore.source

import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource
import app.paging.NotificationDataSource
import avatar.repository.UserDataSource
import com.cyderen.base.data.models.NotificationItem
import io.reactivex.rxjava3.disposables.CompositeDisposable

/**
 * Builds the notification pages of [userId]; each new source is published on [sourceLiveData], so
 * its load state can be followed.
 */
class ExploreDataSourceFactory(
    private val userId: String,
    private val repository: UserDataSource,
    private val disposables: CompositeDisposable
) : DataSource.Factory<Int, NotificationItem>() {

    val sourceLiveData = MutableLiveData<NotificationDataSource>()

    override fun create(): DataSource<Int, NotificationItem> {
        val source = NotificationDataSource(userId, repository, disposables)
        sourceLiveData.postValue(source)
        return source
    }
}
