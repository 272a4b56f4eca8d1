// Stand-in for Android Upload Service 4.x's request observers (net.gotev:uploadservice), not the library:
// they hear of this process's uploads while their lifecycle is started (RequestObserver) or always (GlobalRequestObserver).
package net.gotev.uploadservice.observer.request

import android.app.Application
import android.content.Context
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import net.gotev.uploadservice.UploadService
import net.gotev.uploadservice.data.UploadInfo
import net.gotev.uploadservice.network.ServerResponse

interface RequestObserverDelegate {
    fun onProgress(context: Context, uploadInfo: UploadInfo)
    fun onSuccess(context: Context, uploadInfo: UploadInfo, serverResponse: ServerResponse)
    fun onError(context: Context, uploadInfo: UploadInfo, exception: Throwable)
    fun onCompleted(context: Context, uploadInfo: UploadInfo)
    fun onCompletedWhileNotObserving()
}

/**
 * Events come straight from UploadService's observer list rather than the broadcasts the library
 * receives, so context goes unused, and only a filter result of exactly true accepts an event.
 */
open class RequestObserver @JvmOverloads constructor(
    context: Context,
    lifecycleOwner: LifecycleOwner,
    private val delegate: RequestObserverDelegate,
    private val shouldAcceptEventsFrom: (UploadInfo) -> Any? = { true },
) : DefaultLifecycleObserver {
    private val entry = delegate to shouldAcceptEventsFrom

    init {
        lifecycleOwner.lifecycle.addObserver(this)
    }

    override fun onResume(owner: LifecycleOwner) {
        if (UploadService.observers.none { it === entry }) UploadService.observers.add(entry)
    }

    override fun onPause(owner: LifecycleOwner) {
        UploadService.observers.remove(entry)
    }
}

class GlobalRequestObserver @JvmOverloads constructor(
    application: Application,
    delegate: RequestObserverDelegate,
    shouldAcceptEventsFrom: (UploadInfo) -> Any? = { true },
) {
    init {
        UploadService.observers.add(delegate to shouldAcceptEventsFrom)
    }
}
