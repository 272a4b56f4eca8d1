package app.videopicker

/**
 * One video in the pickers' grids: its content uri (as a string) and whether the user has picked it.
 */
@kotlinx.parcelize.Parcelize
data class VideoClip(
    val uri: String,
    var selected: Boolean = false
) : android.os.Parcelable
