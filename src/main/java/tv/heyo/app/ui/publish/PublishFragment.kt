/*
 * Builds the publish screen for one recorded video or montage. onCreate reads the arguments that
 * name the file. onViewCreated then shows a preview, starts the upload through PublishViewModel,
 * and wires a game spinner, a caption field with mention and hashtag autocomplete, and the
 * buttons. Upload and publish results come back through PublishFragmentAction codes 0 and 1 to
 * onVideoReady and onPublishError, and a queued publish runs UploadingToastCoroutine. The views
 * are lateinit and assigned in onViewCreated, so none of these callbacks may run before it.
 */
package tv.heyo.app.ui.publish

import analytics.AnalyticsManager
import android.media.ThumbnailUtils
import android.os.Bundle
import android.provider.MediaStore
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.Button
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.ProgressBar
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatSpinner
import androidx.appcompat.widget.ListPopupWindow
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.ui.autocomplete.HashtagAdapter
import app.ui.autocomplete.MentionAdapter
import com.bumptech.glide.Glide
import com.cyderen.base.data.models.Game
import com.cyderen.base.widget.socialedit.SocialAutoCompleteTextView
import app.media3.hide
import app.media3.launchTimestamp
import app.media3.show
import app.media3.ViewAnimations
import app.util.parse.StringUtils2
import app.ui.publish.PublishFragmentAction
import app.callbacks4.CallbackDispatcher
import app.follow.SearchType
import app.media3.systemDpToPx
import app.ui.publish.GameSpinnerAdapter
import app.media4.GameRegistry
import glip.gg.R
import com.bumptech.glide.load.resource.bitmap.CenterCrop as f_2
import com.bumptech.glide.load.resource.bitmap.RoundedCorners as u_2
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.coroutines.Continuation
import main.viewmodel.MainViewModel
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.prefs.UserPrefs
import app.functional.SearchViewModel
import app.callbacks7.gone
import app.callbacks7.setSafeClickListener
import app.callbacks7.visible

/**
 * Screen for publishing a recorded video or montage with a caption and a selected game.
 */
class PublishFragment : Fragment(), AdapterView.OnItemSelectedListener {
    
    companion object {
        const val NONE = 0
    }
            
    // Navigation arguments
    var mediaPath: String? = null
    /**
     * A null or empty value means the preview is decoded from a frame of the video file instead.
     */
    var thumbnailPath: String? = null
    /**
     * Stays "normal" unless the argument is given; "montage" prefills the caption and relabels the
     * header and button, and the value is passed as the first argument of publish.
     */
    var type = "normal"
    /**
     * Empty when the argument is absent, and sent to publish as it stands.
     */
    var musicId = ""
    
    // Views
    lateinit var publishButton: Button
    lateinit var progressBar: ProgressBar
    lateinit var captionEditText: SocialAutoCompleteTextView
    lateinit var backButton: ImageView
    lateinit var doneButton: ImageView
    lateinit var mentionAdapter: MentionAdapter
    lateinit var hashtagAdapter: HashtagAdapter
    
    var uploadCallback: (() -> Unit)? = null
    
    // Games offered in the spinner
    val gameList = ArrayList(GameRegistry.getAllGames())
    
    /**
     * Koin scopes: publishViewModel and sharedViewModel live with this fragment, while
     * navigationViewModel is shared with the activity, so setting its tab index reaches the main
     * navigation.
     */
    val publishViewModel: PublishViewModel by viewModel()
    val navigationViewModel: MainViewModel by activityViewModel()
    val sharedViewModel: SearchViewModel by viewModel()
    
