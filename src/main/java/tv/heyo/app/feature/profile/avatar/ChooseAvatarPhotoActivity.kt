/*
 * Lets the user pick a photo from the gallery or the camera through CropOptions, then checks the
 * photo for a face with an ML Kit face detector. The button handlers record the chosen source in
 * sourceType, so launchImagePicker can repeat the same pick once permissions are granted.
 * onActivityResult accepts picks with request code 0 or cameraRequestCode. It builds an InputImage
 * from the returned URI, shows a progress dialog and passes the detected faces to
 * ChatCallbackAdapter, or shows a failure toast. The detector is created in onCreate and closed in
 * onDestroy.
 */
package tv.heyo.app.feature.profile.avatar

import android.app.Activity
import android.app.ProgressDialog
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import glip.gg.R
import glip.gg.databinding.ChooseAvatarPhotoActivityBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import media.MediaSourceType
import presenter.CropOptions
import app.chat.callbacks.ChatCallbackAdapter
import kotlin.jvm.internal.Ref
import com.google.android.gms.tasks.TaskExecutors
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.face.FaceDetection
import com.google.mlkit.vision.face.FaceDetector
import com.google.mlkit.vision.face.FaceDetectorOptions
import tv.heyo.app.BaseActivity
import app.media3.applyStatusBarColor

class ChooseAvatarPhotoActivity : BaseActivity() {
    lateinit var binding: ChooseAvatarPhotoActivityBinding

    /**
     * 0 means gallery and 1 means camera. The button handlers set it and launchImagePicker reads
     * it.
     */
    private var sourceType = 0
    /**
     * Request code for camera picks. Gallery picks use 0, and onActivityResult acts only on these
     * two codes.
     */
    private val cameraRequestCode = 2
    /**
     * Only onRequestPermissionsResult checks this code. Permission results with any other code are
     * ignored.
     */
    private val permissionRequestCode = 3

    /**
     * Lazy, so the extra is read on first use. A launch without "args" throws at that point.
     */
    internal val args: ChooseAvatarPhotoArgs by lazy {
        intent.getParcelableExtra<ChooseAvatarPhotoArgs>("args")!!
    }

    private lateinit var faceDetector: FaceDetector

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        applyStatusBarColor(R.color.background_default, window)
        binding = ChooseAvatarPhotoActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.galleryBtn.setOnClickListener {
            sourceType = 0
            val cropOptions = CropOptions(this)
            cropOptions.isAutoZoomEnabled = true
            cropOptions.sourceType = MediaSourceType.GALLERY
            // Request code 0 is the gallery code that onActivityResult matches.
            cropOptions.pickImage(0)
        }

        binding.cameraBtn.setOnClickListener {
            sourceType = 1
            val cropOptions = CropOptions(this)
            cropOptions.isAutoZoomEnabled = true
            cropOptions.sourceType = MediaSourceType.CAMERA
            cropOptions.pickImage(cameraRequestCode)
        }

        binding.backBtn.setOnClickListener {
            tryWithReportingException {
                finish()
            }
        }

        // Face detector client that checks the picked photo
        val options = FaceDetectorOptions.Builder().build()
        // Built with default options.
        faceDetector = FaceDetection.getClient(options)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Guards against onDestroy running before onCreate assigned the detector.
        if (::faceDetector.isInitialized) {
            faceDetector.close()
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == permissionRequestCode) {
            // all() returns true for an empty grantResults array, so an empty result still
            // relaunches the picker.
            val permissionAccepted = grantResults.all { it != PackageManager.PERMISSION_DENIED }
            if (permissionAccepted) {
                launchImagePicker()
            }
        }
    }


    private fun launchImagePicker() {
        // Mirrors the two button handlers: sourceType 0 repeats the gallery pick, and any other
        // value repeats the camera pick.
        if (sourceType == 0) {
            val cropOptions = CropOptions(this)
            cropOptions.isAutoZoomEnabled = true
            cropOptions.sourceType = MediaSourceType.GALLERY
            cropOptions.pickImage(0)
        } else {
            val cropOptions = CropOptions(this)
            cropOptions.isAutoZoomEnabled = true
            cropOptions.sourceType = MediaSourceType.CAMERA
            cropOptions.pickImage(cameraRequestCode)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled pick, or any other request code, is ignored without feedback to the user.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 0 || requestCode == cameraRequestCode) {
                lifecycleScope.launch(Dispatchers.Main) {
                    try {
                        // A result without a URI ends here without any message.
                        if (data?.data != null) {
                            var imageUri = data.data
                            try {
                                // fromFilePath can throw, for example when the URI can't be read.
                                // The inner catch then shows the failure toast before any dialog
                                // has been shown.
                                val image = InputImage.fromFilePath(this@ChooseAvatarPhotoActivity, imageUri!!)
                                val progressDialog = ProgressDialog(this@ChooseAvatarPhotoActivity)
                                progressDialog.setMessage(getString(R.string.detecting_face))
                                progressDialog.show()

                                // Detection runs asynchronously and both listeners run on the main
                                // thread. The failure listener dismisses the dialog itself, while
                                // the success path hands the dialog to ChatCallbackAdapter.
                                faceDetector.process(image)
                                    .addOnSuccessListener(TaskExecutors.MAIN_THREAD) {
                                        // The detected faces go to ChatCallbackAdapter: with a face the
                                        // photo moves on to the confirm screen.
                                        ChatCallbackAdapter(2, progressDialog, this@ChooseAvatarPhotoActivity, Ref.ObjectRef<android.net.Uri>().apply { element = imageUri }).invoke(it)
                                    }.addOnFailureListener {
                                        progressDialog.dismiss()
                                        it.printStackTrace()
                                        Toast.makeText(this@ChooseAvatarPhotoActivity, R.string.face_detection_failed, Toast.LENGTH_SHORT).show()
                                    }
                            } catch (e: Exception) {
                                e.printStackTrace()
                                Toast.makeText(this@ChooseAvatarPhotoActivity, R.string.face_detection_failed, Toast.LENGTH_SHORT).show()
                            }
                        }
                    } catch (e: Exception) {
                        // This outer catch only logs the error and shows no toast.
                        e.printStackTrace()
                    }
                }
            }
        }
    }

    /**
     * Launch arguments for this screen: the chosen style id and the avatar info, written to and
     * read from the parcel in that order.
     */
    data class ChooseAvatarPhotoArgs(val styleId: String, val avatarInfo: CreateAvatarInfoResponse) : Parcelable {
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(styleId)
            parcel.writeParcelable(avatarInfo, flags)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<ChooseAvatarPhotoArgs> {
            override fun createFromParcel(parcel: Parcel): ChooseAvatarPhotoArgs {
                // readParcelable uses this class's loader to rebuild the avatar info. A null id or
                // a null info makes the !! throw.
                return ChooseAvatarPhotoArgs(parcel.readString()!!, parcel.readParcelable(ChooseAvatarPhotoArgs::class.java.classLoader)!!)
            }

            override fun newArray(size: Int): Array<ChooseAvatarPhotoArgs?> {
                return arrayOfNulls(size)
            }
        }
    }
}
