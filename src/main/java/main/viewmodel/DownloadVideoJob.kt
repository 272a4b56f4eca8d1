/*
 * Runs the repository download and posts its (Boolean, String) result; postValue may be called
 * from any thread.
 */
package main.viewmodel

import androidx.lifecycle.MutableLiveData
import app.fenvero.MediaSourceType

internal suspend fun downloadVideo(
    resultLiveData: MutableLiveData<Pair<Boolean, String>>,
    viewModel: MainViewModel,
    videoId: String,
    fileType: MediaSourceType,
    uri: String,
    fileName: String?
) {
    val result = viewModel.downloadRepository.downloadVideo(videoId, fileType, uri, fileName)
    resultLiveData.postValue(result)
}
