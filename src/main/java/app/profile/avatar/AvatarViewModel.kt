/*
 * Holds avatar state fetched from the server. Each public call launches a coroutine in
 * viewModelScope with UiUtils.exceptionHandler, awaits one repository call, then either posts the
 * result to a private MutableLiveData exposed as read-only LiveData, or hands it to a caller's
 * callback. The avatar list is paged: lastAvatarId carries the cursor between getMyAvatars calls,
 * so each call continues after the previous page. Calls that overlap read the same cursor.
 */
package app.profile.avatar

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.download.DownloadRepository
import app.media4.UiUtils
import avatar.repository.AvatarRepository
import kotlinx.coroutines.launch
import tv.heyo.app.feature.profile.avatar.AvatarData
import tv.heyo.app.feature.profile.avatar.CreateAvatarInfoResponse

class AvatarViewModel(private val avatarRepository: AvatarRepository,
                      val downloadRepository: DownloadRepository) : ViewModel() {

    private val _createAvatarInfo = MutableLiveData<CreateAvatarInfoResponse>()
    val createAvatarInfoLiveData: LiveData<CreateAvatarInfoResponse> = _createAvatarInfo

    /**
     * Starts as a mutable list because getMyAvatars casts the current value to MutableList and
     * appends to it in place.
     */
    private val _avatarsList = MutableLiveData<List<AvatarData>>(mutableListOf())
    val avatarsListLiveData: LiveData<List<AvatarData>> = _avatarsList

    private val _avatarStatus = MutableLiveData<AvatarData>()
    val avatarStatusLiveData: LiveData<AvatarData> = _avatarStatus

    /**
     * The paging cursor sent with the next getMyAvatars request, overwritten by each page's
     * lastId.
     */
    internal var lastAvatarId: String? = ""

    fun getAvatarCreateInfo() {
        viewModelScope.launch(UiUtils.exceptionHandler) {
            val response = avatarRepository.getAvatarCreateInfo()
            // A null response leaves the previous value in place, and observers are not notified.
            response?.let{
                _createAvatarInfo.value = it
            }
        }
    }

    fun requestToGenerateAvatar(bundleName: String?, profileName: String?, profilePic: String?, preGeneratePics: String?,
                        onAvatarGenerate: ((avatarId: String?, errorType: String?) -> Unit)) {
        viewModelScope.launch(UiUtils.exceptionHandler) {
            // The result pairs the generated avatar, possibly null, with an error type. The
            // callback gets only the avatar's id, so a null avatar yields a null id next to the
            // error.
            val avatarGenerated = avatarRepository.generateAvatar(bundleName, profileName, profilePic, preGeneratePics)
            // If the repository throws, the exception handler takes it and the callback is never
            // called; the same holds for every launched call here.
            onAvatarGenerate(avatarGenerated.first?.id, avatarGenerated.second)
        }
    }

    fun uploadAvatarImages(filePath: String, onImagesUpload: ((uploadedImage: String?) -> Unit)) {
        viewModelScope.launch(UiUtils.exceptionHandler) {
            val uploadedAvatarInput = avatarRepository.uploadAvatarPhotos(filePath)
            onImagesUpload(uploadedAvatarInput)
        }
    }

    fun getMyAvatars(limit: Int) {
        viewModelScope.launch(UiUtils.exceptionHandler) {
            avatarRepository.getMyAvatars(lastAvatarId, limit)?.let {
                // This is set before the list is updated, so the next request asks for the page
                // after this one.
                lastAvatarId = it.lastId
                // Appends the new page to the list already held by the live data
                val avatarList = _avatarsList.value as MutableList<AvatarData>
                // The same list instance grows, for example 10 held plus a page of 5 gives 15.
                // Reassigning it below is what notifies observers.
                avatarList.addAll(it.avatars)
                _avatarsList.value = avatarList
            }
        }
    }

    // Saves the avatar image at avatarUrl under fileName; onResult gets its Uri, null on failure.
    fun downloadImages(avatarUrl: String, fileName: String, onResult: (android.net.Uri?) -> Unit) {
        viewModelScope.launch(UiUtils.exceptionHandler) {
            DownloadImageCoroutine(onResult, this@AvatarViewModel, avatarUrl, fileName).run()
        }
    }

    fun getAvatarStatus(taskId: String) {
        viewModelScope.launch(UiUtils.exceptionHandler) {
            // A null status is ignored. Each non-null result is posted again, even if it equals
            // the last one.
            avatarRepository.getAvatarStatus(taskId)?.let {
                _avatarStatus.value = it
            }
        }
    }
}
