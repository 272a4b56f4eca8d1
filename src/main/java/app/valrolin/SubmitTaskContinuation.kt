/*
 * Submits a task body through the view model's W2E repository and passes the returned flag and
 * message to onResult.
 */
package app.valrolin

import com.cyderen.base.data.models.w2e.TaskRequestBody

class SubmitTaskContinuation(val viewModel: InteractionViewModel, val body: TaskRequestBody, val onResult: (result: Boolean, message: String) -> Unit){
    suspend fun run() {
        val pair = viewModel.w2eRepository.submitTask(body)
        onResult.invoke(pair.first, pair.second)

    }
}
