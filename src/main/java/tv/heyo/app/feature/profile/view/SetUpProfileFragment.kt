/*
 * Runs a profile setup screen where the user picks a username and a profile picture. Creating the
 * fragment starts the view model's check and profile load. The view is pre-filled from saved user
 * prefs, and each trimmed edit of the name field goes to the view model's search subject, whose
 * availability result comes back through userNameAvailable. Picking a picture checks the image
 * permission first, requesting it and retrying on grant, then copies the chosen content into a
 * cache file, shows it and uploads it. Pressing next checks the name locally and against the last
 * availability value before updating the profile.
 */
package tv.heyo.app.feature.profile.view

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import analytics.AnalyticsManager
import analytics.Event
import analytics.EventHandler
import app.media4.PermissionHelper
import app.media4.UiUtils.exceptionHandler as coroutineExceptionHandler
import app.callbacks4.CallbackDispatcher2
import app.chat.callbacks.LiveDataObserverDispatcher
import glip.gg.R
import glip.gg.databinding.SetupProfileFragmentBinding
import java.io.File
import kotlinx.coroutines.launch
import app.media3.copyUriToFile
import app.media3.getImageExtension
import app.media3.loadCroppedImage
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import app.prefs.UserPrefs
import app.profile.ui.ProfileViewModel2
import app.callbacks7.showFragmentToast
import tv.heyo.app.ui.login.LoginViewModel

class SetUpProfileFragment : Fragment() {

    /**
     * The backing reference is non-null only between onCreateView and onDestroyView; reading
     * binding outside that window throws NullPointerException.
     */
    private var _binding: SetupProfileFragmentBinding? = null
    internal val binding get() = _binding!!

    /**
     * Scoped to this fragment and built with the user id read from prefs when the delegate first
     * resolves.
     */
    internal val viewModel: ProfileViewModel2 by viewModel(parameters = { parametersOf(UserPrefs.getUserId()) })

    /**
     * Scoped to the hosting activity, so fragments in the same activity share one instance.
     */
    internal val loginViewModel: LoginViewModel by activityViewModel()
    private val analytics: EventHandler<Event> by inject()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = SetupProfileFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /**
     * These run in onCreate rather than onViewCreated, so they start once per fragment instance
     * and not again each time the view is recreated from the back stack.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.initiateCheck()
        viewModel.loadProfile()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        AnalyticsManager.trackScreenVisited("setupProfile")
        // An empty pref means nothing is saved; the change button becomes visible only when a
        // picture is stored.
        if (UserPrefs.userPic.isNotEmpty()) {
            binding.addPic.loadCroppedImage(
                Glide.with(binding.root.context),
                UserPrefs.userPic
            )
            binding.changePic.visibility = View.VISIBLE
        }
        if (UserPrefs.userName.isNotEmpty()) {
            binding.userName.setText(UserPrefs.userName)
        }
        binding.btBack.setOnClickListener {
            activity?.finish()
        }
        // Observers bound to viewLifecycleOwner detach when the view is destroyed, so they stop
        // writing into the binding once it is released.
        viewModel.loadingState.observe(viewLifecycleOwner) {
            binding.progressView.isVisible = it
        }
        // Availability results go to a dispatcher built with code 16 for this fragment, while
        // saveUserName reads the latest value directly.
        viewModel.userNameAvailable.observe(viewLifecycleOwner, LiveDataObserverDispatcher(16, CallbackDispatcher2(this, 16)))
        binding.addPic.setOnClickListener {
            pickProfileImage()
        }
        binding.changePic.setOnClickListener {
            pickProfileImage()
        }
        binding.next.setOnClickListener {
            saveUserName()
        }
        // Only afterTextChanged does any work; because the text is trimmed, "  ana " and "ana"
        // produce the same query.
        binding.userName.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                s?.let {
                    val userName = it.toString().trim()
                    viewModel.searchSubject.onNext(userName.trim())
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
    }

    /**
     * Fragment's startActivityForResult and requestPermissions are deprecated, hence the
     * suppression.
     */
    @Suppress("DEPRECATION")
    private fun pickProfileImage() {
        val context = context ?: return
        // If the permission is granted, a chooser opens for any image type; otherwise the
        // permission is requested, and the answer returns to onRequestPermissionsResult under
        // PHOTO_PERMISSION_CODE.
        if (ContextCompat.checkSelfPermission(
                context,
                PermissionHelper.imagePermission
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            val intent = Intent(Intent.ACTION_GET_CONTENT)
            intent.type = "image/*"
            val pickIntent = Intent.createChooser(
                intent,
                getString(R.string.select_profile_pic)
            )
            startActivityForResult(pickIntent, PICK_PROFILE_PIC)
        } else {
            requestPermissions(arrayOf(PermissionHelper.imagePermission), PHOTO_PERMISSION_CODE)
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // The permission is checked again instead of reading grantResults; on denial nothing
        // happens, and the user has to tap again.
        if (requestCode == PHOTO_PERMISSION_CODE) {
            val context = context ?: return
            if (ContextCompat.checkSelfPermission(
                    context,
                    PermissionHelper.imagePermission
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                pickProfileImage()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled picks are ignored, and PICK_PROFILE_PIC is the only request code handled.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                PICK_PROFILE_PIC -> {
                    // Runs in lifecycleScope, so it is cancelled with the fragment; exceptions not
                    // caught inside go to the imported handler.
                    lifecycleScope.launch(coroutineExceptionHandler) {
                        val contentURI = data?.data ?: return@launch
                        try {
                            // The name is the current millis, then "image.", then the detected
                            // extension, for example 12345image.png.
                            val imageFile = File(
                                context?.cacheDir,
                                "${System.currentTimeMillis()}image.${
                                    getImageExtension(
                                        activity?.contentResolver, contentURI
                                    )
                                }"
                            )
                            // A null copy result ends the coroutine without showing or uploading
                            // anything.
                            val file = imageFile.copyUriToFile(
                                contentURI,
                                activity?.contentResolver,
                            ) ?: return@launch
                            binding.addPic.loadCroppedImage(
                                Glide.with(binding.root.context),
                                file.absolutePath
                            )
                            binding.changePic.visibility = View.VISIBLE
                            // The uploaded picture's URL goes to CallbackDispatcher2 21 (on the main thread: it toasts), which stores it.
                            viewModel.uploadImage(file) { activity?.runOnUiThread { app.callbacks5.CallbackDispatcher2(this@SetUpProfileFragment, 21).invoke(it) } }
                        } catch (ex: Exception) {
                            ex.printStackTrace()
                        }
                    }
                }
            }
        }
    }

    /**
     * The checks run in order: empty name first, then a name known to be taken. A null
     * availability value, as before any result arrives, does not block the update.
     */
    internal fun saveUserName() {
        val userName = binding.userName.text.toString().trim()
        if (userName.isEmpty()) {
            showFragmentToast(getString(R.string.enter_user_name))
        } else if (viewModel.userNameAvailable.value == false) {
            showFragmentToast(getString(R.string.username_taken))
        } else {
            viewModel.updateProfile(
                viewModel.currentUser?.copy(username = userName) ?: return
            ) {
                // The result is passed to the main thread and handed to an action dispatcher built
                // with code 19.
                activity?.runOnUiThread { app.callbacks5.ActionDispatcher(this, 19).invoke(it) }
            }
        }
    }

    /**
     * These request codes tell the picker result apart from the permission result, so they must
     * differ from each other within this fragment.
     */
    companion object {
        private const val PICK_PROFILE_PIC = 0
        private const val PHOTO_PERMISSION_CODE = 2
    }
}
