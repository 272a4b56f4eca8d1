// Branches of MediaActionLambda that no caller builds; they need another version's classes. Not compiled
// (tools/excluded.txt).
package app.chat

import tv.heyo.app.feature.chat.ViewMediaFragmentV2

object MediaActionLambdaAside {
    fun asideBranches(kind: Int, target: Any?, arg: Any?) {
        when (kind) {
            3 -> {
                val progressDialog = data1 as ProgressDialog
                val activity = data2 as ViewMediaFragmentV2
                val videoId = data3 as String
                val result2 = result as Result<MasterResponse<String>>

                // Loading does nothing. Error and Success both dismiss the progress dialog before
                // their toast.
                when (result2) {
                    is Result.Loading -> {
                    }
                    is Result.Error -> {
                        progressDialog.dismiss()
                        activity.requireContext().showShortToast(activity.getString(R.string.unable_delete_video))
                    }
                    is Result.Success -> {
                        progressDialog.dismiss()
                        activity.requireContext().showShortToast(activity.getString(R.string.video_deleted))
                        // The host activity finishes before the save is launched. GlobalScope
                        // keeps the coroutine running after that finish.
                        activity.requireActivity().finish()
                        // Only the video's owner saves the recording. A null videoData gives null,
                        // which matches only when the current user id is also null.
                        if (activity.videoData?.userId == getCurrentUserId()) {
                            // Runs on Dispatchers.IO with ViewMediaFragmentV2.ErrorHandler added
                            // to the context, for the deleted video's id.
                            GlobalScope.launch(
                                Dispatchers.IO + ViewMediaFragmentV2.ErrorHandler(),
                                block = ViewMediaFragmentV2.SaveRecordingCoroutine(
                                    activity, videoId,
                                    null
                                )
                            )
                        }
                    }
                    else -> throw NoWhenBranchMatchedException()
                }
            }
        }
    }
}
