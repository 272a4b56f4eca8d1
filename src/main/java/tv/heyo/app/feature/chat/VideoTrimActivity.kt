/*
 * Shows a VideoTrimmer for the video path in the args and returns the trimmed result to the
 * caller. onCreate inflates the layout and builds the binding by hand, checking each required
 * child view. It registers the activity as the trimmer's list and progress callbacks, loads the
 * video and wires the save and replace buttons. Save pauses playback, shows a processing overlay
 * and starts trimming on an IO coroutine. onError and onFinished hide the overlay on the UI
 * thread; onSuccess sets a RESULT_OK intent and finishes.
 */
package tv.heyo.app.feature.chat

import androidx.viewbinding.ViewBindings

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import analytics.AnalyticsManager
import app.chat.callbacks.CoroutineErrorHandler
import app.chat.callbacks.SwitchSupplier
import app.click.ModuleSupplier
import app.editor.TrimExceptionHandler
import app.media4.PermissionHelper
import app.listeners3.ActionCallback as ProgressCallback
import app.listeners3.ErrorCallback as TrimCallback
import app.ui.binding.VideoTrimBinding
import glip.gg.R
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import tv.heyo.app.BaseActivity
import tv.heyo.app.editor.view.VideoTrimmer

class VideoTrimActivity : BaseActivity(), TrimCallback, ProgressCallback {
    /**
     * Read through args, which casts the lazily supplied value to VideoTrimArgs.
     */
    val argsHolder = lazy(SwitchSupplier(this, 2))

    val lazyPublisher = lazy(ModuleSupplier(this, 3))

    /**
     * Set by onSaveClicked before trimming starts; onSuccess reads it into the upload_video extra.
     */
    var publishClicked: Boolean = false

    val args: VideoTrimArgs
        get() = argsHolder.value as VideoTrimArgs

    lateinit var binding: VideoTrimBinding

