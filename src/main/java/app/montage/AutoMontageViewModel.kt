/*
 * Holds the montage screen's chosen sound, its progress and the path of the finished montage. It
 * also manages a montage folder in the app's files directory, which is created when the view model
 * is built and emptied when it is cleared. The sound is chosen only once: selectSound ignores
 * later calls while soundPath is set, and reports the path through soundPathLiveData.
 */
package app.montage

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.MutableLiveData as b0_2
import com.cyderen.base.data.models.SoundsItem
import app.download.DownloadRepository
import java.io.File
import config.AppConfigStore
import app.media4.buildAudioPath

class AutoMontageViewModel(
    val application: Application,
    val musicRepository: AppConfigStore,
    val downloadRepository: DownloadRepository,
) : ViewModel() {

    var soundTitle: String? = null
    var soundPath: String? = null
    var soundId: String? = null
    /** Path of the finished montage (set before the success screen shows it). */
    var montagePath: String? = null

    val soundPathLiveData = b0_2<String?>(null)
    val progressLiveData = b0_2<Int>(0)

    init {

        val montageDir = getMontageDirectory()
        if (!montageDir.exists()) {
            montageDir.mkdirs()
        }
    }

    fun selectSound(soundsItem: SoundsItem) {

        // Set sound if it wasn't set before
        if (soundPath.isNullOrEmpty()) {
            // Throws if the item has no id.
            val soundId = soundsItem.id!!
            soundTitle = soundsItem.title
            soundPath = getSoundFilePath(soundId)
            soundPathLiveData.postValue(soundPath)
        }
    }

    /**
     * Throws if buildAudioPath returns null.
     */
    fun getSoundFilePath(soundId: String) = buildAudioPath(application, "montage_", soundId, ".mp3")!!

    // Cleanup by removing the files in the montage directory
    override fun onCleared() {
        super.onCleared()
        // Deletes each direct entry of the folder; if the folder is missing, listFiles returns
        // null and nothing happens.
        getMontageDirectory()
            .listFiles()
            ?.forEach {
                it.delete()
            }
    }


    private fun getMontageDirectory() = File(application.filesDir.toString() + "/montage")

}
