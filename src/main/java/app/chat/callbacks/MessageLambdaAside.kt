// Branches of MessageLambda that no caller builds; they need another version's classes. Not compiled
// (tools/excluded.txt).
package app.chat.callbacks


import app.actions.ActionLambda
import app.common.SimpleCallback
import events.EventBus

object MessageLambdaAside {
    fun asideBranches(kind: Int, target: Any?, arg: Any?) {
        when (kind) {
            else -> {
                // Inputs arrive positionally: the finalize request, the upload info, the observer,
                // a context, and the API response.
                val upload: FinalizeUpload = arg0 as FinalizeUpload
                val uploadInfo: UploadInfo = arg1 as UploadInfo
                val observer: GlobalUploadObserver = arg2 as GlobalUploadObserver
                val context: Context = arg3 as Context
                val response: MasterResponse<FinalizeUploadResult> = p as MasterResponse<FinalizeUploadResult>
                when {
                    // Sharing to groups runs only for a "clip" that has at least one group from
                    // getIgnoredGroups() and a non-empty messageId.
                    upload.videoType == "clip" && getIgnoredGroups().isNotEmpty() && !upload.messageId.isNullOrEmpty() -> {
                        // The local clip is marked "Uploaded" before any group message is written.
                        LocalGlipStore.updateClipStatus(uploadInfo.uploadId, "Uploaded")
                        GlipLogger.writeLog(
                            "create video api success, sharing clip to groups",
                            uploadInfo.uploadId
                        )
                        // One message is written per group, each at the same messageId document
                        // under that room's messages. The message therefore has one id in every
                        // room.
                        for (gid in getIgnoredGroups()) {
                            val text = "New glip by ${getCurrentDisplayName()}"
                            val messageRef =
                                getFirestore().collection("rooms").document(gid).collection("messages")
                                    .document(upload.messageId!!)
                            // The media entry uses the created video's id and its pictureUri, or
                            // an empty string when the URI is null.
                            val messageMedia = MessageMedia(
                                response.data!!.video._id.toString(),
                                "",
                                getCurrentUser(),
                                gid,
                                0,
                                response.data!!.video.pictureUri ?: "",
                                timestamp = Date()
                            )
                            // The uid is messageRef.id, which equals upload.messageId, and type is
                            // 2. The sender's name!! throws if the current user has no name.
                            val newMessage = Message().apply {
                                val tempUser = getCurrentUser()
                                media = mutableListOf(messageMedia)
                                this.message = text
                                groupId = gid
                                type = 2
                                sentby = Message.Sender(tempUser.name!!, tempUser.uid)
                                uid = messageRef.id
                            }
                            // The success of each write goes through SuccessCallback 3 to
                            // ActionLambda kind 11, with the upload info and that group's id.
                            messageRef.set(newMessage).addOnSuccessListener(
                                SuccessCallback(ActionLambda(11, uploadInfo, gid), 3)
                            )
                        }
                    }
                }
                when {
                    (response.success == true && response.data != null && response.data!!.video._id != -1L) -> {
                        // The gallery save runs on Dispatchers.IO in GlobalScope, so it continues
                        // after this callback returns.
                        GlobalScope.launch(
                            Dispatchers.IO,
                            block = GlobalUploadObserver.SaveRecordingToGallery(context, uploadInfo, response, null)
                                    as suspend CoroutineScope.() -> Unit
                        )
                        // localGlipId is set before EventBus event 3 is posted, so receivers of
                        // the video see the local upload id.
                        response.data!!.video.localGlipId = uploadInfo.uploadId
                        EventBus.post(3, response.data!!.video)

                        // Only an explicit true adds the video to favourites; a null selfFavorite
                        // counts as false.
                        if (upload.selfFavorite == true) {
                            (observer.taskRepository.value as InteractionViewModel).addVideoToFavorite(
                                response.data!!.video._id.toString(),
                                SimpleCallback(9)
                            )
                        }
                        EventBus.post(18)
                        // The elapsed time is reported in milliseconds as a string; for example,
                        // 12 total seconds gives "12000".
                        AnalyticsManager.logEventWithCategory(
                            "publish_video_success", "android_publish_flow", hashMapOf(
                                Pair(
                                    "elapsed_time_in_ms",
                                    (uploadInfo.elapsedTime.totalSeconds * 1000).toString()
                                )
                            )
                        )
                        AnalyticsManager.logEvent(
                            "feed_post_submitted",
                            mapOf(Pair("type", upload.type ?: ""))
                        )
                        // Both outcomes remove the upload id from pendingFinalizeUploads, so the
                        // entry is dropped whether or not the response validated.
                        PublishViewModel.pendingFinalizeUploads.remove(uploadInfo.uploadId)
                    }
                    else -> {
                        // The failure path runs when success is not true, data is null, or the
                        // video id is -1. It marks the clip as errored, logs, and reports the
                        // failure.
                        LocalGlipStore.markClipError(uploadInfo.uploadId)
                        GlipLogger.writeLog("create video api validation failed", uploadInfo.uploadId)
                        GlobalUploadObserver.reportFailure("create video api validation failed", null)
                        PublishViewModel.pendingFinalizeUploads.remove(uploadInfo.uploadId)
                    }
                }
            }
        }
    }
}
