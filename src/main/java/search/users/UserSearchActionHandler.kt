package search.users

import app.api.Result
import com.cyderen.base.data.models.MasterResponse
import com.cyderen.base.data.models.SearchUserResponse
import com.cyderen.base.data.models.User
import n6.h_2
import state.LoadState

/**
 * Handles results for requests after the first. An empty or missing list reports EMPTY through
 * loadState and nothing reaches the callback.
 */
class UserSearchActionHandler(
    private val params: h_2.f_2<Int>,
    private val callback: h_2.a_2<Int, User>,
    private val dataSource: UserSearchDataSource,
) : (Result<MasterResponse<SearchUserResponse>>) -> Unit {

    override fun invoke(it: Result<MasterResponse<SearchUserResponse>>) {
        when (it) {
            is Result.Success -> {

                val users = it.data.data?.users

                if (!users.isNullOrEmpty()) {
                    // The next key is the requested key plus one, so key 3 yields 4.
                    val page = if (users.isEmpty()) null else params.a + 1
                    callback.a(page, users.toMutableList())
                } else {
                    dataSource.loadState.i(
                        LoadState.EMPTY
                    )
                }

            }
            is Result.Error -> {
                dataSource.loadState.i(
                    LoadState.ERROR
                )
            }
            Result.Loading -> {

            }
        }
    }

}
