/*
 * Fetches an audio URL through the music API, saves the body to a new path built from "download",
 * the current time in milliseconds and ".mp3", and reports the result on events. A thrown fetch or
 * a failed save posts DOWNLOAD_FAILED with null.
 */
package app.click

import android.app.Application
import app.state.MusicEvent
import app.logging.AppLogger as AppLog
import app.media4.buildAudioPath
import app.media4.saveResponseBody
import java.util.Date
import okhttp3.ResponseBody

internal suspend fun MusicSearchViewModel.downloadAudio(audioUrl: String) {
    val response: ResponseBody? = try {
        searchRepository.musicApi.fetchUrl(audioUrl)
    } catch (e: kotlin.Exception) {
        e.printStackTrace()
        null
    }
    if (response != null) {
        //download completed create file path
        val filePath = buildAudioPath(getApplication<Application>(), "download", Date().time.toString(), ".mp3")
        val success = saveResponseBody(response, filePath)
        AppLog.log("file download was a success? $success")
        if (success) {
            // When selectedMusic is null, the safe call skips the assignment and the completed
            // event carries null.
            selectedMusic?.path = filePath
            events.postValue(MusicEvent(MusicEventType.DOWNLOAD_COMPLETED, selectedMusic))
        } else {
            events.postValue(MusicEvent(MusicEventType.DOWNLOAD_FAILED, null))
        }
    } else {
        events.postValue(MusicEvent(MusicEventType.DOWNLOAD_FAILED, null))
    }
}
