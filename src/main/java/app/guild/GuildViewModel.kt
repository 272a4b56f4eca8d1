/*
 * A ViewModel holding the user data repository and the result of a scholarship send.
 */
package app.guild

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import avatar.repository.UserDataSource

class GuildViewModel(
    val repository: UserDataSource
) : ViewModel() {

    val mutableSendResult = MutableLiveData<Boolean>()
    /**
     * Read-only view of the same object as mutableSendResult, so observers see every value written
     * there.
     */
    val sendResult: LiveData<Boolean> = mutableSendResult

}
