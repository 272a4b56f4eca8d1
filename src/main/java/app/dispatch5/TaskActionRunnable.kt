package app.dispatch5

import android.content.Context
import android.graphics.Typeface
import android.widget.ProgressBar
import androidx.recyclerview.widget.RecyclerView
import auth.User
import com.google.firebase.firestore.FirebaseFirestoreException
import com.cyderen.base.data.models.AllowedProfile
import com.cyderen.base.data.models.AllowedProfiles
import app.media.ErrorHandler
import fonts.FontResources
import glip.gg.R
import java.util.Arrays
import local.LocalDocumentsView
import local.QueryEngine
import logging.Logger
import model.DocumentKey
import observers.LifecycleObserverHost
import app.prefs.UserPrefs
import app.chat.callbacks.ProfileItemClickListener
import remote.StreamHeadersHandler
import rpc.Headers
import runnables.CallbackRunnable
import app.belverix.CallbackRunnable2
import sync.FirestoreClient
import tasks.TaskSource
import app.callbacks7.showToast
import tv.heyo.app.creator.creator.FloatingBubbleService
import tv.heyo.app.creator.creator.ScreenRecorder
import tv.heyo.app.feature.chat.SwitchProfileActivity
import tv.heyo.app.ui.BuyPremiumActivity
import app.media3.RecyclerClickBinder
import app.media3.hide
import app.media3.showShortToast

/**
 * caseId picks the action, and target and argument are cast per case. Any caseId not listed is
 * treated as a screen-recorder error to report.
 */
