package com.cyderen.base.data.models.w2e

import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * A watch-to-earn recording task handed to the recorder: which job/task step the recording
 * answers, what to do with it when saved (postAction, e.g. a TaskAction type) and the game
 * package to record.
 */
@Keep
@Parcelize
data class RecorderTaskData(
    @SerializedName("jobId")
    val jobId: String = "",
    @SerializedName("taskId")
    val taskId: String = "",
    @SerializedName("taskType")
    val taskType: String = "",
    @SerializedName("stepType")
    val stepType: String = "",
    @SerializedName("postAction")
    val postAction: String? = null,
    @SerializedName("packageName")
    val packageName: String? = null,
    /** Where the task's game runs (a Platform value: "web" opens [url] in the browser). */
    @SerializedName("appLocation")
    val appLocation: String? = null,
    @SerializedName("url")
    val url: String? = null
) : Parcelable
