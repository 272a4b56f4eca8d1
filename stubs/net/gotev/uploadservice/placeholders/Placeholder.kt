// Stand-in for Android Upload Service 4.x's notification placeholders (net.gotev:uploadservice), not the library.
package net.gotev.uploadservice.placeholders

import net.gotev.uploadservice.data.UploadInfo

enum class Placeholder(val value: String) {
    ElapsedTime("[[ELAPSED_TIME]]"),
    UploadRate("[[UPLOAD_RATE]]"),
    Progress("[[PROGRESS]]"),
    UploadedFiles("[[UPLOADED_FILES]]"),
    RemainingFiles("[[REMAINING_FILES]]"),
    TotalFiles("[[TOTAL_FILES]]");

    override fun toString() = value

    companion object {
        /**
         * Uploaded and remaining counts flip together at 100%, where the library counts the files
         * finished so far.
         */
        internal fun replace(text: String, info: UploadInfo): String = text
            .replace(ElapsedTime.value, "${info.elapsedTime.minutes}m ${info.elapsedTime.seconds}s")
            .replace(UploadRate.value, "${info.uploadRate * 8 / 1000} kbit/s")
            .replace(Progress.value, "${info.progressPercent}%")
            .replace(UploadedFiles.value, if (info.progressPercent == 100) "${info.files.size}" else "0")
            .replace(RemainingFiles.value, if (info.progressPercent == 100) "0" else "${info.files.size}")
            .replace(TotalFiles.value, "${info.files.size}")
    }
}
