/*
 * Screen for creating a chat group or editing an existing one, chosen by whether the launch
 * arguments carry a group id. onCreate builds a ComposeBinding by hand from the inflated layout,
 * sets the title text and wires the next button to ChatUtils.createGroup or ChatUtils.editGroup.
 * In create mode, tapping addPic checks the image permission and opens a system chooser.
 * onActivityResult copies the picked image into the cache directory and stores its path in
 * imagePath. A new group receives that path on creation, while an edited group's photo is uploaded
 * to Firebase Storage at once.
 */
package tv.heyo.app.feature.chat

import androidx.viewbinding.ViewBindings
import android.view.View

import analytics.AnalyticsManager
import android.app.Activity
import android.app.ProgressDialog
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import app.ui.binding.ComposeBinding
import app.chat.callbacks.ChatUtils
import app.chat.callbacks.GroupImageFailureListener
import com.bumptech.glide.Glide
import com.google.firebase.storage.FirebaseStorage
import glip.gg.R
import app.media3.copyUriToFile as copyToFile
import app.media3.getImageExtension
import app.media4.PermissionHelper
import com.bumptech.glide.load.resource.bitmap.CircleCrop as CircleTransform
import java.io.File
import tv.heyo.app.BaseActivity
import tv.heyo.app.feature.chat.models.Group

class CreateGroupActivity : BaseActivity() {
    lateinit var binding: ComposeBinding
    /**
     * Absolute path of the cached copy of the last picked image; it stays null until a pick
     * succeeds, and a cancelled or failed pick leaves the previous value in place.
     */
    var imagePath: String? = null
    lateinit var group: Group
    var isNewGroup = false
    /**
     * The launch intent is parsed on first access, which happens in onCreate, so every later
     * reader sees the same arguments.
     */
    val groupInfoArgs by lazy {
        intent.getFragmentArgs<GroupDetailActivity.GroupInfoArgs>()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout is inflated with no parent because the root itself becomes the content view.
        val view = layoutInflater.inflate(R.layout.activity_create_group, null, false)
        // Fails when the inflated layout lacks a view the binding needs
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(id)}")
        val addPic = ViewBindings.findChildViewById<View>(view, R.id.addPic) as ImageView? ?: missingView(R.id.addPic)
        val btBack = ViewBindings.findChildViewById<View>(view, R.id.bt_back) as ImageView? ?: missingView(R.id.bt_back)
        val btnConfirm = ViewBindings.findChildViewById<View>(view, R.id.btn_confirm) as ImageButton? ?: missingView(R.id.btn_confirm)
        val changePic = ViewBindings.findChildViewById<View>(view, R.id.changePic) as AppCompatImageView? ?: missingView(R.id.changePic)
        val divider = ViewBindings.findChildViewById<View>(view, R.id.divider) ?: missingView(R.id.divider)
        val etDesc = ViewBindings.findChildViewById<View>(view, R.id.etDesc) as AppCompatEditText? ?: missingView(R.id.etDesc)
        val etTitle = ViewBindings.findChildViewById<View>(view, R.id.etTitle) as AppCompatEditText? ?: missingView(R.id.etTitle)
        val imgContainer = ViewBindings.findChildViewById<View>(view, R.id.img_container) as FrameLayout? ?: missingView(R.id.img_container)
        val next = ViewBindings.findChildViewById<View>(view, R.id.next) as ImageView? ?: missingView(R.id.next)
        // The toolbar is looked up only to confirm it exists; it is not passed into the binding.
        ViewBindings.findChildViewById<View>(view, R.id.toolbar) as Toolbar? ?: missingView(R.id.toolbar)
        val tvGroupTitle = ViewBindings.findChildViewById<View>(view, R.id.tvGroupTitle) as TextView? ?: missingView(R.id.tvGroupTitle)
        // The layout root must be a LinearLayout, or this cast throws ClassCastException.
        val root = view as LinearLayout
        // These arguments are positional, so their order must match ComposeBinding's constructor
        // parameters.
        binding = ComposeBinding(
            root, addPic, btBack, btnConfirm, changePic, divider,
            etDesc, etTitle, imgContainer, next, tvGroupTitle
        )
        setContentView(root)
        binding.bt_back.setOnClickListener {
            onBackPressedDispatcher.onBackPressed()
        }

