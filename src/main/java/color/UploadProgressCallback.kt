package color

/** Told an upload's progress in percent (0 to 100). */
fun interface UploadProgressCallback {
    fun onProgress(percent: Int)
}
