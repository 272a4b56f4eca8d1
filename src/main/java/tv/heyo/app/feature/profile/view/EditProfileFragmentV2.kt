/*
 * Edits one user's profile. onCreateView checks that every required view exists and wraps them in
 * a binding that lives until onDestroyView. onViewCreated wires the clicks and copies each profile
 * the view model publishes into the name field, avatar and privacy radio group. Picking an avatar
 * opens the system document picker. The chosen image is then copied to a cache file on the IO
 * dispatcher, previewed, and uploaded through the view model, and a successful upload enables the
 * save button through hasChanges. Save sends the privacy choice and name to the view model, which
 * is shared with the host activity.
 */
package tv.heyo.app.feature.profile.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.viewbinding.ViewBindings
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.core.parameter.parametersOf
import tv.heyo.app.feature.chat.getFragmentArgs
import tv.heyo.app.glip.ProfileActivity
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import app.ui.binding.EditProfileBinding
import glip.gg.R
import java.io.File
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.media3.copyUriToFile
import app.media3.getImageExtension
import app.media3.loadCroppedImage
import app.profile.ui.ProfileViewModel2
import app.media4.UiUtils

class EditProfileFragmentV2 : Fragment() {
    /**
     * This is non-null only between onCreateView and onDestroyView, so every binding!! below must
     * run while the view exists.
     */
    internal var binding: EditProfileBinding? = null
    /**
     * The view model is scoped to the activity and created lazily with the userId from the
     * fragment args. On first use, missing args or a null userId throw.
     */
    internal val viewModel: ProfileViewModel2 by activityViewModel { parametersOf(getFragmentArgs<ProfileActivity.ProfileArgs>()!!.userId!!) }

