// Part of the app's backend stand-in (stubs/server; see Server.kt): the media it hands out (videos, thumbnails,
// avatars) are files it serves itself from the folder the setting glip.server.media_dir names (a folder in the
// temp folder by default): uploads it received (PUT to an upload URL), and for the seed a few seconds of video and
// a still made with Debian's ffmpeg (-Dffmpeg.path) at first start. Plain placeholders: a solid colour per name.
package server

import java.io.File

class Media(val dir: File) {

    /** Makes each seed file [names] lacks in the folder: .mp4 a 3 s clip with a tone, .jpg/.png/.webp a still. */
    fun makeSeedFiles(names: Collection<String>) {
        dir.mkdirs()
        val ffmpeg = System.getProperty("ffmpeg.path", "ffmpeg")
        for (name in names) {
            val file = File(dir, name)
            if (file.exists()) continue
            val colour = "0x%06x".format(name.hashCode() and 0x7f7f7f or 0x202020)
            val input = listOf("-f", "lavfi", "-i", "color=c=$colour:s=360x640:d=3:r=25")
            val args = if (name.endsWith(".mp4")) {
                input + listOf("-f", "lavfi", "-i", "sine=frequency=440:duration=3", "-shortest", "-c:v", "libx264",
                    "-preset", "ultrafast", "-pix_fmt", "yuv420p", "-c:a", "aac", "-movflags", "+faststart")
            } else {
                input + listOf("-frames:v", "1")
            }
            // Made under a passing name, then moved: another run sharing the folder never reads half a file.
            val part = File(dir, ".part-${java.util.UUID.randomUUID()}-$name")
            val process = ProcessBuilder(listOf(ffmpeg, "-y", "-loglevel", "error") + args + part.path)
                .redirectErrorStream(true).start()
            val log = process.inputStream.readBytes().decodeToString()
            if (process.waitFor() != 0 || !part.renameTo(file)) System.err.println("server: ffmpeg could not make $name: $log")
            part.delete()
        }
    }

    /** A still of the clip [video]'s first frame (a plain one when ffmpeg can't read it); its file name. */
    fun thumbnail(video: String): String {
        val name = video.substringBeforeLast('.') + "-thumb.jpg"
        val ffmpeg = System.getProperty("ffmpeg.path", "ffmpeg")
        val process = ProcessBuilder(ffmpeg, "-y", "-loglevel", "error", "-i", File(dir, video).path, "-frames:v", "1", File(dir, name).path)
            .redirectErrorStream(true).start()
        process.inputStream.readBytes()
        if (process.waitFor() != 0) makeSeedFiles(listOf(name))
        return name
    }

    /** The URL this server serves the stored file [name] at; a value that is a URL already stays. */
    fun url(call: Call, name: String?): String = when {
        name.isNullOrEmpty() -> ""
        name.contains("://") -> name
        else -> "${call.root}/media/$name"
    }

    /** A new file name for an upload of [fileName] (kept unique, extension kept). */
    fun newName(store: Store, fileName: String?): String =
        store.newId() + "-" + (fileName ?: "upload").substringAfterLast('/').replace(Regex("[^A-Za-z0-9._-]"), "_")

    fun register(router: Router) {
        router.get("media/{name}") { call ->
            val file = File(dir, call.params.getValue("name"))
            if (!file.isFile || file.parentFile != dir) throw Refused(404, "No such file")
            val bytes = file.readBytes()
            // A player asks for a part ("Range: bytes=from-to"): that part, as 206.
            val range = Regex("""bytes=(\d+)-(\d*)""").find(call.exchange.requestHeaders.getFirst("Range").orEmpty())
            val from = range?.groupValues?.get(1)?.toLongOrNull()
            if (from == null || from >= bytes.size) {
                Reply(200, contentType(file.name), bytes, mapOf("Accept-Ranges" to "bytes"))
            } else {
                val to = (range.groupValues[2].toLongOrNull() ?: (bytes.size - 1L)).coerceAtMost(bytes.size - 1L)
                Reply(206, contentType(file.name), bytes.copyOfRange(from.toInt(), to.toInt() + 1),
                    mapOf("Accept-Ranges" to "bytes", "Content-Range" to "bytes $from-$to/${bytes.size}"))
            }
        }
        // The upload URLs handed out (profile pictures, clips, media) take the file with a PUT.
        router.put("media/{name}") { call ->
            val file = File(dir, call.params.getValue("name"))
            if (file.parentFile != dir) throw Refused(400, "Bad file name")
            file.writeBytes(call.bytes)
            Reply(200, "application/json", ByteArray(0))
        }
    }

    private fun contentType(name: String) = when (name.substringAfterLast('.').lowercase()) {
        "mp4" -> "video/mp4"
        "jpg", "jpeg" -> "image/jpeg"
        "png" -> "image/png"
        "webp" -> "image/webp"
        "gif" -> "image/gif"
        "mp3" -> "audio/mpeg"
        "aac", "m4a" -> "audio/mp4"
        else -> "application/octet-stream"
    }
}
