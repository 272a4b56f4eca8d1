/*
 * Builds a new FavoriteDataSource each time the paging library calls create, passing on the type,
 * user id, repository and disposable container. Each new source is also posted to a private
 * LiveData.
 */
package app.ui.callbacks2

import androidx.lifecycle.MutableLiveData
import avatar.repository.UserDataSource
import com.cyderen.base.data.models.FavoriteItem
import androidx.paging.DataSource as e_2
import io.reactivex.rxjava3.disposables.CompositeDisposable

//region ------- PAGING LIB -----------
class FavoriteDataSourceFactory(
    private val type: String,
    private val userId: String,
    val userRepository: UserDataSource,
    private val dataSource: CompositeDisposable
) : e_2.Factory<Int, FavoriteItem>() {

    private val sourceLiveData = MutableLiveData<FavoriteDataSource>()
    override fun create(): e_2<Int, FavoriteItem> {
        val favoriteDataSource = FavoriteDataSource(type, userId, userRepository, dataSource)
        // postValue sets the value asynchronously, so it may briefly lag the returned source.
        sourceLiveData.postValue(favoriteDataSource)
        return favoriteDataSource
    }
}
//endregion