    /**
     * Maps mention text to the user id sent with publish; a mention with no entry here adds
     * nothing to mentionIds.
     */
    val tagCounts: HashMap<String, Int> = HashMap()
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        
        // mediaPath has no default here and must be supplied, because onViewCreated dereferences
        // it with !! and would throw without it.
        arguments?.let { bundle ->
            mediaPath = bundle.getString("media_path")
            thumbnailPath = bundle.getString("media_thumbnail_path")
            musicId = bundle.getString("music_id") ?: ""
            type = bundle.getString("type") ?: "normal"
        }
    }
    
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_publish, container, false)
    }
    
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        
        AnalyticsManager.trackScreenVisited("publish")
        
        val mediaPreview = view.findViewById<ImageView>(R.id.mediaPreview)
        publishButton = view.findViewById(R.id.bt_publish_video)
        progressBar = view.findViewById(R.id.progress_bar)
        
        // Load media preview: the thumbnail file if present, otherwise a frame of the video
        if (thumbnailPath?.isNotEmpty() == true) {
            // The thumbnail file is center-cropped and given 5 dp rounded corners (f_2 and u_2 are
            // Glide's CenterCrop and RoundedCorners).
            Glide.with(view)
                .load(thumbnailPath)
                .transform(f_2(), u_2(5.systemDpToPx()))
                .into(mediaPreview)
        } else {
            // Decodes a small frame from the video synchronously on the main thread, and shows it
            // without the rounding transform.
            val thumbnail = ThumbnailUtils.createVideoThumbnail(mediaPath!!, MediaStore.Images.Thumbnails.MINI_KIND)
            Glide.with(view)
                .load(thumbnail)
                .into(mediaPreview)
        }
        
        // Start upload; signed-in users wait for the optimized video before publishing
        if (UserPrefs.getUserId().isNotEmpty()) {
            // The button stays disabled and relabelled until the upload callback runs
            // onVideoReady, so a signed-in user cannot publish before the optimized file exists.
            progressBar.show()
            publishButton.text = getString(R.string.optimizing_video)
            publishButton.isEnabled = false
            publishViewModel.startUpload(
                "video_upload_ggtv_feed",
                mediaPath!!,
                PublishFragmentAction(this, 0),
                {
                    // Launched in the fragment's lifecycleScope, which is cancelled when the
                    // fragment is destroyed.
                    lifecycleScope.launch { onVideoReady() }
                }
            )
        } else {
            // No completion callback is passed here, so onVideoReady never runs and the button
            // keeps its initial label and enabled state.
            publishViewModel.startUpload("video_upload_ggtv_feed", mediaPath!!)
        }
        
        // Observed with viewLifecycleOwner so updates stop once the view is destroyed.
        publishViewModel.uploadProgress.observe(viewLifecycleOwner) { progress ->
            progressBar.progress = progress
        }
        
        // Game spinner with a trailing "select game" placeholder
        val gameSpinnerAdapter = GameSpinnerAdapter(requireContext(), gameList)
        val spinner: Spinner = view.findViewById(R.id.sp_game_name)
        val selectGame = getString(R.string.select_game)
        // The placeholder becomes the last entry of gameList, and its gameId -1 is what publish
        // receives if the user never picks a game.
        gameList.add(Game(-1, "", selectGame, "", "", "", false))
        val launchTimeStamp = launchTimestamp
        
        // Keep the spinner's dropdown from taking focus away from the keyboard
        try {
            // Reflection reaches the spinner's private popup, and the branch is needed because
            // AppCompatSpinner and the platform Spinner each declare their own mPopup field.
            val popup = if (spinner is AppCompatSpinner) {
                AppCompatSpinner::class.java.getDeclaredField("mPopup")
            } else {
                Spinner::class.java.getDeclaredField("mPopup")
            }
            popup.isAccessible = true
            val widget = popup.get(spinner)
            if (widget is ListPopupWindow) {
                // Reads the PopupWindow held in ListPopupWindow's field y; making it non-focusable
                // lets the keyboard stay up while the dropdown is open.
                val mDropdown = ListPopupWindow::class.java.getDeclaredField("y")
                mDropdown.isAccessible = true
                val popupWindow = mDropdown.get(widget)
                if (popupWindow is PopupWindow) {
                    popupWindow.isFocusable = false
                }
            }
        } catch (e: Exception) {
            // Any reflection failure is only logged, leaving the dropdown focusable.
            e.printStackTrace()
        }
        
        spinner.adapter = gameSpinnerAdapter
        spinner.onItemSelectedListener = this
        
        // Selects the placeholder at size - 1; for example, with 12 registry games it sits at
        // index 12.
        spinner.setSelection(gameList.size - 1)
        
        // Setup caption edit text
        captionEditText = view.findViewById(R.id.et_video_caption)
        if (type == "montage") {
            // Prefills the caption so montage posts carry that hashtag unless the user deletes it.
            captionEditText.setText("#montage")
            val headerTextView: TextView = view.findViewById(R.id.header_text_view)
            headerTextView.text = getString(R.string.publish_montage)
            publishButton.text = getString(R.string.publish_montage)
        }
        
        publishButton.setSafeClickListener {
            // Indexing gameList by spinner position holds only while the adapter rows match
            // gameList order.
            val selectedGame = gameList[spinner.selectedItemPosition]
            val caption = captionEditText.text.toString()
            
            progressBar.show()
            publishButton.isEnabled = false
            
            // Hashtags come from the caption; mentions are sent as the user ids tagCounts holds.
            val hashTags = StringUtils2.extractTags(caption)?.get("#")
            val mentionIds = ArrayList<Int>()
            captionEditText.getMentions().forEach { tagCounts[it]?.let(mentionIds::add) }
            publishViewModel.publish(
                type,
                selectedGame.gameId.toString(),
                musicId,
                caption,
                hashTags,
                mentionIds,
                false,
                false,
                null,
                null,
                {
                    // The toast coroutine checks activity itself, because it may run after the
                    // user has left the screen.
                    lifecycleScope.launch(block = UploadingToastCoroutine(this@PublishFragment, null))
                },
                PublishFragmentAction(this@PublishFragment, 1)
            )
        }
        
        // Setup autocomplete adapters
        mentionAdapter = MentionAdapter(requireContext())
        captionEditText.setMentionAdapter(mentionAdapter)
        
        hashtagAdapter = HashtagAdapter(requireContext())
        captionEditText.setHashtagAdapter(hashtagAdapter)
        
        // Each change to the mention text starts a user search, and each change to the hashtag
        // text a hashtag search.
        captionEditText.setMentionTextChangedListener { _, text ->
            sharedViewModel.onSearchQueryChanged(text, SearchType.USERS)
        }
        captionEditText.setHashtagTextChangedListener { _, text ->
            sharedViewModel.onSearchQueryChanged(text, SearchType.HASHTAGS)
        }
        
        // Each result replaces the mention or hashtag suggestions it holds (CallbackDispatcher 27).
        sharedViewModel.searchState.observe(viewLifecycleOwner) {
            CallbackDispatcher(this, 27).invoke(it)
        }
        
        backButton = view.findViewById(R.id.back_button)
        doneButton = view.findViewById(R.id.kb_close_button)
        backButton.setOnClickListener {
            requireActivity().onBackPressed()
        }
        
        AnalyticsManager.logEventWithCategory("publish_screen_opened", "android_publish_flow")
        
        // Show the done button while the caption has text, hide it when empty
        captionEditText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                if (s != null) {
                    if (s.isNotEmpty()) {
                        // Checking the current visibility means the show animation runs only on
                        // the change from empty to non-empty, not on every keystroke.
                        if (doneButton.visibility == View.GONE) {
                            with(ViewAnimations) {
                                doneButton.show {
                                    doneButton.visible()
                                }
                            }
                        }
                    } else if (doneButton.visibility == View.VISIBLE) {
                        with(ViewAnimations) {
                            doneButton.hide(endAction = {
                                doneButton.gone()
                            })
                        }
                    }
                }
            }
            
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
        
        // The done button leaves the screen the same way as the back button.
        doneButton.setOnClickListener {
            requireActivity().onBackPressed()
        }
    }
    
    /**
     * The video is ready to publish (also after a failed upload preparation): the button shows
     * the file size. Runs on the main thread (PublishFragmentAction 0).
     */
    fun onVideoReady() {
        progressBar.hide()
        publishButton.isEnabled = true
        // Integer division by 1048576 bytes: 5,500,000 bytes shows as 5mb, and any file under
        // 1,048,576 bytes shows as 0mb; videoPath must be set by now or !! throws.
        publishButton.text = getString(R.string.publish_video) +
                " (${File(publishViewModel.videoPath!!).length() / 1048576}mb)"
    }

    /** The label that shows the optimizing progress (FragmentResultHandler 0): the publish button. */
    fun getProgressLabel(): Button = publishButton

    /** Publishing failed (PublishFragmentAction 1); skipped once the fragment has left. */
    fun onPublishError() {
        // getString needs an attached fragment, so a failure that arrives after leaving is
        // ignored; otherwise the button is re-enabled so the user can retry.
        if (activity != null) {
            progressBar.hide()
            publishButton.isEnabled = true
            Toast.makeText(
                context,
                getString(R.string.error_publishing_video),
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    /**
     * Selection changes are not tracked here, because the publish click reads the spinner position
     * directly.
     */
    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
    }
    
    override fun onNothingSelected(parent: AdapterView<*>?) {
    }

    /** Runs once the publish request is queued (also app.fenvero.DispatchLambda's default branch). */
    class UploadingToastCoroutine(
        private val fragment: PublishFragment,
        @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
    ) : suspend CoroutineScope.() -> Unit {
        /**
         * The completion argument is ignored, and the work runs directly in the launched coroutine
         * on the fragment it holds.
         */
        override suspend fun invoke(scope: CoroutineScope) {
            fragment.apply {
                if (activity != null) {
                    progressBar.hide()
                    Toast.makeText(
                        context,
                        getString(R.string.video_uploading),
                        Toast.LENGTH_SHORT
                    ).show()
                    // Setting the activity-shared tab index to the feed moves the main navigation
                    // there once the upload is queued.
                    navigationViewModel.tabIndex.value = R.id.nav_feed
                }
            }
        }
    }
}
