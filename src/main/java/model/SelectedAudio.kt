package model

/**
 * The music track picked in the video editor (file path, track id and name), kept so the editor can
 * rebuild the audio layer after it is recreated. Valid only when all three are set.
 */
data class SelectedAudio(val filePath: String?, val audioId: String?, val audioName: String?) {
    val isValid: Boolean
        get() = !filePath.isNullOrEmpty() && !audioId.isNullOrEmpty() && !audioName.isNullOrEmpty()
}
