/*
 * Lets the user enter an RTMP or RTMPS server URL and an optional stream key for one of the two
 * custom stream slots, with the fields prefilled from that slot's saved values. newInstance puts
 * the provider in the arguments and keeps the callback in a plain field. onCreateView binds the
 * views, and onViewCreated fills them and wires the add button. On add, the URL and key are joined
 * into one link and matched against the RTMP pattern. The link is then compared with the link
 * saved in the other slot, and finally handed to the callback with the provider before the sheet
 * closes.
 */
package tv.heyo.app.creator.creator.stream

import androidx.viewbinding.ViewBindings
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import dialogbindings.CustomRtmpDialogBinding
import glip.gg.R
import app.prefs.UserPrefs
import app.clicks2.StreamProvider
import java.util.regex.Pattern

class CustomRtmpDialogFragment : BottomSheetDialogFragment() {

    /**
     * Holds the views only between onCreateView and onDestroyView, and is null outside that span.
     * The click listener reads it with !!, so it must only run while the view exists.
     */
    internal var binding: CustomRtmpDialogBinding? = null
    /**
     * Takes the provider string and the joined link, and is only set through newInstance.
     */
    internal var callback: ((String, String) -> Unit)? = null
    internal val rtmpUrlPattern = Pattern.compile("^rtmps?://([^/:]+)(?::(\\d+))*/([^/]+)/?([^*]*)\$")

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflate the layout for this fragment
        val view = layoutInflater.inflate(R.layout.custom_rtmp_dialog, container, false)
        // Bind the views by hand; a missing view is reported by its resource name
        var id = R.id.add_link
        // id always holds the last ID looked up, so the exception below names exactly the view
        // that was missing.
        val addLink: TextView? = ViewBindings.findChildViewById(view, id)
        if (addLink != null) {
            id = R.id.rtmp_url
            val rtmpUrl: EditText? = ViewBindings.findChildViewById(view, id)
            if (rtmpUrl != null) {
                id = R.id.stream_key
                val streamKey: EditText? = ViewBindings.findChildViewById(view, id)
                if (streamKey != null) {
                    // The layout's root is cast to LinearLayout, so changing the root type of
                    // custom_rtmp_dialog breaks this cast.
                    binding = CustomRtmpDialogBinding(view as LinearLayout, addLink, rtmpUrl, streamKey)
                    dialog?.window?.setBackgroundDrawableResource(R.drawable.translucent_50bg)
                    return binding!!.root
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the fragment does not keep the destroyed view alive.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Rebuilt after a recreation, the callback newInstance set is gone and nothing could take
        // the link, so the sheet closes instead of dropping it on add.
        if (callback == null) return dismiss()
        // requireArguments throws if the fragment has no arguments, and newInstance always sets
        // them.
        val provider = requireArguments().getString("provider")

        var originalValue = ""
        var otherKey = ""
        val otherUrl: String
        // For CUSTOM1 the fields show slot 1 and slot 2 is kept for the duplicate check, and
        // CUSTOM2 does the reverse. Any other provider leaves both fields empty and otherUrl
        // empty, so originalValue ends up empty.
        when (provider) {
            StreamProvider.CUSTOM1.value -> {
                binding!!.rtmpUrl.setText(UserPrefs.StreamPrefs.getCustom1RtmpUrl())
                binding!!.streamKey.setText(UserPrefs.StreamPrefs.getCustom1RtmpKey())
                otherUrl = UserPrefs.StreamPrefs.getCustom2RtmpUrl()
                otherKey = UserPrefs.StreamPrefs.getCustom2RtmpKey()
            }
            StreamProvider.CUSTOM2.value -> {
                binding!!.rtmpUrl.setText(UserPrefs.StreamPrefs.getCustom2RtmpUrl())
                binding!!.streamKey.setText(UserPrefs.StreamPrefs.getCustom2RtmpKey())
                otherUrl = UserPrefs.StreamPrefs.getCustom1RtmpUrl()
                otherKey = UserPrefs.StreamPrefs.getCustom1RtmpKey()
            }
            else -> otherUrl = ""
        }
        // The link saved in the other custom slot
        originalValue = if (otherKey.isNotEmpty()) "$otherUrl/$otherKey" else otherUrl

        binding!!.addLink.setOnClickListener {
            val rtmpUrl = binding!!.rtmpUrl.text.toString()
            val streamKey = binding!!.streamKey.text.toString()
            val urlToCheck = if (streamKey.isEmpty()) rtmpUrl else "$rtmpUrl/$streamKey"
            val matcher = rtmpUrlPattern.matcher(urlToCheck)
            if (!matcher.matches()) {
                Toast.makeText(requireContext(), getString(R.string.err_invalid_rtsp_url), Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            if (originalValue == urlToCheck) {
                Toast.makeText(requireContext(), getString(R.string.err_link_already_added), Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            // A missing provider argument is passed on as an empty string.
            callback?.invoke(provider.orEmpty(), urlToCheck)
            dismiss()
        }
    }

    companion object {

        /**
         * The callback lives only in this instance and not in the arguments, so it does not
         * survive recreation, which onViewCreated handles by dismissing.
         */
        fun newInstance(provider: String, callback: (String, String) -> Unit): CustomRtmpDialogFragment {
            val args = Bundle()
            args.putString("provider", provider)

            val fragment = CustomRtmpDialogFragment()
            fragment.callback = callback
            fragment.arguments = args
            return fragment
        }
    }
}
