/*
 * Plays one chat video, either a local clip or a remote one, through Kohii and ExoPlayer, and logs
 * watch analytics around it. newInstance packs the source, Glip and id into arguments, which
 * onCreate reads back. onCreateView builds the binding by hand, and onViewCreated calls
 * setupPlayer, which resolves the id and playable URI, binds the player and loads the Video
 * metadata. onStart stores a start time that onPause turns into time spent, and logStoryStartView
 * only logs while the fragment is resumed. deleteVideo removes a local clip directly, or asks the
 * view model to delete a remote one and then clears local records on a background coroutine.
 */
package tv.heyo.app.feature.chat

import androidx.viewbinding.ViewBindings

import android.app.ProgressDialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.motion.widget.MotionLayout
import analytics.AnalyticsManager
import com.cyderen.base.data.models.Glip
import com.cyderen.base.data.models.Video
import com.cyderen.base.widget.socialedit.EmojiSocialTextView
import com.cyderen.heyocam.player.ExoPlayerView
import data.local.GlipRepository
import app.ui.binding.ViewMediaBinding
import app.callbacks3.ServiceLocator
import events.EventBus
import glip.gg.R
import app.callbacks4.CallbackDispatcher
import app.callbacks4.ScreenActionHandler
import kohii.v1.core.Playable as i_2
import kohii.v1.core.Playback as k_2
import kohii.v1.media.MediaItem
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import app.chat.callbacks.ChatClickListener
import app.chat.callbacks.FullscreenPlayerBinder
import app.chat.callbacks.ResultForwardCallback
import app.media4.deleteMedia
import app.media4.findScreenRecordUri
import app.media4.findVideoUri
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import kohii.v1.exoplayer.Kohii as KohiiManager
import tv.heyo.app.BaseFragment
import app.media3.VideoWatchLogger
import app.media3.logException
import app.media3.logThrowable
import app.media3.show
import app.media3.showShortToast
import app.valrolin.InteractionViewModel

class ViewMediaFragmentV2 : BaseFragment() {

    /**
     * Read from arguments and sent as "source" in every metadata map; the view log in onPause
     * falls back to "story" and logVideoEvent to an empty string when it is null.
     */
    private var source: String? = null
    /**
     * When present, setupPlayer can take its id, and isLocal reads its isLocalGlip flag.
     */
    internal var video: Glip? = null
    /**
     * An explicit id wins over video.id in setupPlayer, which returns early when both are null;
     * the later !! uses rely on it being set.
     */
    var videoId: String? = null
    /**
     * Gates logStoryStartView; set true in onResume and false at the end of onPause.
     */
    private var isResumed = false
    private var _binding: ViewMediaBinding? = null
    /**
     * Throws if read before onCreateView has assigned _binding.
     */
    internal val binding get() = _binding!!

    internal val viewModel: InteractionViewModel by activityViewModel()
    val repository: GlipRepository by inject()
    /**
     * Assigned only in setupPlayer after the id check passes, so onDestroyView must test
     * isInitialized before using it.
     */
    lateinit var kohii: KohiiManager
    /**
     * Together with playbackTag, used by releasePlayer to pause playback; it does nothing if
     * either is null.
     */
    var playerHolder: k_2? = null
    var playbackTag: i_2? = null
    var playbackFraction = 0f

    /**
     * While this is null, both watch logs add video_id, video_userId and video_userName to the
     * metadata map themselves.
     */
    var videoData: Video? = null
    /**
     * Set in onStart; onPause subtracts it from the current time to report time_spent.
     */
    private var startTimeMillis: Long = 0

    var videoUri: Uri? = null

