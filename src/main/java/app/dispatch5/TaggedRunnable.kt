package app.dispatch5

import android.content.Context
import android.content.Intent
import android.util.LongSparseArray
import androidx.camera.core.impl.x0_2
import assertions.Assert
import camera.SurfaceRequest
import com.cyderen.base.data.models.w2e.TaskData
import com.cyderen.base.data.models.w2e.TaskRequestBody
import completer.FutureAdapter
import completer.FutureChecks
import datasource.DataSource
import local.TargetReleaser
import org.webrtc.VideoFrame
import org.webrtc.VideoSource
import payloads.DataHolder
import preview.PreviewUpdater
import release.ReleaseTask
import rpc.Status
import scheduling.SerialRunner
import sync.EventManager
import sync.QueryListener
import sync.QueryView
import sync.SyncClient
import translation.TranslationSession
import tv.heyo.app.feature.chat.withArgs
import tv.heyo.app.feature.w2e.ui.EnterReferralCodeDialog
import tv.heyo.app.feature.w2e.ui.L2EVideoQuizActivity
import tv.heyo.app.feature.w2e.ui.W2EVideoTaskFragment
import tv.heyo.app.ui.MainActivity
import tv.heyo.app.ui.custom.ShareVideoFragment
import app.rewards.TaskKind
import w2ecallbacks.TaskResultHandler

/**
 * Runs one fixed action chosen by tag. It casts first and second to the types that action expects,
 * and a wrong type throws ClassCastException.
 */
class TaggedRunnable(val tag: Int, val first: Any?, val second: Any?) : Runnable {
    override fun run() {
        val first = this.first
        val second = this.second
        when (tag) {
            0 -> {
                val self = first as x0_2.c_2
                val error = x0_2.e_2.SESSION_ERROR_SURFACE_NEEDS_RESET
                self.a()
            }

            1 -> {
                val self = first as ReleaseTask
                val completer = second as FutureAdapter.Completer
                self.finish(completer)
            }

            2 -> {
                val self = first as SurfaceRequest.TransformationInfoListener
                val value = second as SurfaceRequest.TransformationInfo
                (self as PreviewUpdater).applyTransformationInfo(value)
            }

            3 -> {
                val self = first as TranslationSession
                val value = second as LongSparseArray<String?>
                TranslationSession.ResponseHandler.handleResponses(self, value)
            }

            4 -> {
                FutureChecks.verify(first)
                // This callback has no receiver, so it always fails here
                throw NullPointerException()
            }

            5 -> {
                val self = first as DataSource.Listener
                val value = second as DataHolder
                self.onData(value.value)
            }

            6 -> {
                val self = first as SyncClient
                val value = second as QueryListener
                val tree = self.eventManager
                val m = tree.listenersByQuery
                // A query with no entry leaves succeeded false, so nothing below is torn down.
                val conjunction = m[value.query] as EventManager.ListenersInfo?
                var succeeded = false

                run {
                    if (conjunction != null) {
                        val listeners = conjunction.listeners
                        listeners.remove(value)
                        // The query is torn down only when the removed listener was the last one.
                        // Otherwise the remaining listeners keep it active.
                        succeeded = listeners.isEmpty()
                    }
                }
                run {
                    if (succeeded) {
                        m.remove(value.query)
                        val syncEngine = tree.syncEngine
                        syncEngine.checkCallback("stopListening")

                        // Stop listening once the query has no listeners left
                        val c = syncEngine.viewsByQuery
                        val r = c[value.query] as QueryView?
                        Assert.check(r != null, "Trying to stop listening to a query not found")

                        c.remove(value.query)

                        // Remove the query from the queries of its target
                        val b = r!!.targetId
                        // Several queries can share one target, so the target stays alive until
                        // its query list becomes empty.
                        val q = syncEngine.queriesByTarget[b] as MutableList<Any>
                        q.remove(value.query)
                        // The target is released locally, no longer listened to remotely, and
                        // cleaned up with OK status only when no query still uses it.
                        if (q.isEmpty()) {
                            val localStore = syncEngine.localStore
                            val releaseTarget = TargetReleaser(localStore, b)
                            localStore.persistence.runTransaction(releaseTarget, "Release target")
                            syncEngine.remoteStore.stopListening(b)
                            syncEngine.removeAndCleanupTarget(b, Status.OK)
                        }
                    }
                }
            }

            7 -> {
                val self = first as SerialRunner
                val task = second as Runnable
                task.run()
                // The permit is released only after the task returns, so it stays held for the
                // whole run.
                self.semaphore.release()
            }

            8 -> {
                val self = first as VideoSource
                val videoFrame = second as VideoFrame
                VideoSource.b(self, videoFrame)
            }

            9 -> {
                val self = first as EnterReferralCodeDialog
                val referralCode = second as String
                // Referral codes are submitted with retry, marked not completed, and the code is
                // carried as extra info.
                self.viewModel.value.submitTask(
                    TaskRequestBody(
                        jobId = self.args.jobId,
                        task = self.args.taskId,
                        type = TaskKind.DOWNLOAD_TASK.type,
                        taskCompleted = false,
                        extraInfo = referralCode
                    ), retry = true,
                    callback = TaskResultHandler(self, referralCode, 0)
                )
            }

            10 -> {
                val self = first as W2EVideoTaskFragment
                val data = second as TaskData
                // Video task results are sent as completed without retry, using the ids and type
                // from the task data.
                self.viewModel.value.submitTask(
                    TaskRequestBody(
                        jobId = data.jobId,
                        task = data.id,
                        type = data.type,
                        taskCompleted = true
                    ),
                    retry = false,
                    callback = TaskResultHandler(self, data, 1)
                )
            }

            11 -> {
                val activity = first as Context
                val videoInfo = second as L2EVideoQuizActivity.L2ETaskArgs

                // The task arguments travel on the intent for the quiz screen to read.
                val intent = Intent(activity, L2EVideoQuizActivity::class.java).withArgs(videoInfo)
                activity.startActivity(intent)
            }

            12 -> {
                val activity = first as MainActivity
                val intent = second as Intent
                activity.handleDeepLink(intent)
            }

            else -> {
                val fragment = first as ShareVideoFragment
                val selectedItem = second as ShareVideoFragment.ShareItem
            }
        }
    }
}
