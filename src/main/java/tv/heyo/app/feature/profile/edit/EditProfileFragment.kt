/*
 * Lets the user edit the name, bio and email of the profile for navArgs.userId, and pick and
 * upload a profile image. onCreateView inflates the binding, and onViewCreated wires two clicks.
 * searchIcon writes the three text fields into the current user and calls updateProfile.
 * searchHint opens the gallery with request code 2404. The picked image comes back in
 * onActivityResult, which copies it to a cache file, previews it and uploads it. Observers set up
 * in onActivityCreated send the view model's user, loading, uploadResult and saved values to the
 * handlers below.
 */
package tv.heyo.app.feature.profile.edit

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.navArgs
import com.bumptech.glide.Glide
import glip.gg.BR
import app.ui.binding.MessageComposerBase as EditProfileFragmentBinding
import java.io.File
import analytics.AnalyticsManager
import analytics.Event
import analytics.EventHandler
import dispatchers.AppDispatchers
import app.media3.copyUriToFile
import app.media3.getImageExtension
import app.media3.loadRoundedImage
import app.media3.systemDpToPx
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import profile.edit.EditProfileFragmentArgs
import profile.edit.EditProfileViewModel

class EditProfileFragment : Fragment() {

    /**
     * Every handler reaches the views through binding?., so a null binding turns them into no-ops.
     */
    internal var binding : EditProfileFragmentBinding? = null
    internal var hasPendingRefresh = false
    internal val navArgs by navArgs<EditProfileFragmentArgs>()
    internal val analytics: EventHandler<Event> by inject()
    /**
     * The view model is created with the navigation argument userId as its parameter.
     */
    internal val viewModel: EditProfileViewModel by viewModel {
        parametersOf(navArgs.userId)
    }



    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        viewModel.user.observe(viewLifecycleOwner, ::updateDetails)

        viewModel.loading.observe(viewLifecycleOwner, ::toggleLoading)
        viewModel.uploadResult.observe(viewLifecycleOwner, ::onUploadResult)
        // Saved: the stored name, bio and email follow (the profile tab compares them), with a word; then back.
        viewModel.saved.observe(viewLifecycleOwner) { app.callbacks5.DispatchFunction(this, 15).invoke(it) }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only successful picks with 2404 are handled, and 2404 is the code openMediaGallery is
        // given in onViewCreated.
        if (resultCode == Activity.RESULT_OK && requestCode == 2404) {
            lifecycleScope.launch(AppDispatchers.io) {
                data?.data?.apply {
                    try {
                        // The name is the current time in milliseconds plus "image." and the
                        // picked extension; at time 123 with a png it becomes 123image.png in the
                        // cache directory.
                        val filePath = File(
                            context?.cacheDir,
                            "${System.currentTimeMillis()}image.${getImageExtension(
                                activity?.contentResolver,
                                this
                            )}"
                        )

                        // A null copy (an unreadable image) fails as a thrown one does.
                        val file = copyUriToFile(
                            filePath, this, activity?.contentResolver
                        ) ?: throw java.io.IOException("The picked image could not be read")

                        // The preview loads on the main thread; the upload goes on here.
                        binding?.apply {
                            // This coroutine runs on AppDispatchers.io, so the Glide preview is
                            // posted to the view's thread.
                            sendIcon.post {
                                sendIcon.loadRoundedImage(
                                    Glide.with(root.context),
                                    file.absolutePath,
                                    systemDpToPx(8)
                                )
                            }
                        }

                        // The upload runs in the view model's scope, not this fragment's
                        // lifecycleScope, so cancelling the fragment scope does not stop it.
                        viewModel.viewModelScope.launch(AppDispatchers.io) {
                            viewModel.uploadImage(file)
                        }
                    } catch (ie: Exception) {
                        // Any failure, including the IOException above, is printed and shown as a
                        // toast on the UI thread. No toast is shown when the fragment has no host
                        // activity.
                        ie.printStackTrace()
                        activity?.let { host ->
                            host.runOnUiThread {
                                Toast.makeText(
                                    host, "Could not load the selected image", Toast.LENGTH_SHORT
                                ).show()
                            }
                        }
                    }
                }

            }
        }
    }

    /**
     * The user is bound as a plain value to BR.user. executePendingBindings applies it at once
     * rather than on the next frame.
     */
    private fun updateDetails(user: Any?) {
        binding?.apply {
            setVariable(BR.user, user)
            executePendingBindings()
        }
    }

    private fun toggleLoading(isLoading: Boolean) {
        // Only the root view's enabled flag is flipped while loading.
        binding?.root?.isEnabled = !isLoading
    }

    /**
     * first tells whether the upload succeeded, for analytics, and second is the toast text. A
     * null message shows an empty toast.
     */
    private fun onUploadResult(result: Pair<Boolean, String?>) {
        binding?.apply {
            Toast.makeText(
                root.context, result.second ?: "", Toast.LENGTH_SHORT
            ).show()
            // A failed upload is tracked as such.
            if (result.first) {
                analytics.trackProfileImageUpload()
            } else {
                analytics.trackProfileImageUploadFailed()
            }

            // The user is reloaded after every upload result, whether it succeeded or failed.
            viewModel.loadUser()
        }
    }

    private fun openMediaGallery(requestCode: Int) {
        val intent = Intent(Intent.ACTION_PICK).apply { type = "image/*" }
        startActivityForResult(intent, requestCode)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = EditProfileFragmentBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        AnalyticsManager.trackScreenVisited("edit_profile")
        binding?.apply {
            searchIcon.setOnClickListener {
                // Nothing happens when no user has loaded. Otherwise the loaded user object is
                // changed in place, with textInput to username, inputField to bio and filterField
                // to email, and then passed to updateProfile.
                viewModel.user.value?.let { user ->
                    user.username = textInput.text.toString(); user.bio = inputField.text.toString(); user.email = filterField.text.toString()
                    viewModel.updateProfile(user)
                }
            }
            searchHint.setOnClickListener {
                openMediaGallery(2404)
            }
        }
    }

}

/**
 * Both helpers send a Profile event with an empty parameter map.
 */
private fun EventHandler<Event>.trackProfileImageUpload() =
    handle(Event.Profile("uploaded_profile_image", emptyMap()))

private fun EventHandler<Event>.trackProfileImageUploadFailed() =
    handle(Event.Profile("failed_profile_image_upload", emptyMap()))
