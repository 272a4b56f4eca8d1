/*
 * Defers one of several unrelated actions behind a single Runnable: the constructor stores a case
 * number and two untyped values, and run() casts target and argument to the types that case
 * expects. Any case number without its own branch falls through to the quiz-submission branch,
 * which casts target as W2EMcqTaskFragment. A case paired with values of the wrong types fails
 * only when run() executes, with a ClassCastException.
 */
package app.dispatch5

import android.hardware.camera2.TotalCaptureResult
import android.net.Uri
import app.clicks.McqResultCallback
import com.cyderen.base.data.models.w2e.TaskData
import com.cyderen.base.data.models.w2e.TaskRequestBody
import app.media.ErrorHandler
import java.util.HashSet
import java.util.concurrent.Callable
import logging.Logger
import org.web3j.protocol.core.filters.Filter
import org.web3j.protocol.core.methods.response.EthFilter
import remote.AbstractStream
import remote.StreamState
import rpc.CallStatus
import tasks.TaskSource
import tv.heyo.app.feature.w2e.ui.W2EMcqTaskFragment
import tv.heyo.app.feature.w2e.viewmodel.W2EViewModel

class CallbackActionRunnable(val caseId: Int, val target: Any?, val argument: Any?) : Runnable {
    override fun run() {
        when (caseId) {
            0 -> {
                val resultCallback = target as CaptureCallbacks.ResultCallback
                val totalCaptureResult = argument as TotalCaptureResult
                // Finished listeners go into a separate set because removing them from the set
                // while the for-loop iterates over it would throw ConcurrentModificationException.
                val completed = HashSet<CaptureCallbacks.ResultListener>()
                val listeners = resultCallback.listeners as HashSet<CaptureCallbacks.ResultListener>
                // Listeners that report they are done are removed afterwards.
                for (listener in listeners) {
                    if (listener.onCaptureResult(totalCaptureResult)) completed.add(listener)
                }
                // Example: with three listeners where only the second returns true, the first and
                // third stay registered for the next result.
                if (!completed.isEmpty()) listeners.removeAll(completed)
            }
            1 -> (target as StatePublisher).state.postValue(argument as StateSnapshot)
            2 -> {
                val command = target as Runnable
                val transactionExecutor = argument as androidx.room.g0_2
                // The finally block calls a() on the executor even when command throws, so the
                // exception still propagates, but only after a() has run.
                try {
                    command.run()
                } finally {
                    transactionExecutor.a()
                }
            }
            4 -> {
                val playlistBundle = target as com.google.android.exoplayer2.source.hls.playlist.a_2.a_3
                val uri = argument as Uri
                playlistBundle.i = false
                playlistBundle.b(uri)
            }
            5 -> {
                val observer = target as AbstractStream.StreamObserver
                val status = argument as CallStatus
                val stream = observer.owner
                // An OK status is logged at debug level and any other status as a warning that
                // includes the status. Both messages print the stream's identity hash in hex to
                // tell stream instances apart.
                if (status.isOk()) {
                    Logger.debug(
                        stream.javaClass.getSimpleName(),
                        "(%x) Stream closed.",
                        Integer.valueOf(System.identityHashCode(stream))
                    )
                } else {
                    Logger.warn(
                        stream.javaClass.getSimpleName(),
                        "(%x) Stream closed with status: %s.",
                        Integer.valueOf(System.identityHashCode(stream)), status
                    )
                }
                // The isStarted() check runs before close. close is passed StreamState.Error even
                // when the status is OK.
                ErrorHandler.check(stream.isStarted(), "Can't handle server close on non-started stream!")
                stream.close(StreamState.Error, status)
            }
            6 -> {
                val taskSource = target as TaskSource
                val callable = argument as Callable<*>
                try {
                    // The callable's value goes to setResult. On any Exception the task source
                    // gets setException, and the exception is then rethrown wrapped in
                    // RuntimeException, so the thread running this also sees the failure.
                    taskSource.setResult(callable.call())
                } catch (e: Exception) {
                    taskSource.setException(e)
                    throw RuntimeException(e)
                }
            }
            7 -> Filter.a(target as Filter<*>, argument as EthFilter)
            else -> {
                // This is the default branch. It submits the fragment's option list for the task,
                // using the task's job id, id and type, and passes false and a McqResultCallback
                // bound to the same fragment and task.
                val w2EMcqTaskFragment: W2EMcqTaskFragment = target as W2EMcqTaskFragment
                val taskData: TaskData = argument as TaskData
                (w2EMcqTaskFragment.viewModel.value as W2EViewModel).submitTask(
                    TaskRequestBody(taskData.jobId,
                        taskData.id, taskData.type, w2EMcqTaskFragment.optionList
                    ), false, McqResultCallback(w2EMcqTaskFragment, taskData)
                )
            }
        }
    }
}
