/*
 * Implements the download contract by running each fetch on the IO dispatcher and turning any
 * caught exception into a null or false result. Images are decoded through Glide and saved as
 * JPEG, while files and music are streamed to disk from a Retrofit response body. Videos are
 * downloaded into a cache file, then passed to overlayLogo, which builds a quoted command string
 * for MediaUtils to stamp a logo into a second file marked with "ggtv_wm_". If that marked file
 * already exists, the whole video path is skipped.
 */
package app.download

import android.content.Context
import android.net.Uri
import app.fenvero.CacheDownloader
import app.fenvero.MediaSourceType
import app.media.MediaUtils
import app.media.util.SafUriUtils
import app.media4.saveBitmapAsJpeg
import app.media4.saveResponseBody
import api2.RawUrlApi
import com.bumptech.glide.Glide
import java.io.File
import retrofit2.Retrofit.Builder as RetrofitBuilder
import dispatchers.CoroutineDispatcherProvider
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient

class DownloadRepositoryImpl(
    private val downloadService: RawUrlApi,
    private val coroutineDispatcherProvider: CoroutineDispatcherProvider,
    private val context: Context
) : DownloadRepository {

    /**
     * The Boolean is true on every path here; the String is the processed file on success and the
     * unchanged input when the logo is missing, quoting fails or the command exits non-zero.
     */
    private fun overlayLogo(videoUrl: String, logoUrl: String?,  resultFilePath: String): Pair<Boolean, String>{
        if(logoUrl == null){
            return Pair(true, videoUrl)
        }
        return try {
            val safVideoInputUrl = SafUriUtils.toSafReadPathFromString(videoUrl)
            val safLogoInputUrl = SafUriUtils.toSafReadPathFromString(logoUrl)
            val safResultFilePath = SafUriUtils.toSafReadPathFromString(resultFilePath)
            val quotedVideoInput = quoteArgument(safVideoInputUrl.toString()) ?: return Pair(true, videoUrl)
            val quotedLogoInput = quoteArgument(safLogoInputUrl.toString()) ?: return Pair(true, videoUrl)
            val quotedResultFilePath = quoteArgument(safResultFilePath.toString()) ?: return Pair(true, videoUrl)
            // Scales the logo to a seventh of the video height and overlays it at the top-left corner
            val command = buildString {
                append("-i ")
                append(quotedVideoInput)
                append(" -i ")
                append(quotedLogoInput)
                append(" -filter_complex \"[1:v][0:v]scale2ref=w=oh*mdar:h=ih/7[logo][video-out]; [video-out][logo]overlay=10:10\" -map 0:a? -c:a copy ")
                append(quotedResultFilePath)
            }
            val result = MediaUtils.executeCommand(command).returnCode
            if (result.value != 0) Pair(true, videoUrl) else Pair(true, resultFilePath)
        }catch (e: UnsatisfiedLinkError) {
            e.printStackTrace()
            Pair(true, videoUrl)
        }
    }

    /**
     * Wraps the value in double quotes so a path with spaces stays one argument, e.g. /a b.mp4
     * becomes "/a b.mp4"; a value already holding a quote yields null because this quoting cannot
     * escape it.
     */
    private fun quoteArgument(value: String): String? =
        if (value.contains('"')) null else "\"" + value + "\""

    override suspend fun downloadImage(imageUrl: String, fileName: String): Uri? = withContext(coroutineDispatcherProvider.io) {
        try {
            // submit().get() blocks until Glide finishes loading, which is why this runs on the IO
            // dispatcher.
            val bitmap = Glide.with(context).asBitmap().load(imageUrl).submit().get()
            saveBitmapAsJpeg(context, bitmap, fileName)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    override suspend fun downloadFile(url: String, filePath: String?):  String? = withContext(coroutineDispatcherProvider.io) {
        try {
            val retrofit = RetrofitBuilder().apply {
                this.baseUrl(glip.gg.BuildConfig.BASE_URL)
                client(OkHttpClient())
            }.build()
            val service = retrofit.create(RawUrlApi::class.java)
            val responseBody = service.fetchUrl(url)
            val success = saveResponseBody(responseBody, filePath)
            if (success) filePath else null
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    override suspend fun downloadVideo(videoUrl: String, fileExt: MediaSourceType, filePath: String, logoUrl: String?): Pair<Boolean, String> = withContext(coroutineDispatcherProvider.io) {
        try {
            // For example .../ggtv_12.mp4 becomes .../ggtv_wm_12.mp4, the overlay target that is
            // also reused as a cache hit.
            val relativePostProcessedPath = filePath.replace("ggtv_", "ggtv_wm_")
            val postProcessedFilePathFile = File(relativePostProcessedPath)
            if(postProcessedFilePathFile.exists()){
                return@withContext Pair(true, relativePostProcessedPath)
            }
            // The prefix check is case-sensitive; anything not starting with "http" is treated as
            // a local input and goes straight to the overlay without downloading.
            val isTrueUrl = videoUrl.startsWith("http", false)
            if(!isTrueUrl){
                return@withContext overlayLogo(videoUrl, logoUrl, relativePostProcessedPath)
            }
            val success = CacheDownloader.getInstance(context).downloadAndCache(videoUrl, fileExt, File(filePath))
            if(!success) return@withContext Pair(false, filePath)

            // Overlays the freshly downloaded file, not the remote URL.
            overlayLogo(filePath, logoUrl, relativePostProcessedPath)
        } catch (e: Exception) {
            e.printStackTrace()
            Pair(false, filePath)
        }
    }

    /**
     * Uses the injected service, unlike downloadFile; returns filePath only when saveResponseBody
     * reports success.
     */
    override suspend fun downloadMusic(url: String, filePath: String?): String? = withContext(coroutineDispatcherProvider.io) {
        try {
            val responseBody = downloadService.fetchUrl(url)
            val success = saveResponseBody(responseBody, filePath)
            if (success) filePath else null
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }


}
