package app.click

import app.events.Event
import app.logging.AppLogger as AppLog
import app.media4.MediaStoreHelper
import java.util.Date
import okhttp3.ResponseBody

internal suspend fun MusicExplorerViewModel.downloadAudio(audioUrl: String) {
    // Any failure of the request is printed and reported as a DOWNLOAD_FAILED event instead of
    // propagating.
    val response: ResponseBody? = try {
        searchRepository.musicApi.downloadFile(audioUrl)
    } catch (e: kotlin.Exception) {
        e.printStackTrace()
        null
    }
    if (response != null) {
        //download completed create file path
        val filePath = MediaStoreHelper.buildAudioPath(appContext(), "download", Date().time.toString(), ".mp3")
        val success = MediaStoreHelper.saveResponseBody(response, filePath)
        AppLog.log("file download was a success? $success")
        selectedMusic?.setPath(filePath)
        events.i(Event(MusicEventType.DOWNLOAD_COMPLETED, selectedMusic))
    } else {
        events.i(Event(MusicEventType.DOWNLOAD_FAILED, null))
    }
}
