/*
 * Holds the state shared by the top-clips extension functions and `ExceptionHandler`. The public
 * mutable LiveData is written by `fetchTopGLips`, `submitResponse` and the exception handler,
 * while observers read the read-only views.
 */
package app.eltevia

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import avatar.repository.UserDataSource
import tv.heyo.app.feature.youtube.YoutubeVideo

class TopClipsViewModel(
    val userRepository: UserDataSource
) : ViewModel() {

    val mutableSubmitting = MutableLiveData<Boolean>()
    val submitting : LiveData<Boolean> = mutableSubmitting

    val mutableTopClips = MutableLiveData<List<YoutubeVideo>?>()
    val topClips : LiveData<List<YoutubeVideo>?> = mutableTopClips

    /**
     * Both start empty and are read by `submitResponse`, so callers assign them before submitting.
     */
    var clipUrl: String = ""
    var clipTitle: String = ""
}
