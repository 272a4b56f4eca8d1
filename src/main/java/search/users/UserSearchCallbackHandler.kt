/*
 * Handles the result of the first page request: a success with users passes them to the initial
 * paging callback, while a null or empty user list posts EMPTY and an error posts ERROR to the
 * data source's loadState; Loading does nothing.
 */
package search.users

import app.api.Result
import com.cyderen.base.data.models.MasterResponse
import com.cyderen.base.data.models.SearchUserResponse
import com.cyderen.base.data.models.User
import androidx.paging.PageKeyedDataSource as h_2
import state.LoadState

class UserSearchCallbackHandler(
    private val callback: h_2.LoadInitialCallback<Int, User>,
    private val dataSource: UserSearchDataSource,
) : (Result<MasterResponse<SearchUserResponse>>) -> Unit {

    override fun invoke(it: Result<MasterResponse<SearchUserResponse>>) {
        when (it) {
            is Result.Success -> {

                val users = it.data.data?.users

                if (!users.isNullOrEmpty()) {
                    // There is no previous key, and the next key is 2 because the initial load
                    // requests page 1.
                    callback.onResult(users, null, 2)
                } else {
                    dataSource.loadState.postValue(
                        LoadState.EMPTY
                    )
                }

            }
            is Result.Error -> {
                dataSource.loadState.postValue(
                    LoadState.ERROR
                )
            }
            Result.Loading -> {

            }
        }
    }

}