    companion object Factory {
        const val DEFAULT_INT = 0

        /**
         * The bundle keys here must match those read in onCreate, or the fields stay null.
         */
        fun newInstance(source: String, video: Glip? = null, videoId: String? = null): ViewMediaFragmentV2 {
            val fragment = ViewMediaFragmentV2()
            val bundle = Bundle()
            bundle.putString("arg_source", source)
            bundle.putParcelable("arg_video", video)
            bundle.putString("arg_video_id", videoId)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // With no arguments, every field keeps its default and setupPlayer returns early for lack
        // of an id.
        arguments?.apply {
            source = getString("arg_source")
            video = getParcelable("arg_video")
            videoId = getString("arg_video_id")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Builds the binding by hand: optional views are cast as nullable, while back_btn,
        // playerViewComment and progress_bar are required and checked in that order.
        val view = layoutInflater.inflate(R.layout.view_media_fragment, container, false)
        val addCaption = ViewBindings.findChildViewById<View>(view, R.id.add_caption) as EmojiSocialTextView?
        val addFavorite = ViewBindings.findChildViewById<View>(view, R.id.add_favorite) as AppCompatTextView?
        val addToCloud = ViewBindings.findChildViewById<View>(view, R.id.add_to_cloud) as AppCompatTextView?
        // Id of the required view that is checked next, used for the error message
        var missingId = R.id.back_btn
        val backBtn = ViewBindings.findChildViewById<View>(view, R.id.back_btn) as ImageView?
        if (backBtn != null) {
            // The root must be a MotionLayout, otherwise this cast throws; it is passed twice, as
            // the binding root and as the content field.
            val content = view as MotionLayout
            val convertToPortrait = ViewBindings.findChildViewById<View>(view, R.id.convert_to_portrait) as TextView?
            val delete = ViewBindings.findChildViewById<View>(view, R.id.delete) as AppCompatTextView?
            val downloadBtn = ViewBindings.findChildViewById<View>(view, R.id.download_btn) as AppCompatTextView?
            val mediaActions = ViewBindings.findChildViewById<View>(view, R.id.media_actions) as LinearLayout?
            missingId = R.id.playerViewComment
            val playerViewComment = ViewBindings.findChildViewById<View>(view, R.id.playerViewComment) as ExoPlayerView?
            if (playerViewComment != null) {
                missingId = R.id.progress_bar
                val progressBar = ViewBindings.findChildViewById<View>(view, R.id.progress_bar) as ProgressBar?
                if (progressBar != null) {
                    val publishToProfile = ViewBindings.findChildViewById<View>(view, R.id.publish_to_profile) as AppCompatTextView?
                    val publishToProfileContainer =
                        ViewBindings.findChildViewById<View>(view, R.id.publish_to_profile_container) as LinearLayout?
                    val publishToProfileSubtitle =
                        ViewBindings.findChildViewById<View>(view, R.id.publish_to_profile_subtitle) as AppCompatTextView?
                    val publishToProfileSwitch = ViewBindings.findChildViewById<View>(view, R.id.publish_to_profile_switch) as SwitchCompat?
                    val separator = ViewBindings.findChildViewById<View>(view, R.id.separator) as View?
                    val share = ViewBindings.findChildViewById<View>(view, R.id.share) as AppCompatTextView?
                    val trim = ViewBindings.findChildViewById<View>(view, R.id.trim) as AppCompatTextView?
                    _binding = ViewMediaBinding(
                        content, addCaption, addFavorite, addToCloud, backBtn, content,
                        convertToPortrait, delete, downloadBtn, playerViewComment, progressBar,
                        publishToProfile, publishToProfileSubtitle, publishToProfileSwitch,
                        separator, share, trim
                    )
                    return content
                }
            }
        }
        // Reached when a required view is missing; missingId names the first one absent. For
        // example, if back_btn is found but playerViewComment is not, the message names
        // playerViewComment.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must run after onCreateView, because setupPlayer reads binding.content and
        // binding.playerViewComment.
        setupPlayer()
        binding.backBtn.setOnClickListener { activity?.onBackPressed() }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Passes results on to child fragments, which would not receive them otherwise.
        for (fragment in childFragmentManager.fragments) {
            fragment.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // If setupPlayer returned early because there was no id, kohii was never assigned and
        // there is nothing to cancel.
        if (::kohii.isInitialized) {
            kohii.cancel(binding.content)
            kohii.unlockBucket(binding.content)
        }
    }

    override fun onPause() {
        super.onPause()

        // A missing player gives 0 for both values, which leads to the zero-percent branch.
        val duration = binding.playerViewComment.player?.duration ?: 0L
        val currentPosition = binding.playerViewComment.player?.currentPosition ?: 0L

        val percent: Int
        if (duration > 0 && currentPosition > 0) {
            // Example: a position of 15000 ms in a duration of 60000 ms gives 0.25 × 100 = 25.
            percent = ((currentPosition.toFloat() / duration.toFloat()) * 100).toInt()
            // The view log is sent for remote videos only.
            if (!isLocal()) {
                VideoWatchLogger.logView(0, videoId!!, source ?: "story", percent)
            }
        } else {
            percent = 0
        }

        val uid = video?.userId ?: ""

        val serverMetaData = hashMapOf<String, Any?>()
        serverMetaData["source"] = source
        serverMetaData["percent"] = percent
        serverMetaData["duration"] = duration
        serverMetaData["time_spent"] = System.currentTimeMillis() - startTimeMillis

        videoData?.let {

        } ?: kotlin.run {
            serverMetaData["video_id"] = videoId!!
            serverMetaData["video_userId"] = uid
            serverMetaData["video_userName"] = video?.userName ?: ""
        }

        VideoWatchLogger.logStoppedWatching(videoData, null, serverMetaData)

        // Stops logStoryStartView from logging until the next onResume.
        isResumed = false
    }

    override fun onResume() {
        super.onResume()
        isResumed = true
        // On first display, onViewCreated runs before onResume, so the logStoryStartView call
        // inside setupPlayer returns early; this call is the one that logs.
        logStoryStartView()
    }

    override fun onStart() {
        super.onStart()

        startTimeMillis = System.currentTimeMillis()
    }

    fun setupPlayer() {
        // The elvis chain keeps an explicit id, else takes video.id, else leaves setupPlayer with
        // nothing bound.
        videoId = videoId ?: video?.id ?: return

        kohii = ServiceLocator.getComponent(requireContext())
        // Registers the fragment and adds content as a bucket; onDestroyView cancels and unlocks
        // that same bucket.
        val manager = kohii.register(this)
        manager.addBucket(binding.content)
        binding.playerViewComment.setResizeSuppressed(true)

        logStoryStartView()

        var videoUrl: String?

        if (isLocal()) {
            // A local clip plays its stored URL directly.
            videoUri = Uri.parse(video!!.url)
            videoUrl = video!!.url
        } else {
            // A remote video first looks for a saved screen recording named "Screen-record-<id>".
            // If none is found, it plays from the server URL and keeps any screen-record URI in
            // videoUri.
            videoUri =
                findVideoUri(
                    requireContext(),
                    "Screen-record-$videoId"
                )

            if (videoUri != null) {
                videoUrl = videoUri.toString()
            } else {
                videoUri = findScreenRecordUri(requireContext(), videoId!!)
                videoUrl = "https://api.backend.example/api/v1/video-url/$videoId"
            }
        }

        // Used as the playback tag, so the same id maps to the same tag.
        val pageKey = "PAGE::$videoId"

        // A setup or bind failure is logged and shown as a toast instead of crashing the screen.
        try {
            kohii.setUp(MediaItem(Uri.parse(videoUrl), null, null)) {
                tag = pageKey
                repeatMode = 1
                preload = true
                controller = FullscreenPlayerBinder(this@ViewMediaFragmentV2, videoUrl)
            }.bind(
                this@ViewMediaFragmentV2.binding.playerViewComment,
                ScreenActionHandler(this@ViewMediaFragmentV2, 5)
            )
        } catch (ex: Exception) {
            ex.logException()
            requireContext().showShortToast(
                getString(R.string.error_playing_video)
            )
        }

        // Only remote videos get the download button, and for them the add-to-cloud action is
        // hidden.
        if (!isLocal()) {
            binding.downloadBtn?.show()
            binding.downloadBtn?.setOnClickListener(ChatClickListener(1, this, videoId!!, videoUrl))

            binding.addToCloud?.visibility = View.GONE
        }

        val videoCallback = CallbackDispatcher(this, 4)

        // Copied to a local val so it can be smart-cast. With no Glip, the metadata is fetched
        // through the view model; otherwise the Glip is converted and handed to the same callback.
        val glip = video
        if (glip == null) {
            viewModel.getVideo(videoId!!, ResultForwardCallback(2, videoCallback))
        } else {
            videoCallback.invoke(glip.toVideo())
        }
    }

    fun logStoryStartView() {
        // Calls made before onResume or after onPause log nothing.
        if (!isResumed) return

        val uid = video?.userId ?: ""
        val uidValue = video?.userId ?: ""
        val uidUser = video?.userId ?: ""
        val userName = video?.userName ?: ""

        val serverMetaData = hashMapOf<String, Any?>()
        serverMetaData["source"] = source

        videoData?.let {

        } ?: kotlin.run {
            serverMetaData["video_id"] = videoId
            serverMetaData["video_userId"] = uidValue
            serverMetaData["video_userName"] = userName
        }

        VideoWatchLogger.logStartedWatching(videoData, null, serverMetaData)

        // The per-video event is logged for remote videos only.
        if (!isLocal()) {
            VideoWatchLogger.logVideoEvent(
                videoId!!,
                System.currentTimeMillis(),
                source ?: "",
                uid,
                uidValue,
                uidUser
            )
        }

        videoData?.let {
            // Repository updates run on the IO dispatcher, and only for the current user's own
            // video or a local clip.
            if (it.userId == getCurrentUserId() || isLocal()) {
                GlobalScope.launch(Dispatchers.IO) {
                    repository.deleteGlip(videoData!!.id)
                    repository.updateTimestamp(videoData!!.id, videoData!!.views + 1)
                }

                // A URL without an "http" prefix also triggers the local "view" action.
                if (!it.url.startsWith("http")) {
                    viewModel.sendLocalAction("view")
                }
            }
        }
    }

    /**
     * False whenever no Glip was passed in, even when a videoId was.
     */
    fun isLocal() = video != null && video!!.isLocalGlip

    fun deleteVideo() {
        // Does nothing unless isFragmentActive reports true.
        if (!isFragmentActive) return

        if (isLocal()) {
            // Local branch: shows a toast and finishes the activity, then, on IO, removes the
            // repository record, posts an event and deletes the stored media file and thumbnail.
            requireContext().showShortToast(getString(R.string.video_deleted))
            requireActivity().finish()

            GlobalScope.launch(Dispatchers.IO + ExceptionHandler()) {
                repository.deleteById(videoId!!)
                EventBus.post(18)

                deleteMedia(
                    requireContext(),
                    video!!.url,
                    video!!.thumbnail
                )
            }
        } else {
            // Remote branch: the dialog stays up until the view model's callback, which dismisses
            // it whatever the result.
            val progressDialog = ProgressDialog(requireContext())
            progressDialog.setMessage(getString(R.string.deleting_video))

            try {
                progressDialog.show()

                videoId?.let { videoId ->
                    viewModel.deleteVideo(videoId) { success ->
                        progressDialog.dismiss()
                        // Only a Success whose data is true leads to the local cleanup and closing
                        // the activity; any other result just leaves the screen open.
                        if (success is app.api.Result.Success && success.data) {
                            GlobalScope.launch(Dispatchers.IO + ErrorHandler()) {
                                repository.deleteById(this@ViewMediaFragmentV2.videoId!!)
                                EventBus.post(18)

                                // Any saved screen recording of this video is deleted along with
                                // the repository record.
                                val screenRecord =
                                    findVideoUri(requireContext(), "Screen-record-$videoId")

                                if (screenRecord != null) {
                                    deleteMedia(
                                        requireContext(),
                                        screenRecord.toString(),
                                        null
                                    )
                                }
                            }
                            requireActivity().finish()
                        }
                    }
                }
            } catch (ex: Exception) {
                // Covers only showing the dialog and starting the request, not work done later
                // inside the callback.
                progressDialog.dismiss()
                ex.printStackTrace()
            }
        }

        // Logged on every call that passes the active check, before the outcome of a remote delete
        // is known.
        AnalyticsManager.logEventWithCategory(
            "gallery_new_clip_delete",
            "gallery",
            mapOf("delete_from" to "device_and_cloud")
        )
    }

    /**
     * Pauses the tagged playback through the holder's manager; an IllegalArgumentException from
     * the manager is swallowed.
     */
    fun releasePlayer() {
        try {
            playbackTag?.also {
                playerHolder?.manager?.pause(it)
            }
        } catch (ex: IllegalArgumentException) {
            // ignored
        }
    }

    /**
     * Placed in the remote-delete coroutine's context, so an uncaught exception there goes to
     * logThrowable instead of the default handler.
     */
    class ErrorHandler : AbstractCoroutineContextElement(CoroutineExceptionHandler.Key),
        CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            exception.logThrowable()
        }
    }

    /**
     * Does the same job as ErrorHandler, for the local-delete coroutine.
     */
    class ExceptionHandler : AbstractCoroutineContextElement(CoroutineExceptionHandler.Key),
        CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            exception.logThrowable()
        }
    }
}