    override fun onBackPressed() {
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(R.layout.video_trim_activity, null, false)
        // id of the view being looked up, reported if it is missing
        var missingId = R.id.buttons_layout
        // Each level sets missingId before its lookup, so the exception below names the first view
        // that is absent. Example: when iv_back is missing, missingId is already R.id.iv_back when
        // control falls through to the throw.
        val buttonsLayout = ViewBindings.findChildViewById<View>(view, R.id.buttons_layout) as LinearLayout?
        if (buttonsLayout != null) {
            missingId = R.id.iv_back
            val ivBack = ViewBindings.findChildViewById<View>(view, R.id.iv_back) as ImageView?
            if (ivBack != null) {
                missingId = R.id.processingVideoView
                val processingVideoView = ViewBindings.findChildViewById<View>(view, R.id.processingVideoView) as LinearLayout?
                if (processingVideoView != null) {
                    missingId = R.id.replace
                    val replace = ViewBindings.findChildViewById<View>(view, R.id.replace) as TextView?
                    if (replace != null) {
                        missingId = R.id.save
                        val save = ViewBindings.findChildViewById<View>(view, R.id.save) as TextView?
                        if (save != null) {
                            missingId = R.id.videoTrimmer
                            val videoTrimmer = ViewBindings.findChildViewById<View>(view, R.id.videoTrimmer) as VideoTrimmer?
                            if (videoTrimmer != null) {
                                val root = view as ConstraintLayout
                                binding = VideoTrimBinding(
                                    root,
                                    buttonsLayout,
                                    ivBack,
                                    processingVideoView,
                                    replace,
                                    save,
                                    videoTrimmer
                                )
                                setContentView(root)

                                // Both listeners are set before any trim can be started from the
                                // save button.
                                binding.videoTrimmer.mListCallBack = this
                                binding.videoTrimmer.mProgressListener = this
                                val uri = Uri.parse(args.videoPath)
                                binding.videoTrimmer.videoUri = uri

                                // Inside apply, binding resolves to the trimmer's own binding,
                                // because the receiver comes before the activity's members; that
                                // binding holds the video loader and timeline views.
                                binding.videoTrimmer.apply {
                                    binding.videoLoader.setVideoURI(uri)
                                    binding.videoLoader.requestFocus()
                                    // videoUri is the same URI set on the trimmer just above.
                                    binding.timeLineView.contentUri = videoUri

                                    maxDuration = 18000000
                                    minDuration = 2000
                                }

                                binding.save.setOnClickListener {
                                    onSaveClicked(true)
                                }

                                // Going back sets no result, so the caller gets Activity's default
                                // RESULT_CANCELED.
                                binding.replace.setOnClickListener {
                                    onBackPressed()
                                }
                                return
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one of the nested lookups returned null.
        throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(missingId)))
    }

    override fun onError(message: String) {
        // Trimming runs on an IO coroutine, so callbacks may arrive off the main thread; this one
        // only hides the overlay and leaves the activity open.
        runOnUiThread {
            binding.processingVideoView.visibility = View.GONE
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The spread copies permissions into a new array for the helper.
        PermissionHelper.onRequestPermissionsResult(
            requestCode,
            arrayOf(*permissions),
            grantResults
        )
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onFinished() {
        runOnUiThread {
            binding.processingVideoView.visibility = View.GONE
        }
    }

    override fun onSuccess(outputPath: String) {
        runOnUiThread {
            binding.videoTrimmer.apply {
                    val intent = Intent().apply {
                        // The path extra is added only if the output file exists, but RESULT_OK
                        // and the replace flag are always sent.
                        if (File(outputPath).exists()) {
                            putExtra("video_file_path", outputPath)
                        }
                        putExtra("upload_video", publishClicked)
                        putExtra("replace", true)
                    }
                    setResult(RESULT_OK, intent)
                    finish()
            }
        }
    }

    override fun onAction() {
    }

    /**
     * writeToParcel and CREATOR must keep the same order of string, long, string; a null string
     * read back makes createFromParcel throw.
     */
    data class VideoTrimArgs(val videoPath: String, val duration: Long, val glipId: String)
        : Parcelable {
        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            with(dest) {
                writeString(videoPath)
                writeLong(duration)
                writeString(glipId)
            }
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<VideoTrimArgs> {
                override fun createFromParcel(parcel: Parcel) = VideoTrimArgs(
                    parcel.readString()!!,
                    parcel.readLong(),
                    parcel.readString()!!
                )

                override fun newArray(size: Int) = arrayOfNulls<VideoTrimArgs>(size)
            }
        }
    }

    /**
     * publish is stored for onSuccess, and playback is paused before the trim starts. The
     * coroutine touches no activity view, so the overlay shown here stays until a trimmer callback
     * hides it or the activity finishes.
     */
    fun onSaveClicked(publish: Boolean) {
        publishClicked = publish
        AnalyticsManager.logEventWithCategory(
            "editor_publish_click",
            "editor"
        )
        val videoTrimmer = binding.videoTrimmer
        binding.processingVideoView.visibility = View.VISIBLE
        videoTrimmer.binding.videoLoader.pause()
        GlobalScope.launch(Dispatchers.IO + TrimExceptionHandler(videoTrimmer)) {
            videoTrimmer.trimVideo()
        }
    }

    fun saveTrimmedVideo(filePath: String, publish: Boolean) {
        // Work switches to Main because setResult and finish belong to the activity. Unlike
        // onSuccess, this result always carries the path and never the replace flag.
        GlobalScope.launch(Dispatchers.IO + CoroutineErrorHandler(this)) {
            withContext(Dispatchers.Main) {
                val intent = Intent().apply {
                    putExtra("video_file_path", filePath)
                    putExtra("upload_video", publish)
                }
                setResult(RESULT_OK, intent)
                finish()
            }
        }
    }

    companion object {
        const val DEFAULT_ZERO = 0
    }
}
