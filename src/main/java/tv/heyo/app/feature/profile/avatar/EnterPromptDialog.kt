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
import androidx.appcompat.widget.m_2
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import app.media4.UiUtils
import app.media.AppConstants
import app.ui.binding.PromptBinding
import extensions.copyAndOrientImage
import app.media3.hide
import app.media3.show
import glip.gg.R
import kotlinx.coroutines.launch
import presenter.PresenterFactory

/**
 * The callback gets either (trimmed prompt, null) from the generate button or (null, image result)
 * after a successful pick, never both.
 */
class EnterPromptDialog(
    onPromptEntered: (String?, String?) -> Unit
): BottomSheetDialogFragment() {
    internal val onPromptEntered = onPromptEntered
    internal var binding: PromptBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = layoutInflater.inflate(R.layout.enter_prompt_dialog, container, false)
        // Looks up every required child view; remembers the id of the first one that is missing
        var missingId = R.id.add_image
        val bound = run bind@{
            val addImage = m_2.r(R.id.add_image, view) as ImageButton? ?: return@bind null
            missingId = R.id.btnText
            // btnText, input_container, progress_bar, subtitle and title are only checked for
            // presence; they are not kept in the binding.
            m_2.r(R.id.btnText, view) as TextView? ?: return@bind null
            missingId = R.id.cancel
            val cancel = m_2.r(R.id.cancel, view) as TextView? ?: return@bind null
            missingId = R.id.cross
            val cross = m_2.r(R.id.cross, view) as ImageView? ?: return@bind null
            missingId = R.id.etInput
            val etInput = m_2.r(R.id.etInput, view) as EditText? ?: return@bind null
            missingId = R.id.generate_btn
            val generateBtn = m_2.r(R.id.generate_btn, view) as FrameLayout? ?: return@bind null
            missingId = R.id.image
            val image = m_2.r(R.id.image, view) as ImageView? ?: return@bind null
            missingId = R.id.image_container
            val imageContainer = m_2.r(R.id.image_container, view) as FrameLayout? ?: return@bind null
            missingId = R.id.image_name
            val imageName = m_2.r(R.id.image_name, view) as TextView? ?: return@bind null
            missingId = R.id.input_container
            m_2.r(R.id.input_container, view) as LinearLayout? ?: return@bind null
            missingId = R.id.line
            val line = m_2.r(R.id.line, view) as ImageView? ?: return@bind null
            missingId = R.id.progress_bar
            m_2.r(R.id.progress_bar, view) as ProgressBar? ?: return@bind null
            missingId = R.id.remove_image
            val removeImage = m_2.r(R.id.remove_image, view) as TextView? ?: return@bind null
            missingId = R.id.subtitle
            m_2.r(R.id.subtitle, view) as TextView? ?: return@bind null
            missingId = R.id.title
            m_2.r(R.id.title, view) as TextView? ?: return@bind null
            missingId = R.id.tvCost
            val tvCost = m_2.r(R.id.tvCost, view) as TextView? ?: return@bind null
            PromptBinding(
                view as ConstraintLayout, addImage, cancel, cross, etInput, generateBtn,
                image, imageContainer, imageName, line, removeImage, tvCost
            )
        }
        if (bound == null) {
            // Failing here guarantees every later binding!! access sees all twelve views.
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
        }
        binding = bound
        dialog?.window?.setBackgroundDrawableResource(R.drawable.translucent_50bg)
        S0(true)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the destroyed view is not retained; any binding!! access after this throws.
        binding = null
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if(requestCode == PERMISSION_REQUEST_CODE) {
            // A single denial blocks the picker; an empty grantResults array leaves isGranted
            // true.
            var isGranted = true
            for(result in grantResults) {
                if(result == PackageManager.PERMISSION_DENIED) {
                    isGranted = false
                }
            }
            if(isGranted) {
                val picker = PresenterFactory.create(this)
                picker.crop = true
                // REQUEST_IMAGE_PICK must match the check in onActivityResult or the picked image
                // is ignored.
                picker.launch(REQUEST_IMAGE_PICK)
            }
        }
    }

    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled picks and other request codes are dropped without closing the dialog.
        if(resultCode == RESULT_OK && requestCode == REQUEST_IMAGE_PICK) {
            lifecycleScope.launch(UiUtils.exceptionHandler) {
                try {
                    if (data?.data != null) {
                        val uri = data.data
                        // A null result from copyAndOrientImage sends nothing and keeps the dialog
                        // open; exceptions are only printed.
                        requireContext().copyAndOrientImage(uri!!)?.let {
                            onPromptEntered.invoke(null, it)
                            N0()
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // For a price of 50 this shows the cost label then ": 50 BTX"; zero or a negative price
        // shows the free label.
        binding!!.tvCost.text = if(AppConstants.generateAvatarPrice > 0) {
            getString(R.string.cost) + ": " + AppConstants.generateAvatarPrice + " BTX"
        } else getString(R.string.cost) + ": " + getString(R.string.free)

        binding!!.addImage.setOnClickListener {
            requestPermissions(arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE), PERMISSION_REQUEST_CODE)
        }
        binding!!.cross.setOnClickListener{
            binding!!.imageContainer.hide()
            binding!!.addImage.show()
        }
        binding!!.cancel.setOnClickListener{
            dialog?.dismiss()
        }
        binding!!.etInput.addTextChangedListener(object : TextWatcher {
            // Typing hides the add-image button; text that is empty or whitespace only shows it
            // again.
            override fun afterTextChanged(tv: Editable?) { if(tv.isNullOrBlank()) binding!!.addImage.show() else binding!!.addImage.hide() }
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int){}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
        binding!!.generateBtn.setOnClickListener {
            // No emptiness check, so blank input is sent as an empty string.
            onPromptEntered.invoke(binding!!.etInput.text.toString().trim(),null)
            this.N0()
        }
        binding!!.removeImage.setOnClickListener {
            binding!!.image.setImageDrawable(null)
            binding!!.imageContainer.hide()
            binding!!.etInput.show()
            binding!!.addImage.show()
        }
    }

    companion object {
        /**
         * The two codes differ so a permission result is never mistaken for a pick result.
         */
        private const val REQUEST_IMAGE_PICK = 0
        private const val PERMISSION_REQUEST_CODE = 3

    }
}
