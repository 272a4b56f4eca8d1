/*
 * Declares suspend operations that save images, files, videos and music locally, reporting the
 * saved location, or null or a failure flag.
 */
package app.download

import android.net.Uri
import app.fenvero.MediaSourceType

interface DownloadRepository {
    suspend fun downloadImage(imageUrl: String, savePath: String): Uri?
    suspend fun downloadFile(url: String, filePath: String?): String?
    suspend fun downloadVideo(videoUrl: String, fileExt: MediaSourceType, filePath: String, logoUrl: String?): Pair<Boolean, String>
    suspend fun downloadMusic(url: String, filePath: String?): String?
}
