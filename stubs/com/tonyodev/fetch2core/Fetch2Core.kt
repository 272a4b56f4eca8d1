// Stand-in for Fetch2's core types (com.tonyodev.fetch2:fetch2core, JCenter/JitPack-only, not served here), not the library.
package com.tonyodev.fetch2core

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities

/**
 * Here only the type enum; Fetch's Downloader also declares request-executing methods.
 */
interface Downloader {
    enum class FileDownloaderType { SEQUENTIAL, PARALLEL }
}

enum class Reason {
    NOT_SPECIFIED, DOWNLOAD_ADDED, DOWNLOAD_QUEUED, DOWNLOAD_STARTED, DOWNLOAD_PROGRESS_CHANGED,
    DOWNLOAD_COMPLETED, DOWNLOAD_ERROR, DOWNLOAD_CANCELLED, REPORTING
}

interface FetchObserver<T> {
    fun onChanged(data: T, reason: Reason)
}

fun interface Func<R> {
    fun call(result: R)
}

fun Context.isNetworkAvailable(): Boolean {
    val cm = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager? ?: return false
    val caps = cm.getNetworkCapabilities(cm.activeNetwork ?: return false) ?: return false
    return caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
}
