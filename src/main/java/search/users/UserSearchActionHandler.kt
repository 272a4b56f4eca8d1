/*
 * Turns the result of a follow-up page request into paging output: a success with users passes
 * them to the paging callback with the next page key, while a null or empty user list posts EMPTY
 * and an error posts ERROR to the data source's loadState; Loading does nothing.
 */
package search.users

import app.api.Result
import com.cyderen.base.data.models.MasterResponse
import com.cyderen.base.data.models.SearchUserResponse
import com.cyderen.base.data.models.User
import androidx.paging.PageKeyedDataSource as h_2
import state.LoadState

class UserSearchActionHandler(
    private val params: h_2.LoadParams<Int>,
    private val callback: h_2.LoadCallback<Int, User>,
    private val dataSource: UserSearchDataSource,
) : (Result<MasterResponse<SearchUserResponse>>) -> Unit {

    override fun invoke(it: Result<MasterResponse<SearchUserResponse>>) {
        when (it) {
            is Result.Success -> {

                val users = it.data.data?.users

                if (!users.isNullOrEmpty()) {
                    // The list is non-empty in this branch, so page is always params.key + 1; for
                    // example, key 2 gives next key 3.
                    val page = if (users.isEmpty()) null else params.key + 1
                    callback.onResult(users.toMutableList(), page)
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
