package app.ui.callbacks2

import androidx.lifecycle.MutableLiveData
import avatar.repository.UserDataSource
import com.cyderen.base.data.models.FavoriteItem
import n6.e_2

//region ------- PAGING LIB -----------
class FavoriteDataSourceFactory(
    private val type: String,
    private val userId: String,
    val userRepository: UserDataSource,
    private val dataSource: zx.a_2
) : e_2.a_2<Int, FavoriteItem>() {

    private val sourceLiveData = MutableLiveData<FavoriteDataSource>()
    /**
     * Every call builds a fresh FavoriteDataSource from the same constructor arguments. The latest
     * one is handed to sourceLiveData so observers always reach the current source.
     */
    override fun a(): e_2<Int, FavoriteItem> {
        val favoriteDataSource = FavoriteDataSource(type, userId, userRepository, dataSource)
        sourceLiveData.i(favoriteDataSource)
        return favoriteDataSource
    }
}
//endregion
