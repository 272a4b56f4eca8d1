// Stand-in for Fetch2's OkHttp downloader (com.tonyodev.fetch2:fetch2okhttp, not served here), not the library:
// holds the OkHttpClient that Fetch fetches with.
package com.tonyodev.fetch2okhttp

import com.tonyodev.fetch2core.Downloader
import okhttp3.OkHttpClient

open class OkHttpDownloader @JvmOverloads constructor(
    okHttpClient: OkHttpClient? = null,
    val fileDownloaderType: Downloader.FileDownloaderType = Downloader.FileDownloaderType.SEQUENTIAL,
) : Downloader {
    val client: OkHttpClient = okHttpClient ?: OkHttpClient()
}
