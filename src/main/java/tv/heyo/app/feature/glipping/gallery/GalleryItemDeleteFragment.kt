/*
 * Shows a bottom sheet with three delete choices and reports the tapped one to listener as a
 * DeleteOption. onCreateView inflates the layout, finds the cloud, cloud-and-device and device
 * rows in that order, and stores them in binding. onViewCreated then attaches the click handlers,
 * so it depends on onCreateView having succeeded. binding is valid only until onDestroyView clears
 * it.
 */
package tv.heyo.app.feature.glipping.gallery

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.viewbinding.ViewBindings
import bindings.DeleteBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import glip.gg.R

class GalleryItemDeleteFragment() : BottomSheetDialogFragment() {


    interface DeleteOptionListener{
        fun onOptionSelected(option: DeleteOption)
    }

    enum class DeleteOption{
        FROM_CLOUD,
        FROM_DEVICE,
        BOTH;
    }

    var binding: DeleteBinding? = null
    /**
     * The caller sets this before a tap; when it is null, a tap only closes the sheet.
     */
    var listener : DeleteOptionListener? = null
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = layoutInflater.inflate(R.layout.fragment_gallery_item_delete, container, false)
        // Holds the ID of the view being looked up and is advanced before each lookup, so a
        // failure names the first missing row. For example, with the cloud row present but the
        // combined row absent, the error names btn_delete_from_cloud_device.
        var id = R.id.btn_delete_from_cloud
        val cloud = ViewBindings.findChildViewById<android.view.View>(view, R.id.btn_delete_from_cloud) as LinearLayout?
        if (cloud != null) {
            id = R.id.btn_delete_from_cloud_device
            val cloudDevice = ViewBindings.findChildViewById<android.view.View>(view, R.id.btn_delete_from_cloud_device) as LinearLayout?
            if (cloudDevice != null) {
                id = R.id.btn_delete_from_device
                val device = ViewBindings.findChildViewById<android.view.View>(view, R.id.btn_delete_from_device) as LinearLayout?
                if (device != null) {
                    val deleteBinding = DeleteBinding(view as LinearLayout, cloud, cloudDevice, device, 1)
                    binding = deleteBinding
                    return deleteBinding.root as LinearLayout
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (binding!!.device as LinearLayout).setOnClickListener {
            // Dismissing comes before the callback, so the listener runs while the sheet is
            // already closing.
            this.dismiss()
            listener?.onOptionSelected(DeleteOption.FROM_DEVICE)
        }
        (binding!!.cloud as LinearLayout).setOnClickListener {
            this.dismiss()
            listener?.onOptionSelected(DeleteOption.FROM_CLOUD)
        }
        (binding!!.cloudDevice as LinearLayout).setOnClickListener {
            this.dismiss()
            listener?.onOptionSelected(DeleteOption.BOTH)
        }
    }

}
