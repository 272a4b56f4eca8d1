/*
 * Plays a video passed in through the intent and shows the status of a YouTube upload run by
 * YoutubeUploadManager. onCreate builds the binding by hand and registers the activity as the
 * manager's listener and context. It then replays the manager's current status and sets up looping
 * playback through Kohii. Each status callback moves its view work onto Dispatchers.Main, so the
 * manager may call it from any thread. updateUploadButton swaps the upload button's click handler
 * by connection state, and onBackPressed hands the manager's status and video id back as the
 * result.
 */
package tv.heyo.app.feature.youtube

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.util.Log
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import app.callbacks3.ServiceLocator
import app.callbacks7.showToast
import kohii.v1.exoplayer.Kohii as KohiiManager
import app.media3.hide
import app.media3.logException
import app.media3.show
import app.prefs.UserPrefs
import app.ui.binding.PermissionBinding
import app.youtube.YoutubePlaybackListener
import com.google.android.exoplayer2.ui.PlayerView
import com.cyderen.heyocam.player.ExoPlayerView
import glip.gg.R
import kohii.v1.core.Binder
import kohii.v1.media.MediaItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.parcelize.Parcelize
import tv.heyo.app.feature.youtube.YoutubeUploadManager.UploadStatus

class YoutubeVideoUploadActivity : AppCompatActivity(),
    YoutubeUploadManager.UploadListener {
    lateinit var binding: PermissionBinding

    lateinit var kohii: KohiiManager
    var playerView: PlayerView? = null

    /**
     * Read once, on first access. A missing "args" extra falls back to an all-empty UploadArgs, so
     * videoUrl is "" rather than null.
     */
    val uploadArgs = lazy {
        intent.getParcelableExtra<UploadArgs>("args") ?: UploadArgs()
    }

    @SuppressLint("SetTextI18n")
    override fun onUploadProgress(
        status: UploadStatus,
        progress: Int
    ) {
        // For UPLOADING this shows a percentage: progress 42 gives the uploading text followed by
        // "(42)%". Every other status goes to onUploadStatus, which launches its own main-thread
        // coroutine.
        GlobalScope.launch(Dispatchers.Main) {
            when (status) {
                UploadStatus.UPLOADING -> {
                    binding.tvUploadStatus.text = getString(R.string.uploading_video) + "(${progress})%"
                    binding.uploadProgressBar.show()
                }

                else -> onUploadStatus(status)
            }
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onUploadStatus(status: UploadStatus) {
        GlobalScope.launch(Dispatchers.Main) {
            // The bar is hidden first, so only the UPLOADING and DOWNLOADING_VIDEO branches leave
            // it visible. Completion, error and unlisted statuses end with it hidden.
            binding.uploadProgressBar.hide()
            when (status) {
                UploadStatus.UPLOADING -> {
                    binding.tvUploadStatus.text = getString(R.string.uploading_video)
                    binding.uploadProgressBar.show()
                }

                UploadStatus.DOWNLOADING_VIDEO -> {
                    binding.tvUploadStatus.text = getString(R.string.prepare_video_upload)
                    binding.uploadProgressBar.show()
                }

                UploadStatus.UPLOAD_COMPLETE -> {
                    binding.tvUploadStatus.text = getString(R.string.upload_complete_go)
                    // Once the upload is complete, the same button leaves the screen through
                    // onBackPressed, which returns the final status and video id.
                    binding.btnUpload.setOnClickListener {
                        onBackPressed()
                    }
                }

                UploadStatus.UPLOAD_ERROR -> {
                    // Restores the upload or connect action, so the user can try again after a
                    // failure.
                    updateUploadButton()
                    binding.uploadProgressBar.hide()
                }

                else -> {}
            }
        }
    }

    fun updateUploadButton() {
        // Both a non-empty token and the connected flag are needed. If either is missing, the
        // button offers the connect action instead.
        val isYoutubeConnected =
            UserPrefs.youtubeToken.isNotEmpty() && UserPrefs.isYoutubeConnected
        if (isYoutubeConnected) {
            binding.tvUploadStatus.text = getString(R.string.upload_to_youtube)
            // The arguments are handed to YoutubeUploadManager, which starts the upload.
            binding.btnUpload.setOnClickListener(app.feed.callbacks.ViewClickDispatcher(this, 3))
        } else {
            binding.tvUploadStatus.text = getString(R.string.connect_youtube_to_upload)
            binding.btnUpload.setOnClickListener(app.clicks.ViewClickListener(this, 1))
        }
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only this exact pair of result and request codes refreshes the button. Every other
        // result is ignored apart from the super call.
        if (resultCode == 10) {
            if (requestCode == 725775) {
                updateUploadButton()
            }
        }
    }


    override fun onBackPressed() {
        val intent = Intent().apply {
            // The status is sent as the enum constant's name. A null currentVideoId becomes "",
            // and the result is RESULT_OK whatever the status is.
            putExtra("status", YoutubeUploadManager.status.name)
            putExtra("videoId", YoutubeUploadManager.currentVideoId ?: "")
        }
        setResult(RESULT_OK, intent)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(R.layout.activity_youtube_video_upload, null, false)

        // Builds the exception that each lookup below throws, naming the missing view's resource.
        fun missingView(id: Int) =
            NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        val btnUpload = ViewBindings.findChildViewById<LinearLayout>(view, R.id.btn_upload)
            ?: throw missingView(R.id.btn_upload)
        val content = view as ConstraintLayout
        val exoPlayerView = ViewBindings.findChildViewById<ExoPlayerView>(view, R.id.playerView)
            ?: throw missingView(R.id.playerView)
        val tvTitle = ViewBindings.findChildViewById<TextView>(view, R.id.tv_title)
            ?: throw missingView(R.id.tv_title)
        val tvUploadStatus = ViewBindings.findChildViewById<TextView>(view, R.id.tv_upload_status)
            ?: throw missingView(R.id.tv_upload_status)
        val uploadProgressBar = ViewBindings.findChildViewById<ProgressBar>(view, R.id.upload_progress_bar)
            ?: throw missingView(R.id.upload_progress_bar)
        binding = PermissionBinding(
            content,
            btnUpload,
            content,
            exoPlayerView,
            tvTitle,
            tvUploadStatus,
            uploadProgressBar
        )
        setContentView(binding.root)
        updateUploadButton()

        // Both are set before the status replay below, so the screen matches whatever status the
        // manager already holds.
        YoutubeUploadManager.uploadListener = this
        YoutubeUploadManager.appContext = this

        YoutubeUploadManager.uploadListener.onUploadStatus(YoutubeUploadManager.status)

        kohii = ServiceLocator.getComponent(this)
        // The content view is added as a Kohii bucket here. onDestroy cancels and unlocks that
        // same bucket.
        val manager = kohii.register(this)
        manager.addBucket(binding.content)

        binding.playerView.setResizeSuppressed(true)
        val videoUrl = uploadArgs.value.videoUrl
        Log.d("videoUrl", videoUrl)
        // For example, jobId "j1" and videoUrl "u" give the tag "PAGE::j1::u".
        val tag = "PAGE::" + uploadArgs.value.jobId + "::" + videoUrl
        try {
            val binder = kohii.setUp(MediaItem(Uri.parse(videoUrl), null, null)) {
            val options = this
            options.tag = tag
            options.repeatMode = 1
            options.preload = true
            options.controller = YoutubePlaybackListener(this@YoutubeVideoUploadActivity)
            }
            // playerView stays null unless the playback's container is a PlayerView.
            binder.bind(binding.playerView) { playback ->
                playerView = playback.container as? PlayerView
            }
        } catch (t: Exception) {
            logException(t)
            showToast(
                this,
                getString(R.string.error_playing_video),
                Toast.LENGTH_SHORT
            )
        }
    }


    override fun onDestroy() {
        super.onDestroy()
        // onCreate assigns binding before kohii, so binding.content is always set once kohii is.
        // The guard covers an onCreate that threw before kohii was assigned.
        if (::kohii.isInitialized) {
            kohii.cancel(binding.content)
            kohii.unlockBucket(binding.content)
        }
    }

    /**
     * Every field defaults to "", so an instance with no arguments serves as the fallback when the
     * intent carries no args.
     */
    @Parcelize
    data class UploadArgs constructor(
        val jobId: String = "",
        val taskId: String = "",
        val taskType: String = "",
        val videoUrl: String = "",
        val videoTitle: String = "",
        val videoDescription: String = ""
    ) : Parcelable

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
