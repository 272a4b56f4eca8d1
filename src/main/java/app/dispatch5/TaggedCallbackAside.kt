// Branches of TaggedCallback that no caller builds; they need another version's classes. Not compiled
// (tools/excluded.txt). Its methods for other interfaces (CameraX/futures resolver, Crashlytics, web3j, ...), which
// nothing builds, are moved here with the class header that declared them.
package app.dispatch5

import androidx.camera.core.impl.o_2
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import camera.CameraInstance
import com.github.florent37.viewtooltip.ViewTooltip
import com.google.android.gms.internal.firebase_auth_api.k7_2
import com.cyderen.base.data.models.LocalVideoItem
import com.cyderen.base.widget.socialedit.SocialEditText
import completer.FutureAdapter
import crashreports.ReportSender
import crashreports.SessionReport
import futureutils.Futures
import logging.Logger
import mapping.MappingChain
import media.VideoFiles
import org.web3j.protocol.rx.JsonRpc2_0Rx
import outcome.Outcome
import outcome.Workflow
import picker.VideoPicker
import pipeline.Pipeline
import app.prefs.PrefStore
import reactive.ValueMapper
import reactive.ValuePredicate
import reportfiles.ReportFileStore
import reportfiles.SessionFileFilter
import storage.ListenerQueue
import storage.ObservableTask
import storage.TaskRegistry
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import tv.heyo.app.feature.chat.ViewMediaFragment
import tv.heyo.app.feature.glipping.model.MobileGlippingConfigActivity
import tv.heyo.app.feature.web.GGTVWebViewWrapper
import tv.heyo.app.glip.ProfileActivity
import tv.heyo.app.glip.IntentLauncher as ProfileNavigation
import tv.heyo.app.ui.common.CreatorLandingFragment
import tv.heyo.app.wallet.WalletActivity
import unnamed.AnalyticsEvents
import util.LiveDataUtils
import videos.VideoListSource

/**
 * One object serves several listener interfaces and casts target separately in each method. Only
 * attachCompleter and transform read tag to pick a branch; every other method assumes a single
 * target type.
 */