    private val imageLoadingIndicator by lazy { createContainer() }
    /**
     * The setter keeps the save button in step with the flag: true gives alpha 1 and enabled,
     * false gives alpha 0.5 and disabled. The initial false does not run the setter, so the button
     * starts as the layout defines it.
     */
    internal var hasChanges = false
        set(value) {
            field = value
            binding?.save?.alpha = if (value) 1F else 0.5F
            binding?.save?.isEnabled = value
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val inflateView = inflater.inflate(R.layout.edit_profile_layout, container, false)
        // every bound view has to exist; the first missing one is reported by its resource name
        fun missingView(id: Int): Nothing = throw NullPointerException(
            "Missing required view with ID: " + inflateView.resources.getResourceName(id)
        )
        val addPic = ViewBindings.findChildViewById<android.view.View>(inflateView, R.id.addPic) as AppCompatImageView? ?: missingView(R.id.addPic)
        // This and the other unassigned lookups only check that the view exists; none of them is
        // passed to the binding.
        ViewBindings.findChildViewById<android.view.View>(inflateView, R.id.appBar) as LinearLayout? ?: missingView(R.id.appBar)
        val btnBack = ViewBindings.findChildViewById<android.view.View>(inflateView, R.id.btn_back) as ImageButton? ?: missingView(R.id.btn_back)
        val changePic = ViewBindings.findChildViewById<android.view.View>(inflateView, R.id.changePic) as AppCompatImageView? ?: missingView(R.id.changePic)
        val descriptionInput = ViewBindings.findChildViewById<android.view.View>(inflateView, R.id.description_input) as AppCompatEditText?
            ?: missingView(R.id.description_input)
        ViewBindings.findChildViewById<android.view.View>(inflateView, R.id.edit_game_ids) as LinearLayout? ?: missingView(R.id.edit_game_ids)
        ViewBindings.findChildViewById<android.view.View>(inflateView, R.id.edit_social_networks) as LinearLayout? ?: missingView(R.id.edit_social_networks)
        ViewBindings.findChildViewById<android.view.View>(inflateView, R.id.everyone) as AppCompatRadioButton? ?: missingView(R.id.everyone)
        ViewBindings.findChildViewById<android.view.View>(inflateView, R.id.friend_only) as AppCompatRadioButton? ?: missingView(R.id.friend_only)
        val privacySettings = ViewBindings.findChildViewById<android.view.View>(inflateView, R.id.privacy_settings) as RadioGroup?
            ?: missingView(R.id.privacy_settings)
        val save = ViewBindings.findChildViewById<android.view.View>(inflateView, R.id.save) as TextView? ?: missingView(R.id.save)
        val username = ViewBindings.findChildViewById<android.view.View>(inflateView, R.id.username) as AppCompatEditText? ?: missingView(R.id.username)


        // The inflated root must be a LinearLayout, otherwise this cast throws.
        val _binding = EditProfileBinding(
            inflateView as LinearLayout,
            addPic,
            btnBack,
            changePic,
            descriptionInput,
            privacySettings,
            save,
            username
        )
        binding = _binding
        return inflateView
    }


    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding lets the views be freed while the fragment itself may live on; any
        // binding!! after this point throws.
        binding = null
    }


    // The save button's result (ClickHandler2 19, called off the main thread): the profile reloads
    // and the editor closes.
    internal fun onProfileUpdated() {
        viewModel.loadProfile()
        // activity? makes this a no-op if the fragment has already been detached; the back press
        // is posted to the UI thread.
        activity?.runOnUiThread { activity?.onBackPressed() }
    }

    /**
     * Only the everyone button maps to "everyone". friend_only, and also no selection (-1), both
     * yield "friends".
     */
    internal fun getPrivacySetting(): String {
        val privacySetting = binding!!.privacySettings.checkedRadioButtonId
        return if (privacySetting == R.id.everyone) {
            "everyone"
        } else {
            "friends"
        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding!!.btnBack.setOnClickListener { requireActivity().onBackPressed() }
        binding!!.save.setOnClickListener {
            // The username text is sent even though the observer below makes the field
            // non-editable.
            viewModel.saveAndPop(
                getPrivacySetting(),
                binding!!.username.text.toString()
            )
        }

        // The observer is bound to viewLifecycleOwner, so it stops before onDestroyView clears the
        // binding.
        viewModel.profile.observe(viewLifecycleOwner) {
            // setText returns Unit, and the chained let then sets TYPE_NULL, so the name field
            // becomes non-editable after every profile update.
            binding!!.username.setText(it.displayName)
                .let { binding!!.username.inputType = InputType.TYPE_NULL }
            Glide.with(binding!!.root.context)
                .load(it.profilePictureUrl)
                .into(binding!!.addPic)


            // Lowercasing lets values like "Everyone" match; any other value leaves the radio
            // group as it was.
            when (it.privacy.lowercase()) {
                "everyone" -> {
                    binding!!.privacySettings.check(R.id.everyone)
                }
                "friends" -> {
                    binding!!.privacySettings.check(R.id.friend_only)
                }
            }
        }



        binding!!.addPic.setOnClickListener {
            Intent(Intent.ACTION_OPEN_DOCUMENT).apply {
                addCategory(Intent.CATEGORY_OPENABLE)
                type = "image/*"
            }.also { startActivityForResult(it, 2404) }
        }

        // changePic is made visible only after an image is picked, and tapping it marks the form
        // as changed.
        binding!!.changePic.setOnClickListener { hasChanges = true }
    }


    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled picks and other request codes are ignored.
        if (resultCode == Activity.RESULT_OK && requestCode == 2404) {
            // lifecycleScope cancels this work if the fragment is destroyed before the copy or
            // upload finishes.
            lifecycleScope.launch(UiUtils.exceptionHandler) {
                data?.data?.let { uri ->
                    try {
                        // The cache file name is the current millis plus "image." and the detected
                        // extension, which keeps repeated picks from overwriting each other.
                        val file = File(
                            context?.cacheDir,
                            "${System.currentTimeMillis()}image.${
                                getImageExtension(
                                    activity?.contentResolver,
                                    uri
                                )
                            }"
                        )
                        val resolver = activity?.contentResolver
                        // The copy runs on the IO dispatcher to keep disk and stream work off the
                        // main thread; a null result means the copy failed.
                        val tempFile = withContext(Dispatchers.IO) {
                            file.copyUriToFile(uri, resolver)
                        }
                        if (tempFile == null) {
                            Toast.makeText(requireContext(), "Could not load the selected image", Toast.LENGTH_SHORT).show()
                            // return@let leaves only the let block, so there is no preview and no
                            // upload.
                            return@let
                        }
                        binding!!.run {
                            addPic.loadCroppedImage(
                                Glide.with(root.context),
                                tempFile.absolutePath
                            )
                            // The preview appears before the upload finishes.
                            changePic.isVisible = true
                        }

                        viewModel.uploadImage(tempFile) {
                            // A null upload result shows a toast and leaves hasChanges unchanged,
                            // so save stays as it was.
                            if (it == null) {
                                Toast.makeText(
                                    requireContext(),
                                    "Failed to upload image",
                                    Toast.LENGTH_SHORT
                                ).show()
                                return@uploadImage
                            }
                            hasChanges = true

                        }
                    } catch (e: Exception) {
                        // Any other failure in the copy or preview is printed and swallowed, so
                        // the coroutine ends quietly.
                        e.printStackTrace()
                    }

                }

            }


        }
    }

    /**
     * The indicator is the inverse of the hasChanges setter: loading true dims and disables save,
     * false restores it. Both write the same button properties, so whichever runs last decides.
     */
    private fun createContainer(): ImageLoadingIndicatorProvider =
        object : BaseLoadingIndicator() {
            override fun setLoadingIndicator(state: Boolean) {
                binding?.save?.alpha = if (state) 0.5F else 1F
                binding?.save?.isEnabled = !state
            }
        }
}