        // A missing group id selects create mode; any id selects edit mode for that group.
        if (groupInfoArgs.groupId == null) {
            isNewGroup = true
            binding.tvGroupTitle.text = getString(R.string.create_new_group)
            AnalyticsManager.logEventWithCategory("opened_create_group_page", "android_message")
            // The image picker is wired to addPic only in create mode.
            binding.addPic.setOnClickListener {
                openImagePicker()
            }
        } else {
            binding.tvGroupTitle.text = getString(R.string.edit_group)
            // Each observed update replaces group, which the photo upload reads. The edit needs only
            // the id, so it works before the first update arrives.
            ChatUtils.observeGroup(this, groupInfoArgs.groupId!!) { group ->
                this.group = group ?: return@observeGroup
            }
        }

        // Both fields are trimmed, so a title of "  Team " is sent as "Team". In edit mode no
        // image path is passed, because photo changes are uploaded separately in onActivityResult.
        binding.next.setOnClickListener {
            val title = binding.etTitle.text.toString().trim()
            val description = binding.etDesc.text.toString().trim()
            if (isNewGroup) {
                ChatUtils.createGroup(this, title, description, imagePath)
            } else {
                ChatUtils.editGroup(this, groupInfoArgs.groupId!!, title, description)
            }
        }
    }

    /** Creates the group from the entered fields (the create button's action). */
    fun createGroup() {
        ChatUtils.createGroup(this, binding.etTitle.text.toString().trim(), binding.etDesc.text.toString().trim(), imagePath)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        if (requestCode == 2) {
            for (result in grantResults) {
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    fun openImagePicker() {
        // When the permission is missing, this call only requests it and does not open the picker.
        if (ContextCompat.checkSelfPermission(this, PermissionHelper.imagePermission) == PackageManager.PERMISSION_GRANTED) {
            val pickIntent = Intent(Intent.ACTION_GET_CONTENT)
            pickIntent.type = "image/*"
            // The request code returned with the result lets onActivityResult tell this pick apart
            // from other results.
            startActivityForResult(
                Intent.createChooser(pickIntent,  getString(R.string.select_group_image)),
                IMAGE_PICK_REQUEST_CODE
            )
        } else {
            requestPermissions(
                arrayOf(PermissionHelper.imagePermission), 2
            )
        }
    }

    @Deprecated("Deprecated in Java")
    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // A cancelled chooser returns here with imagePath unchanged.
        if (resultCode != Activity.RESULT_OK) return
        if (requestCode == IMAGE_PICK_REQUEST_CODE && data != null) {
            val imageUri = data.data
            if(imageUri != null) {
                // The file name is the current time in milliseconds plus "image." and the
                // extension that getImageExtension reports, so a time of 1234 and a png extension
                // give "1234image.png" in cacheDir.
                val imageDirectory = File(cacheDir, "${System.currentTimeMillis()}image.${getImageExtension(contentResolver, imageUri)}")
                // If the copy yields null, the method returns without updating imagePath or the
                // preview.
                val tempImageFile = copyToFile(imageDirectory, imageUri, contentResolver) ?: return
                imagePath = tempImageFile.absolutePath
                // A new group shows the circular preview right away, whereas an edited group shows
                // it only after the upload succeeds.
                if (isNewGroup) Glide.with(this).load(imagePath).transform(CircleTransform()).into(binding.addPic)
                else {
                    val progressDialog = ProgressDialog(this)
                    progressDialog.setMessage(getString(R.string.updating_group_photo))
                    progressDialog.show()
                    // Reading group requires the observer in onCreate to have delivered a group at
                    // least once, since a lateinit property throws when read before it is set.
                    val group = this.group
                    // The object path is fixed per group, so group id "abc" gives
                    // "groupImages/abc/image.png" and each upload replaces the previous object,
                    // whatever the picked image's format.
                    val destPath = "groupImages/" + group.id + "/image.png"
                    // Failures are handed to GroupImageFailureListener along with the dialog and
                    // this activity.
                    FirebaseStorage.getInstance().getReference(destPath).putFile(Uri.fromFile(File(imagePath!!)))
                        .addOnFailureListener(GroupImageFailureListener(progressDialog, this))
                        .addOnSuccessListener {
                            progressDialog.dismiss()
                            // The upload can finish after the activity is gone, and Glide refuses
                            // to start a load for a destroyed activity, so the preview is skipped
                            // in that case.
                            if (isDestroyed) return@addOnSuccessListener
                            Glide.with(this).load(imagePath).transform(CircleTransform()).into(binding.addPic)
                        }
                }
            }
        }
    }

    companion object {
        /**
         * This code marks image-picker results in onActivityResult.
         */
        const val IMAGE_PICK_REQUEST_CODE = 0
    }
}
