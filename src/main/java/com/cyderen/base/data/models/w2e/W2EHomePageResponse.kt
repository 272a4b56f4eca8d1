/*
 * Models a home-page response in which payers reference jobs, tasks and currencies by id. Call
 * fillData after parsing to attach the resolved objects to each payer.
 */
package com.cyderen.base.data.models.w2e

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as JsonKey

@Keep
data class W2EHomePageResponse(
    @JsonKey("payers")
    val payers : List<Payer> = emptyList(),

    @JsonKey("currencies")
    val currencyMap : HashMap<String,CurrencyData> = HashMap(),

    @JsonKey("jobs")
    val jobs : HashMap<String,JobData> = HashMap(),

    @JsonKey("tasks")
    val tasks : HashMap<String,HashMap<String,TaskData>> = hashMapOf(),

    @JsonKey("leaderboardHome")
    val leaderboard: LeaderBoardHomePageResponse? = null
)
{
    // Resolves each payer's job ids and task references into the full job, task and currency objects
    fun fillData(){
        // Every referenced job id and task must exist in the maps, or the !! lookups throw.
        payers.forEach { payer ->
            payer.jobList = payer.jobIds?.map { jobId ->
                val jobData = jobs[jobId]!!
                jobData.taskList = jobData.tasks?.map {
                    // Tasks are keyed first by type and then by task id, and each task found
                    // records its owning job.
                    val taskTypeData = tasks[it.type]?.get(it.taskId)
                    taskTypeData!!.jobId = jobId
                    taskTypeData
                } ?: emptyList()
                jobData
            } ?: emptyList()
            // Only the first payout entry is used; a null or empty list leaves payout and currency
            // unset.
            if(!payer.totalPayout.isNullOrEmpty()){
                payer.payout = payer.totalPayout!![0]
                payer.currencyData = currencyMap[payer.totalPayout!![0].currencyId]
            }
        }
    }
}
