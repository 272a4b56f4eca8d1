/*
 * Shows a bottom sheet that the user cannot back out of, asking them to confirm avatar generation.
 * It reads the photo path, style id and avatar info from its arguments, shows the banner image and
 * the price on the button, and logs an analytics event when it opens. On a tap it either offers
 * login or uploads the photo, and only once the upload returns a URL does it request generation.
 * The binding exists only between onCreateView and onDestroyView, so every binding!! use must fall
 * inside that window.
 */
package tv.heyo.app.feature.profile.avatar

import analytics.AnalyticsManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.profile.avatar.AvatarViewModel
import com.bumptech.glide.Glide
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import app.ui.binding.ConfirmAvatarGenerationDialogBinding as DialogBinding
import glip.gg.R
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.profile.avatar.ProfileActionHandler
import app.prefs.UserPrefs
import app.media3.showLoginOptions
import app.media3.isStreamConfigured

@Suppress("MemberVisibilityCanBePrivate")
class ConfirmAvatarGenerationDialog : BottomSheetDialogFragment() {
    var binding: DialogBinding? = null
    internal val viewModel by viewModel<AvatarViewModel>()

    /**
     * Replaces the button label; with showProgress true the small icon goes at the end of the
     * button, with false all four compound drawables are cleared; throws if called after the view
     * is destroyed.
     */
    fun showStatus(status: String, showProgress: Boolean) {
        if (showProgress) {
            binding!!.btnText.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_glip_icon_small, 0)
        } else {
            binding!!.btnText.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
        }
        binding!!.btnText.text = status
    }

    /**
     * Built on first access from the arguments bundle, whose keys must match those
     * ConfirmAvatarPhotosActivity puts; missing strings become "", but a missing avatarInfo throws
     * at the !!.
     */
    val args by lazy {
        requireArguments().let {
            ConfirmAvatarPhotosActivity.AvatarArgs(
                it.getString("filePath", ""),
                it.getString("styleId", ""),
                it.getParcelable("avatarInfo")!!
            )
        }
    }

    /**
     * Shows the uploading text without the icon, uploads the file at args.filePath, then passes
     * the returned URL with args.styleId, two nulls and the handler's invoke as the callback to
     * requestToGenerateAvatar.
     */
    fun uploadPhoto(source: String) {
        val status = getString(R.string.uploading_photo)
        showStatus(status, showProgress = false)

        viewModel.uploadAvatarImages(args.filePath) { uploadedUrl ->
            viewModel.requestToGenerateAvatar(args.styleId, uploadedUrl, null, null, ProfileActionHandler(this, 0)::invoke)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DialogBinding.inflate(layoutInflater, container, false)
        dialog?.window?.let {
            // Set the background of the dialog window
            it.setBackgroundDrawableResource(R.drawable.translucent_50bg)
        }
        // Back presses and outside taps do not close the sheet; only the cancel and cross buttons
        // or code dismiss it.
        isCancelable = false
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding releases the destroyed view; any later showStatus call would then
        // fail on binding!!.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The logged_in value comes from isStreamConfigured, while the generate button below
        // checks UserPrefs.isLoggedIn().
        val loggedIn = isStreamConfigured
        val gcBalance = UserPrefs.getGcBalance()
        val gcRequired = args.avatarInfo.price
        AnalyticsManager.logEvent(
            "avatar_generation_dialog_open",
            mapOf(
                "logged_in" to loggedIn,
                "gc_balance" to gcBalance,
                "gc_cost" to gcRequired
            )
        )

        binding!!.cancel.setOnClickListener {
            dismiss()
        }

        binding!!.cross.setOnClickListener {
            dismiss()
        }
        // The price is formatted into the generate_now_gc string, so a price of 50 fills the
        // resource's placeholder with 50.
        val btnText = getString(R.string.generate_now_gc, args.avatarInfo.price)

        binding!!.btnText.text = btnText

        Glide.with(this).load(args.avatarInfo.confirmBannerImage).into(binding!!.image)
        binding!!.generateBtn.setOnClickListener {
            // When the user is not logged in, login options appear and the button stays enabled,
            // so they can tap again after logging in.
            if (!UserPrefs.isLoggedIn()) {
                showLoginOptions(requireContext(), "avatar_generation_dialog")
                return@setOnClickListener
            }
            // Disabled before uploading so repeated taps cannot start a second upload; nothing in
            // this file enables it again.
            it.isEnabled = false
            uploadPhoto("avatar_generation_dialog")
        }
    }
}
