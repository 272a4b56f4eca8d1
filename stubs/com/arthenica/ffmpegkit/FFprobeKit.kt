// Stand-in for FFprobeKit (com.arthenica:ffmpeg-kit, retired, not served here), not the library: getMediaInformation
// runs this machine's `ffprobe` (on PATH, or at the system property ffprobe.path) with JSON output and reads the
// format's duration and each stream's properties from it. A missing binary or unreadable file gives no streams and
// duration "0".
package com.arthenica.ffmpegkit

import org.json.JSONObject

/** A stream of the probed file; allProperties holds ffprobe's fields for it (width, height, codec_name ...). */
class StreamInformation(val allProperties: JSONObject?)

/** The probed file: its duration in seconds (as ffprobe prints it) and its streams. */
class MediaInformation(val duration: String, val streams: List<StreamInformation>)

class MediaInformationSession(val mediaInformation: MediaInformation)

object FFprobeKit {
    @JvmStatic
    fun getMediaInformation(path: String): MediaInformationSession {
        val binary = System.getProperty("ffprobe.path") ?: "ffprobe"
        val json = try {
            val process = ProcessBuilder(binary, "-v", "quiet", "-print_format", "json", "-show_format", "-show_streams", path)
                .redirectErrorStream(false).start()
            val text = process.inputStream.bufferedReader().readText()
            process.waitFor()
            JSONObject(text.ifBlank { "{}" })
        } catch (e: Exception) {
            JSONObject()
        }
        val streamsJson = json.optJSONArray("streams")
        val streams = (0 until (streamsJson?.length() ?: 0)).map { StreamInformation(streamsJson!!.optJSONObject(it)) }
        val duration = json.optJSONObject("format")?.optString("duration", "0") ?: "0"
        return MediaInformationSession(MediaInformation(duration, streams))
    }
}
