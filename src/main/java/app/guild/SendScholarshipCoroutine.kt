/*
 * Submits a scholarship request through the repository and sets the send result to true only for a
 * Success result and to false for anything else. It sets value directly, which LiveData allows
 * only on the main thread.
 */
package app.guild

import app.api.Result
import com.cyderen.base.data.models.ScholarshipRequest

suspend fun GuildViewModel.sendScholarship(applyScholarship: ScholarshipRequest) {
    val result = repository.applyForScholarship(applyScholarship)

    if(result is Result.Error<*>){
        mutableSendResult.value = false
    } else if (result is Result.Success<*>){
        mutableSendResult.value = true
    } else {
        mutableSendResult.value = false
    }
}
