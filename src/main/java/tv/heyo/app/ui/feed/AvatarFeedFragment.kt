/*
 * Hosts an avatar-only feed together with a form that requests AI avatar generation from either a
 * text prompt or a picked photo. onViewCreated embeds a VideoListFragment, wires the buttons and
 * observes status messages from the activity-scoped MainViewModel. The create button and the
 * image-pick result both end in createAvatar, which checks the prompt length, any pending avatar
 * and the coin cost. It then calls generateAvatar either directly or through
 * W2ETaskStore.runWithWallet. The binding exists only between onCreateView and onDestroyView, so
 * the asynchronous callbacks reach it through null-safe calls.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package tv.heyo.app.ui.feed

import app.media3.isStreamConfigured
import analytics.AnalyticsManager
import analytics.Event
import analytics.EventHandler
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.feed4.FeedType
import app.media.AppConstants
import app.media3.VideoWatchLogger
import app.media3.copyAndOrientImage
import app.media3.hide
import app.media3.show
import app.media4.UiUtils
import app.prefs.UserPrefs
import app.profile.avatar.AvatarViewModel
import app.rewards.W2ETaskStore
import app.ui.binding.AvatarFeedBinding
import app.ui.dialog.LauncherRequest
import app.ui.dialog.showInfoDialog
import app.callbacks7.showFragmentToast
import com.google.firebase.remoteconfig.FirebaseRemoteConfig as RemoteConfig
import glip.gg.R
import kotlinx.coroutines.launch
import main.viewmodel.MainViewModel
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import tv.heyo.app.ui.base.VideoListFragment

class AvatarFeedFragment : Fragment() {
    /**
     * Assigned in onCreateView and cleared in onDestroyView; the generation callbacks use
     * binding?. so a result that arrives after the view is gone skips the progress-bar update.
     */
    internal var binding: AvatarFeedBinding? = null
    /**
     * Resolved with activityViewModel, so showContent, statusText and removeImageAvatar work on
     * state shared with the host activity rather than with this fragment alone.
     */
    private val feedViewModel: MainViewModel by activityViewModel()
    /**
     * Fetched from the Koin scope on first use, which is the feed-opened event in onStart.
     */
    private val analytics: EventHandler<Event> by lazy {
        getKoinScope().get()
    }

    companion object {
        /**
         * Passed to the cropper's start call in onRequestPermissionsResult and matched again in
         * onActivityResult to recognise the picked image.
         */
        const val IMAGE_PICK_REQUEST_CODE = 0
    }

    /**
     * Lazy, so one list fragment is kept per fragment instance and reused each time onViewCreated
     * runs.
     */
    private val videoListFragment by lazy {
        VideoListFragment()
    }
    /**
     * Scoped to this fragment by viewModel(), unlike feedViewModel.
     */
    private val avatarCreateViewModel: AvatarViewModel by viewModel()

    /**
     * With an image path the photo is uploaded first and its uploaded image drives generation, and the
     * prompt is ignored. Without one, the prompt is sent instead. Each failure logs
     * avatar_creation_fail with error_type "upload" or "api".
     */
    internal fun generateAvatar(prompt: String?, imagePath: String?, glDataStr: String?) {
        // The bar is shown before any request; every branch below hides it in its callback, on
        // success as well as on failure.
        binding!!.btnCreateProgressbar.show()
        if (imagePath != null) {
            avatarCreateViewModel.uploadAvatarImages(imagePath) { uploadedImage ->
                if (uploadedImage != null) {
                    // Only the uploaded image and the glDataStr string are sent; the first and
                    // third arguments are null, so the prompt is dropped on this path.
                    avatarCreateViewModel.requestToGenerateAvatar(
                        null,
                        uploadedImage,
                        null,
                        glDataStr
                    ) { avatarId, failReason ->
                        binding?.btnCreateProgressbar?.hide()
                        // A null avatarId marks failure: the server's failReason is shown if
                        // present, otherwise the generic error string. A non-null id needs no
                        // further action here.
                        if (avatarId == null) {
                            this@AvatarFeedFragment.showFragmentToast(
                                failReason ?: getString(R.string.unknown_error)
                            )
                            AnalyticsManager.logEvent(
                                "avatar_creation_fail", mapOf(
                                    "error_type" to "api",
                                    "logged_in" to isStreamConfigured,
                                    "gc_balance" to UserPrefs.getGcBalance(),
                                    "gc_cost" to AppConstants.avatarGcCost,
                                    "source" to "ai_feed"
                                )
                            )
                        }
                    }
                } else {
                    // A null upload result means no generation request is made at all.
                    binding?.btnCreateProgressbar?.hide()
                    this@AvatarFeedFragment.showFragmentToast(
                        getString(R.string.unknown_error)
                    )
                    AnalyticsManager.logEvent(
                        "avatar_creation_fail", mapOf(
                            "error_type" to "upload",
                            "logged_in" to isStreamConfigured,
                            "gc_balance" to UserPrefs.getGcBalance(),
                            "gc_cost" to AppConstants.avatarGcCost,
                            "source" to "ai_feed"
                        )
                    )
                }
            }
        } else {
            // The prompt goes in the third position, with both image arguments null.
            avatarCreateViewModel.requestToGenerateAvatar(
                null,
                null,
                prompt,
                glDataStr
            ) { avatarId, failReason ->
                binding?.btnCreateProgressbar?.hide()
                if (avatarId == null) {
                    this.showFragmentToast(failReason ?: getString(R.string.unknown_error))
                    AnalyticsManager.logEvent(
                        "avatar_creation_fail", mapOf(
                            "error_type" to "api",
                            "logged_in" to isStreamConfigured,
                            "gc_balance" to UserPrefs.getGcBalance(),
                            "gc_cost" to AppConstants.avatarGcCost,
                            "source" to "ai_feed"
                        )
                    )
                }
            }
        }
    }

    /**
     * Logs the click, then validates before any network work, so a rejected request never shows
     * the progress bar.
     */
    internal fun createAvatar(prompt: String?, path: String?) {
        AnalyticsManager.logEvent(
            "create_avatar_click", mapOf(
                "logged_in" to isStreamConfigured,
                "gc_balance" to UserPrefs.getGcBalance(),
                "gc_cost" to AppConstants.avatarGcCost,
                "source" to "ai_feed"
            )
        )
        // A prompt shorter than six characters is rejected. For example, "cat" (length 3) gets a
        // toast and a text_length_issue event, and "" from an empty field is rejected the same
        // way. A null prompt, which is the image path, skips this check.
        if (prompt != null && prompt.length < 6) {
            this.showFragmentToast("Please describe in more detail")
            AnalyticsManager.logEvent(
                "avatar_creation_fail", mapOf(
                    "error_type" to "text_length_issue",
                    "logged_in" to isStreamConfigured,
                    "gc_balance" to UserPrefs.getGcBalance(),
                    "gc_cost" to AppConstants.avatarGcCost,
                    "source" to "ai_feed"
                )
            )
        } else {
            // A stored non-empty avatar id means a generation is still running; the request stops
            // here and no failure event is logged.
            if (!UserPrefs.getAvatarId().isNullOrEmpty()) {
                this.showFragmentToast(getString(R.string.avatar_generation_in_process))
                return
            }
            val gcCost = AppConstants.avatarGcCost
            // A cost of -1 stops with a restart hint. A positive cost, such as 10, goes through
            // runWithWallet with source "ai_feed", which decides whether generateAvatar runs. A
            // cost of 0, or any other negative value, generates at once.
            if (gcCost == -1) {
                this.showFragmentToast("Please restart app and try again")
                return
            } else if (gcCost > 0) {
                W2ETaskStore.runWithWallet(requireActivity(), "ai_feed") {
                    generateAvatar(prompt, path, null)
                }
                return
            } else {
                generateAvatar(prompt, path, null)
            }
        }
    }

    /**
     * Matched in onRequestPermissionsResult before the image picker is opened.
     */
    internal val permissionRequestCode = 3
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled picks and other request codes are ignored.
        if (resultCode == Activity.RESULT_OK && requestCode == IMAGE_PICK_REQUEST_CODE) {
            // The coroutine is tied to the fragment's lifecycle and uses UiUtils.exceptionHandler
            // in addition to the local try/catch.
            lifecycleScope.launch(UiUtils.exceptionHandler) {
                // A missing Uri or a null copied path skips creation. Any exception is printed and
                // shown as an error toast, and no avatar request is made.
                try {
                    data?.data?.let {
                        val path = copyAndOrientImage(requireContext(), it)
                        path?.let {
                            // The prompt is null here, so createAvatar skips the length check and
                            // generateAvatar takes the upload branch.
                            createAvatar(null, it)
                        }
                    }

                } catch (e: Exception) {
                    e.printStackTrace()
                    this@AvatarFeedFragment.showFragmentToast(getString(R.string.unknown_error))
                }

            }

        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = AvatarFeedBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared first, so pending generation callbacks find binding null. A failure in
        // flushPendingViews is only printed and does not interrupt teardown.
        binding = null
        try {
            VideoWatchLogger.flushPendingViews()
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == permissionRequestCode) {
            // Starts as true and turns false on any denied entry. For example, [GRANTED, DENIED]
            // gives false, while an empty grantResults array leaves it true.
            var permissionGranted = true
            for (result in grantResults)
                if (result == PackageManager.PERMISSION_DENIED) {
                    permissionGranted = false
                }
            if (permissionGranted) {
                val cropper = presenter.PresenterFactory.create(this)
                cropper.cropEnabled = true
                // Cropping is enabled and the result returns to onActivityResult under
                // IMAGE_PICK_REQUEST_CODE.
                cropper.start(IMAGE_PICK_REQUEST_CODE)
            }
        }

    }
    override fun onStart() {
        super.onStart()
        // Runs on every start, so returning to the screen logs the event again, while
        // opened_ai_feed in onViewCreated is logged only when the view is recreated.
        analytics.handle(Event.Feed("opened_avatar_feed", emptyMap()))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        AnalyticsManager.logEvent("opened_ai_feed", null)
        feedViewModel.showContent()
        val args = Bundle()
        // These arguments make the embedded list load the AVATARS feed with images only and tag it
        // with the ai_feed source.
        args.putString("feed_type", FeedType.AVATARS.type)
        args.putString("source", "ai_feed")
        args.putBoolean("image_only", true)
        videoListFragment.arguments = args
        val fragmentTransaction = childFragmentManager.beginTransaction()
        fragmentTransaction.replace(R.id.feed_container, videoListFragment)
        fragmentTransaction.commit()
        // Observed with viewLifecycleOwner, so the observer is removed when the view is destroyed;
        // each posted status is shown as a toast.
        feedViewModel.statusText.observe(viewLifecycleOwner) {
            this.showFragmentToast(it)
        }
        // Sends the current field text; an empty field yields "" and fails the length check.
        binding!!.btnCreate.setOnClickListener {
            createAvatar(
                binding?.etInput?.text?.toString(),
                null
            )
        }
        val configManager = RemoteConfig.getInstance()
        // The creation form is shown only when the remote flag is true; otherwise its visibility
        // is left as the layout sets it.
        if (configManager.getBoolean("show_avatar_creation_feed")) {
            binding!!.avatarCreateContainer.show()
        }
        binding!!.btnCreateInfo.setOnClickListener {
            // Guards against opening the dialog's child fragment manager when the fragment is no
            // longer attached.
            if (isAdded) {
                getString(R.string.why_gc).showInfoDialog(
                    childFragmentManager,
                    LauncherRequest(R.drawable.ic_avatar_create),
                    "Avatar Generation",
                    actionButtonText = "Create Avatar"
                )
            }
        }
        // Opens the image picker once the permissions are given (SwitchClickListener 6); the picked
        // image goes through createAvatar in onActivityResult.
        binding!!.addImage.setOnClickListener(app.feed.callbacks.SwitchClickListener(this, 6))
        binding!!.removeImage.setOnClickListener {
            AnalyticsManager.logEvent("removeAvatarClick", null)
            // The removal itself is handled by the activity-scoped view model.
            feedViewModel.removeImageAvatar()
        }
        binding!!.etInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                charSequence: CharSequence?,
                i: Int,
                i1: Int,
                i2: Int
            ) {
            }

            override fun onTextChanged(
                charSequence: CharSequence?,
                i: Int,
                i1: Int,
                i2: Int
            ) {
            }

            // Non-blank text hides the add-image button, and clearing the field or leaving only
            // whitespace shows it again, so the form offers either a prompt or a photo.
            override fun afterTextChanged(editable: Editable?) {
                if (editable != null && editable.isNotBlank()) {
                    binding!!.addImage.hide()
                } else {
                    binding!!.addImage.show()
                }
            }
        })
    }

}
