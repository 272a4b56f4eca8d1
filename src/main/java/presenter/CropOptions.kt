package presenter

import android.app.Activity
import android.content.Intent
import android.provider.MediaStore
import androidx.fragment.app.Fragment
import media.MediaSourceType

/**
 * Starts the photo pick for a screen: the gallery picker or the camera, chosen by [sourceType]. The
 * picked image comes back to the screen's onActivityResult under the request code given to
 * [pickImage].
 */
class CropOptions private constructor(private val activity: Activity?, private val fragment: Fragment?) {

    constructor(activity: Activity) : this(activity, null)

    constructor(fragment: Fragment) : this(null, fragment)

    var isAutoZoomEnabled = false
    var sourceType: MediaSourceType = MediaSourceType.GALLERY
    var mediaSource: MediaSourceType? = null
    var position = 0
        private set

    fun updatePosition(position: Int) {
        this.position = position
    }

    /** Crop, size and compression asked by the attach sheets; the plain pick below keeps the image as picked. */
    var cropEnabled = false
    var width = 0
    var height = 0
    var maxSizeKb = 0
        private set

    var source: MediaSourceType?
        get() = mediaSource
        set(value) { mediaSource = value }

    fun setMaxSize(kb: Int) {
        maxSizeKb = kb
    }

    fun start(requestCode: Int) = pickImage(requestCode)

    fun pickImage(requestCode: Int) {
        val intent = if ((mediaSource ?: sourceType) == MediaSourceType.CAMERA) {
            Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        } else {
            Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI).setType("image/*")
        }
        if (fragment != null) fragment.startActivityForResult(intent, requestCode)
        else activity?.startActivityForResult(intent, requestCode)
    }
}