class TaggedCallbackAside(val target: Any?, val tag: Int) : FutureAdapter.Resolver, Continuation<Any?, Any>,
    MappingChain.Step, ListenerQueue.Notifier, ValueMapper, SocialEditText.MentionListener,
    ViewTooltip.ListenerHide, ValuePredicate, PopupMenu.OnMenuItemClickListener, VideoListSource, SwipeRefreshLayout.OnRefreshListener {
    /**
     * Tag 0 stores the completer on a capture session; any other tag shuts the camera repository
     * down. The returned string is a label for the future.
     */
    override fun attachCompleter(completer: FutureAdapter.Completer): Any {
        return when (tag) {
            0 -> {
                val self = target as CaptureSession
                // The check and the store both happen under the session lock. A second release
                // while a completer is still stored fails the check instead of silently replacing
                // it.
                synchronized(self.lock) {
                    LiveDataUtils.checkState(
                        "Release completer expected to be null",
                        self.releaseCompleter == null
                    )
                    self.releaseCompleter = completer
                    "Release[session=${self}]"
                }
            }

            else -> {
                val self = target as CameraInstance
                val repository = self.cameraRepository
                // Under repository.a, an empty b means no cameras to release. The existing pending
                // future d is returned, or an already completed null future when d is null.
                val result = synchronized(repository.a) {
                    if (repository.b.isEmpty()) {
                        repository.d ?: Futures.immediateFuture(null)
                    } else {
                        // Otherwise a pending future is created only if none exists, so repeated
                        // shutdowns share one. The cameras are copied into c and each release gets
                        // a listener built from the repository and that camera; then b is cleared.
                        var pending = repository.d
                        if (pending == null) {
                            pending = FutureAdapter.getFuture(o_2(repository, 0))
                            repository.d = pending
                        }
                        repository.c.addAll(repository.b.values)
                        for (camera in repository.b.values) {
                            camera.release().addListener(IndexedRunnable(3, repository, camera), k7_2.f())
                        }
                        repository.b.clear()
                        pending
                    }
                }
                // Whichever future was chosen, the listener built from this instance and the
                // completer runs on the instance's executor once that future is done.
                result.addListener(
                    IndexedRunnable(2, self, completer), self.executor
                )
                "CameraX shutdownInternal"
            }
        }
    }

    /**
     * A pull-to-refresh on the wallet screen reloads the wrapped web view. If the wrapper has no
     * web view, nothing happens.
     */
    override fun onRefresh() {
        val activity = target as WalletActivity
        val webViewWrapper = activity.binding.webViewContainer as GGTVWebViewWrapper
        webViewWrapper.webView?.reload()
    }

    override fun loadLocalVideos(result: VideoPicker.Callback) {
        val fragment = target as CreatorLandingFragment
        // Each local path becomes one item that gets the same path for both of its fields.
        val paths = VideoFiles.getLocalVideoPaths(fragment.requireContext())
        result.onResult(paths.map { LocalVideoItem(it, it) })
    }

    override fun notifyComplete(
        sync: Any,
        result: ObservableTask.Snapshot
    ) {
        val self = target as ObservableTask

        // The task is unregistered before the listener is called with the task itself. The
        // snapshot argument is not read.
        val sync1 = sync as OnCompleteListener<Any?>
        TaskRegistry.instance.unregister(self)
        sync1.onComplete(self)
    }

    override fun onMentionSelected(
        sender: SocialEditText,
        text: CharSequence
    ) {
        val fragment = target as ViewMediaFragment
        // The tapped text is trimmed and compared with each mention's name. When the message has
        // no mentions, the user stays null and no profile opens.
        val seletectedUser = if (!fragment.message!!.mentions.isNullOrEmpty()) {
            val user = fragment.message!!.mentions!!
                .first { it.name == text.toString().trim() }
            user
        } else {
            null
        }

        seletectedUser?.let {
            val userId = it.uid
            // The profile opens with the source tag "user_tag".
            ProfileNavigation.openProfile(
                fragment.requireContext(),
                ProfileActivity.ProfileArgs(userId, "user_tag")
            )
        }
    }


    override fun onHide(view: android.view.View) {
        val self = target as MobileGlippingConfigActivity
        // Stores the flag that the overlay tooltip has been shown, then drops the activity's
        // reference to the hidden tooltip.
        PrefStore.put(true, "overlay_permission_tooltip_shown")
        self.overlayTooltip = null
    }

    /**
     * The target must be a function whose result is a Boolean; any other result makes the cast
     * throw ClassCastException.
     */
    override fun test(t: Any?): Boolean {
        @Suppress("UNCHECKED_CAST")
        val self = target as (Any?) -> Any?
        return self(t) as Boolean
    }

    override fun then(task: Task<Any?>): Any {
        val self = target as ReportSender
        val logger = Logger.instance
        var succeeded = false
        // On success this logs the session id and deletes that session's files from the three
        // report directories, and only then returns true. On failure it logs the task's exception
        // and returns false.
        if (task.isSuccessful()) {
            val report = task.getResult() as SessionReport
            logger.debug("Crashlytics report successfully enqueued to DataTransport: " + report.getSessionId(), null)
            val sessionId = report.getSessionId()
            val fileStore = self.fileStore
            val filter = SessionFileFilter(sessionId)
            // Each directory listing is filtered by the session id, and the three lists are merged
            // into one.
            val files = ReportFileStore.combine(
                ReportFileStore.listFiles(fileStore.reportsDir, filter),
                ReportFileStore.listFiles(fileStore.priorityReportsDir, filter),
                ReportFileStore.listFiles(fileStore.nativeReportsDir, filter)
            )
            succeeded = true
            for (file in files) {
                file.delete()
            }
        } else {
            logger.warn("Crashlytics report could not be enqueued to DataTransport", task.getException())
        }
        return succeeded
    }

    override fun transform(input: Any?): Any {
        return when (tag) {
            // Tag 5 expects a Submit event and runs its request through the handler's processor. A
            // result is wrapped in Success; any Throwable becomes a Failure instead of
            // propagating.
            5 -> {
                val self = target as Pipeline.Handler
                val event = input as Workflow.Event
                val request = (event as Workflow.Event.Submit).request
                try {
                    Outcome.Success(self.processor.process(request))
                } catch (e: Throwable) {
                    Outcome.Failure(e)
                }
            }

            else -> JsonRpc2_0Rx.e(target as JsonRpc2_0Rx, input as String)
        }
    }
}