class TaskActionRunnable(val caseId: Int, val target: Any?, val argument: Any?) : Runnable {
    override fun run() {
        when (caseId) {
            0 -> (target as androidx.camera.core.impl.e_2).b(argument as androidx.camera.core.impl.h_2)
            1 -> (target as FontResources.FontCallback).onFontRetrieved(argument as Typeface)
            2 -> {
                val client = target as androidx.room.r_2
                val strings = argument as Array<String>
                val tracker = client.b
                // Observers receive a copy of the table names.
                val tables = Arrays.copyOf(strings, strings.size)
                // The monitor of tracker.k is held for the whole loop, so other code that locks it
                // cannot change the map mid-iteration.
                synchronized(tracker.k) {
                    // Notify every observer except the multi-instance client's own one.
                    for ((observer, wrapper) in tracker.k) {
                        if (observer !is androidx.room.r_2.a) {
                            wrapper.b(tables)
                        }
                    }
                }
            }
            3 -> {
                val client = target as FirestoreClient
                val user = argument as User
                ErrorHandler.check(client.syncEngine != null, "SyncEngine not yet initialized")
                Logger.debug("FirestoreClient", "Credential changed. Current user: %s", user.uid)
                val syncEngine = client.syncEngine
                // This is compared before currentUser is overwritten. Afterwards the two would
                // always match.
                val userChanged = syncEngine.currentUser != user
                syncEngine.currentUser = user
                if (userChanged) {
                    val pendingWritesCallbacks = syncEngine.pendingWritesCallbacks
                    for (entry in pendingWritesCallbacks.entries) {
                        for (callback in entry.value as List<TaskSource>) {
                            // Waiters on pending writes belong to the previous user, so each one
                            // fails with CANCELLED and the map is emptied.
                            callback.setException(
                                FirebaseFirestoreException(
                                    "'waitForPendingWrites' task is cancelled due to User change.",
                                    FirebaseFirestoreException.Code.CANCELLED
                                )
                            )
                        }
                    }
                    pendingWritesCallbacks.clear()
                    val localStore = syncEngine.localStore
                    // The old user's batches must be read before the queue is swapped, or their
                    // keys would be lost from the refresh below.
                    val oldBatches = localStore.mutationQueue.getAllMutationBatches()
                    val persistence = localStore.persistence
                    // The queue is swapped to the new user's and started in a transaction before
                    // its batches are read.
                    localStore.mutationQueue = persistence.getMutationQueue(user)
                    localStore.persistence.runTransaction(CallbackRunnable2(localStore, 8), "Start MutationQueue")
                    val newBatches = localStore.mutationQueue.getAllMutationBatches()
                    val mutationQueue = localStore.mutationQueue
                    val indexManager = persistence.getIndexManager()
                    val remoteDocuments = localStore.remoteDocuments
                    val documentsView = LocalDocumentsView(remoteDocuments, mutationQueue, indexManager)
                    // The query engine gets the same view instance, so both read the new user's
                    // queue.
                    localStore.localDocuments = documentsView
                    (localStore.queryEngine as QueryEngine).localDocumentsView = documentsView
                    // Collect every key touched by the batches of the old and the new user.
                    var changedKeys = DocumentKey.EMPTY_KEY_SET
                    for (batches in listOf(oldBatches, newBatches)) {
                        for (batch in batches) {
                            for (mutation in batch.mutations) changedKeys = changedKeys.insert(mutation.key)
                        }
                    }
                    // Snapshots are re-emitted for every key either user had pending. Views then
                    // drop the old user's writes and show the new user's.
                    syncEngine.emitNewSnapshots(localStore.localDocuments.getDocuments(changedKeys), null)
                }
                val remoteStore = syncEngine.remoteStore
                // Streams restart on every credential change, even for the same user, but only
                // while the network is enabled.
                if (remoteStore.networkEnabled) {
                    Logger.debug("RemoteStore", "Restarting streams for new credential.")
                    remoteStore.restartNetwork()
                }
            }
            4 -> {
                val handler = target as StreamHeadersHandler
                val headers = argument as Headers
                // The headers are not handled here. They are re-queued on the handler's own
                // dispatcher as CallbackRunnable case 8.
                handler.dispatcher.enqueue(CallbackRunnable(8, handler, headers))
            }
            5 -> {
                val host = target as LifecycleObserverHost
                (argument as androidx.lifecycle.l_2).a(host.observer)
            }
            6 -> {
                val switchProfileActivity = target as SwitchProfileActivity
                val allowedProfiles = argument as AllowedProfiles?
                (switchProfileActivity.binding.progressBar as ProgressBar).hide()
                // A null or empty profile list shows a toast and closes the screen. The return
                // skips the adapter setup.
                if (allowedProfiles == null || allowedProfiles.allowedProfiles.isEmpty()) {
                    switchProfileActivity.showToast(switchProfileActivity.getString(R.string.not_allowed_switch_profile), 0)
                    switchProfileActivity.finish()
                    return
                }
                // A single allowed profile equal to the current user leaves nothing to switch to.
                if (allowedProfiles.allowedProfiles.size == 1 && allowedProfiles.allowedProfiles[0].id == UserPrefs.getUserId()) {
                    switchProfileActivity.showToast(switchProfileActivity.getString(R.string.not_allowed_switch_profile), 0)
                    switchProfileActivity.finish()
                    return
                }
                val list: List<AllowedProfile> = allowedProfiles.allowedProfiles
                (switchProfileActivity.binding.rvAllowedProfiles as RecyclerView).setAdapter(SwitchProfileActivity.ProfileAdapter(list))
                val recyclerView = switchProfileActivity.binding.rvAllowedProfiles as RecyclerView
                recyclerView.addOnChildAttachStateChangeListener(RecyclerClickBinder(recyclerView, ProfileItemClickListener(list, switchProfileActivity)))
            }
            7 -> (target as BuyPremiumActivity).showToast(argument as String, 0)
            else -> {
                val errorType = target as ScreenRecorder.ErrorType
                val context = argument as Context
                // Mic errors and game-audio errors each get their own message. Encoder and other
                // errors depend on whether a stream is running.
                val string: String = when (errorType) {
                    ScreenRecorder.ErrorType.MIC_AUDIO_SETUP,
                    ScreenRecorder.ErrorType.START_MIC_AUDIO_RECORDING -> context.getString(R.string.error_setup_mic_recording)
                    ScreenRecorder.ErrorType.GAME_AUDIO_SETUP,
                    ScreenRecorder.ErrorType.START_GAME_AUDIO_RECORDING -> context.getString(R.string.error_setup_internal_audio)
                    ScreenRecorder.ErrorType.VIDEO_ENCODER_SETUP -> if (FloatingBubbleService.isStreaming) context.getString(R.string.error_reduce_resolution) else context.getString(R.string.error_reduce_video_settings)
                    else -> context.getString(if (FloatingBubbleService.isStreaming) R.string.error_starting_stream else R.string.error_starting_recorder)
                }
                context.showShortToast(string)
                return
            }
        }
    }
}
