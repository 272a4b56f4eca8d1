/*
 * Shows a bottom sheet where the user either types a prompt or picks an image, then passes the
 * choice to onPromptEntered as (trimmed text, null) or (null, image string) and dismisses.
 * onCreateView builds PromptBinding by hand, and onViewCreated then wires every button against it.
 * The image path runs in a fixed order: the add-image click asks for storage permission,
 * onRequestPermissionsResult opens a cropping picker, and onActivityResult copies and orients the
 * picked image in a coroutine. Typing any non-blank text hides the add-image button.
 */
package tv.heyo.app.feature.profile.avatar

import android.Manifest
import android.app.Activity.RESULT_OK
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import app.media4.UiUtils
import app.media.AppConstants
import app.ui.binding.PromptBinding
import app.media3.copyAndOrientImage
import app.media3.hide
import app.media3.show
import glip.gg.R
import kotlinx.coroutines.launch
import presenter.PresenterFactory

class EnterPromptDialog(
    onPromptEntered: (String?, String?) -> Unit = { _, _ -> }
): BottomSheetDialogFragment() {
    // Callback that receives either the prompt text or the image string, never both; the default
    // does nothing.
    internal val onPromptEntered = onPromptEntered
    // Set in onCreateView and cleared in onDestroyView; every listener dereferences it with !!, so
    // it must only run while the view exists.
    internal var binding: PromptBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment attaches the returned root itself.
        val view = layoutInflater.inflate(R.layout.enter_prompt_dialog, container, false)
        // Looks up every required child view; remembers the id of the first one that is missing
        var missingId = R.id.add_image
        // The bind label lets any failed lookup return null from the whole block, so bound is null
        // exactly when some view is absent.
        val bound = run bind@{
            val addImage = ViewBindings.findChildViewById<android.view.View>(view, R.id.add_image) as ImageButton? ?: return@bind null
            missingId = R.id.btnText
            // Lookups whose result is discarded still fail the binding when the view is missing,
            // but they are not stored in PromptBinding.
            ViewBindings.findChildViewById<android.view.View>(view, R.id.btnText) as TextView? ?: return@bind null
            missingId = R.id.cancel
            val cancel = ViewBindings.findChildViewById<android.view.View>(view, R.id.cancel) as TextView? ?: return@bind null
            missingId = R.id.cross
            val cross = ViewBindings.findChildViewById<android.view.View>(view, R.id.cross) as ImageView? ?: return@bind null
            missingId = R.id.etInput
            val etInput = ViewBindings.findChildViewById<android.view.View>(view, R.id.etInput) as EditText? ?: return@bind null
            missingId = R.id.generate_btn
            val generateBtn = ViewBindings.findChildViewById<android.view.View>(view, R.id.generate_btn) as FrameLayout? ?: return@bind null
            missingId = R.id.image
            val image = ViewBindings.findChildViewById<android.view.View>(view, R.id.image) as ImageView? ?: return@bind null
            missingId = R.id.image_container
            val imageContainer = ViewBindings.findChildViewById<android.view.View>(view, R.id.image_container) as FrameLayout? ?: return@bind null
            missingId = R.id.image_name
            val imageName = ViewBindings.findChildViewById<android.view.View>(view, R.id.image_name) as TextView? ?: return@bind null
            missingId = R.id.input_container
            ViewBindings.findChildViewById<android.view.View>(view, R.id.input_container) as LinearLayout? ?: return@bind null
            missingId = R.id.line
            val line = ViewBindings.findChildViewById<android.view.View>(view, R.id.line) as ImageView? ?: return@bind null
            missingId = R.id.progress_bar
            ViewBindings.findChildViewById<android.view.View>(view, R.id.progress_bar) as ProgressBar? ?: return@bind null
            missingId = R.id.remove_image
            val removeImage = ViewBindings.findChildViewById<android.view.View>(view, R.id.remove_image) as TextView? ?: return@bind null
            missingId = R.id.subtitle
            ViewBindings.findChildViewById<android.view.View>(view, R.id.subtitle) as TextView? ?: return@bind null
            missingId = R.id.title
            ViewBindings.findChildViewById<android.view.View>(view, R.id.title) as TextView? ?: return@bind null
            missingId = R.id.tvCost
            val tvCost = ViewBindings.findChildViewById<android.view.View>(view, R.id.tvCost) as TextView? ?: return@bind null
            // Argument order must match PromptBinding's constructor; the root cast throws
            // ClassCastException if the layout root is not a ConstraintLayout.
            PromptBinding(
                view as ConstraintLayout, addImage, cancel, cross, etInput, generateBtn,
                image, imageContainer, imageName, line, removeImage, tvCost
            )
        }
        if (bound == null) {
            // getResourceName yields the full resource name, so a missing etInput produces a
            // message naming id/etInput.
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
        }
        binding = bound
        // Safe calls skip the translucent background when no dialog or window exists yet.
        dialog?.window?.setBackgroundDrawableResource(R.drawable.translucent_50bg)
        isCancelable = true
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding stops the fragment from holding on to destroyed views.
        binding = null
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only the storage request sent from the add-image click is handled here.
        if(requestCode == PERMISSION_REQUEST_CODE) {
            var isGranted = true
            for(result in grantResults) {
                // A single denied permission keeps the picker closed.
                if(result == PackageManager.PERMISSION_DENIED) {
                    isGranted = false
                }
            }
            if(isGranted) {
                // The request code passed to pickImage is the one onActivityResult checks for.
                val picker = PresenterFactory.create(this)
                picker.cropEnabled = true
                picker.pickImage(REQUEST_IMAGE_PICK)
            }
        }
    }

    // Fragment's onActivityResult is deprecated, hence the suppression.
    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled picks and other request codes are ignored.
        if(resultCode == RESULT_OK && requestCode == REQUEST_IMAGE_PICK) {
            // Runs in the fragment's lifecycleScope, so the copy is cancelled if the fragment is
            // destroyed.
            lifecycleScope.launch(UiUtils.exceptionHandler) {
                try {
                    if (data?.data != null) {
                        // The URI is read again after the null check, hence the !! below.
                        val uri = data.data
                        // When copyAndOrientImage returns null, nothing is sent and the dialog
                        // stays open.
                        copyAndOrientImage(requireContext(), uri!!)?.let {
                            onPromptEntered.invoke(null, it)
                            dismiss()
                        }
                    }
                } catch (e: Exception) {
                    // Failures are only printed; the dialog stays open.
                    e.printStackTrace()
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With a price of 50 the label reads the cost string followed by ": 50 BTX"; a zero or
        // negative price shows the free string instead.
        binding!!.tvCost.text = if(AppConstants.generateAvatarPrice > 0) {
            getString(R.string.cost) + ": " + AppConstants.generateAvatarPrice + " BTX"
        } else getString(R.string.cost) + ": " + getString(R.string.free)

        binding!!.addImage.setOnClickListener {
            // Fragment.requestPermissions routes the answer to this fragment's
            // onRequestPermissionsResult.
            requestPermissions(arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE), PERMISSION_REQUEST_CODE)
        }
        binding!!.cross.setOnClickListener{
            // Unlike removeImage, this leaves the image drawable in place.
            binding!!.imageContainer.hide()
            binding!!.addImage.show()
        }
        binding!!.cancel.setOnClickListener{
            dialog?.dismiss()
        }
        binding!!.etInput.addTextChangedListener(object : TextWatcher {
            // A null or blank input shows the add-image button; any other text hides it.
            override fun afterTextChanged(tv: Editable?) { if(tv.isNullOrBlank()) binding!!.addImage.show() else binding!!.addImage.hide() }
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int){}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
        binding!!.generateBtn.setOnClickListener {
            // Text is trimmed before sending, so whitespace-only input arrives as an empty string.
            onPromptEntered.invoke(binding!!.etInput.text.toString().trim(),null)
            this.dismiss()
        }
        binding!!.removeImage.setOnClickListener {
            // Clears the picture and restores both the text field and the add-image button.
            binding!!.image.setImageDrawable(null)
            binding!!.imageContainer.hide()
            binding!!.etInput.show()
            binding!!.addImage.show()
        }
    }

    companion object {
        /**
         * The two request codes differ so each result handler can tell its own request apart.
         */
        private const val REQUEST_IMAGE_PICK = 0
        private const val PERMISSION_REQUEST_CODE = 3

    }
}
