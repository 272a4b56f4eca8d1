package app.valrolin

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.api.Result
import app.chat.callbacks.ProfileUpdateLambda
import app.pribeno.GalleryRepository
import app.prefs.UserPrefs
import app.media4.UiUtils.exceptionHandler
import app.w2e.W2EApi
import avatar.repository.UserDataSource
import com.cyderen.base.data.models.AddComment
import com.cyderen.base.data.models.LocalAction
import com.cyderen.base.data.models.Video
import interaction.InteractionRepository
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import video.repository.VideoRepository

class InteractionViewModel(
    internal val interactionRepository: InteractionRepository,
    internal val videoRepository: VideoRepository,
    internal val userRepository: UserDataSource,
    internal val galleryRepository: GalleryRepository,
    internal val w2eRepository: W2EApi,
) : ViewModel() {
    // region functions

    fun getVideo(videoId: String, callback: (Result<Video?>) -> Unit) {
        // The repository call runs on IO. If it throws, exceptionHandler takes the failure and the
        // callback is never invoked.
        viewModelScope.launch(Dispatchers.IO + exceptionHandler) {
            val result = videoRepository.getVideoById(videoId)
            // This hops back to Main so the callback can touch UI state. It is a separate child
            // launch, so cancelling viewModelScope can drop it after the result has been fetched.
            viewModelScope.launch(Dispatchers.Main) {
                callback(result)
            }
        }
    }

    fun deleteVideo(videoId: String, callback: (Result<Boolean>) -> Unit) {
        viewModelScope.launch(Dispatchers.IO + exceptionHandler) {
            val result = videoRepository.deleteVideoById(videoId)
            viewModelScope.launch(Dispatchers.Main) {
                callback(result)
            }
        }
    }

    /**
     * Add a video to user's favorite list.
     */
    fun addVideoToFavorite(videoId: String, callback: (added: Boolean) -> Unit) {
        addItemToFavorite("video", videoId, callback)
    }

    fun addItemToFavorite(itemType: String, itemId: String, callback: (added: Boolean) -> Unit) {
        // With no signed-in user the callback gets false at once, on the caller's thread, and
        // nothing is launched.
        if (UserPrefs.userId.isEmpty()) {
            callback(false)
            return
        }
        // Any failure in the launched work is reported as false on Main, so the callback gets
        // exactly one answer: false on failure, true on success.
        val excp = CoroutineExceptionHandler { _, _ ->
            viewModelScope.launch(Dispatchers.Main) {
                callback(false)
            }
        }
        viewModelScope.launch(Dispatchers.IO + excp) {
            userRepository.changePassword(UserPrefs.userId, itemType, itemId)
            // This is reached only if the repository call returned without throwing.
            viewModelScope.launch(Dispatchers.Main) {
                callback(true)
            }
        }
    }

    fun removeItemFromFavorite(itemType: String, itemId: String, callback: (removed: Boolean) -> Unit) {
        if (UserPrefs.userId.isEmpty()) {
            callback(false)
            return
        }
        // Unlike the add path, this prints the stack trace before reporting false.
        val excp = CoroutineExceptionHandler { _, e ->
            viewModelScope.launch(Dispatchers.Main) {
                e.printStackTrace()
                callback(false)
            }
        }
        viewModelScope.launch(Dispatchers.IO + excp) {
            userRepository.reportUser(UserPrefs.userId, itemType, itemId)
            viewModelScope.launch(Dispatchers.Main) {
                callback(true)
            }
        }
    }

    /**
     * Updates the video behind a chat reel: its caption, whether it shows on the profile
     * (isPublic) and its comment count. Values left null are not changed.
     */
    fun sendInteraction(
        videoId: String,
        caption: String? = null,
        isPublic: Boolean? = null,
        comments: Int? = null,
        onUserUpdate: ((Result<Boolean>) -> Any?)? = null,
    ) {
        // No dispatcher is given, so this runs on viewModelScope's main dispatcher, and
        // the repository picks its own threads.
        viewModelScope.launch(exceptionHandler) {
            UpdateVideoContinuation(
                this@InteractionViewModel,
                videoId,
                caption,
                null,
                null,
                null,
                null,
                isPublic,
                comments,
                onUserUpdate
            ).run()
        }
    }

    fun likeComment(videoId: String, commendId: String) {
        // This is fire-and-forget: the caller gets no result, and failures go only to
        // exceptionHandler.
        viewModelScope.launch(Dispatchers.IO + exceptionHandler) {
            interactionRepository.api.likeComment(videoId, commendId)
        }
    }

    /**
     * Unlike a comment for the specified video.
     *
     * @param videoId The ID of the video.
     * @param commendId The ID of the comment to unlike.
     */
    fun unlikeComment(videoId: String, commendId: String) {
        viewModelScope.launch(Dispatchers.IO + exceptionHandler) {
            interactionRepository.api.unlikeComment(videoId, commendId)
        }
    }

    /**
     * Delete a comment for the specified video.
     *
     * @param videoId The ID of the video.
     * @param commendId The ID of the comment to delete.
     * @param callback A callback to be invoked when the deletion is complete.
     * The callback takes a boolean parameter indicating whether the deletion was successful.
     */
    fun deleteComment(videoId: String, commendId: String, callback: (Boolean) -> Unit) {
        // Same contract as addItemToFavorite: false on Main if the delete throws, true once it
        // returns.
        val excp = CoroutineExceptionHandler { _, _ ->
            viewModelScope.launch(Dispatchers.Main) {
                callback(false)
            }
        }
        viewModelScope.launch(Dispatchers.IO + excp) {
            interactionRepository.api.deleteComment(videoId, commendId)
            viewModelScope.launch(Dispatchers.Main) {
                callback(true)
            }
        }
    }

    /**
     * Adds a new comment for the specified video.
     *
     * @param videoId The ID of the video to add a comment to.
     * @param comment The text of the new comment.
     * @param media The list of media to add to the comment.
     * @param mediaType The type of the media added to the comment.
     */
    fun addComment(
        videoId: String,
        comment: String,
        mediaType: List<Int?>,
        media: List<String?>
    ): MutableLiveData<Boolean> {
        // This starts as false and stays false unless the request finishes and posts a value.
        // postValue is used because the update comes from an IO thread.
        val resState = MutableLiveData(false)
        viewModelScope.launch(
            Dispatchers.IO +
            exceptionHandler
        ) {
            // A null success makes !! throw. exceptionHandler then takes it, and the LiveData
            // keeps false.
            resState.postValue(interactionRepository.api.addComment(videoId, AddComment(comment, null, mediaType as List<Int>, media as List<String>)).success!!)
        }
        return resState
    }

    /**
     * Reports a video for inappropriate content.
     *
     * @param videoId The ID of the video to report.
     * @param callback The callback to be invoked once the report is complete.
     *                 The callback will receive `true` if the report was successful,
     *                 `false` otherwise.
     */
    fun reportVideo(videoId: String, callback: (Boolean) -> Unit) {
        val excp = CoroutineExceptionHandler { _, _ ->
            viewModelScope.launch(Dispatchers.Main) {
                callback(false)
            }
        }
        viewModelScope.launch(Dispatchers.IO + excp) {
            // The repository moves to its own IO dispatcher for the report, then returns here with
            // its Boolean.
            val res = interactionRepository.muteUserVideoFeed(videoId)
            viewModelScope.launch(Dispatchers.Main) {
                callback(res)
            }
        }
    }


    fun sendLocalAction(t: String) {
        // Local actions are silently dropped when no user is signed in.
        if (UserPrefs.userId.isNotEmpty())
            viewModelScope.launch (Dispatchers.IO+ exceptionHandler){
                userRepository.handleLocalAction(LocalAction(t))
            }
    }

    /**
     * Toggles the follow status for a user.
     *
     * @param userId - The ID of the user to toggle the follow status for.
     * @param follow - Whether or not to follow the user.
     */
    fun toggleFollowStatus(userId: String, follow: Boolean): Job {
        // The Job is returned so the caller can wait on or cancel the change. Failures go to
        // exceptionHandler.
        return viewModelScope.launch(exceptionHandler) {
            userRepository.setNotificationsEnabled(userId, follow)
        }
    }

    // endregion
}
