/*
 * Shows a bottom sheet of options whose setup depends on the GlippingChooserArgs stored under the
 * "args" key. onCreateView inflates the layout and builds the binding by hand. onViewCreated then
 * picks a setup by type, and onResume re-applies the base visibilities for every type except the
 * PC connection one. The default setup wires the click handlers and subscribes to event 13, which
 * re-runs updateVisibility. onDestroyView drops the binding and that subscription, so the binding
 * can only be used between onCreateView and onDestroyView.
 */
package tv.heyo.app.feature.glipping

import android.content.Intent
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.firebase.remoteconfig.FirebaseRemoteConfig as RemoteConfig
import databinding.GlippingChooserBinding
import events.EventBus
import glip.gg.R
import app.prefs.UserPrefs
import tv.heyo.app.feature.chat.models.Group
import tv.heyo.app.feature.glipping.model.GlipperChooserType
import tv.heyo.app.util.AdminOptionsDialog
import app.callbacks7.gone
import app.media3.show

class GlippingChooserFragment : BottomSheetDialogFragment() {

    /**
     * Read lazily on first use, so the arguments must hold a non-null GlippingChooserArgs under
     * "args"; a missing entry throws on first access, not at creation.
     */
    internal val args: GlippingChooserArgs by lazy {
        requireArguments().getParcelable<GlippingChooserArgs>("args")!!
    }

    private var _binding: GlippingChooserBinding? = null

    /**
     * Throws if read before onCreateView sets _binding or after onDestroyView clears it, so every
     * caller must run while the view exists.
     */
    private val binding get() = _binding!!


    /**
     * Carried in the fragment arguments as a Parcelable; group may be null, and type is written as
     * its enum name rather than its ordinal.
     */
    data class GlippingChooserArgs(
        val source: String,
        val group: Group?,
        val type: GlipperChooserType
    ) : Parcelable {
        /**
         * Reads the fields in the order writeToParcel writes them: source, group, then type name.
         * Changing one side alone misreads the parcel. A null source or type string, or a name
         * with no matching GlipperChooserType, throws here.
         */
        constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.readParcelable(GlippingChooserArgs::class.java.classLoader),
            GlipperChooserType.valueOf(parcel.readString()!!)
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(source)
            parcel.writeParcelable(group, flags)
            parcel.writeString(type.name)
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Named CREATOR so the Android Parcelable runtime finds it as the static creator field.
         */
        companion object CREATOR : Parcelable.Creator<GlippingChooserArgs> {
            override fun createFromParcel(parcel: Parcel): GlippingChooserArgs {
                return GlippingChooserArgs(parcel)
            }

            override fun newArray(size: Int): Array<GlippingChooserArgs?> {
                return arrayOfNulls(size)
            }
        }

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = layoutInflater.inflate(R.layout.fragment_glipping_chooser, container, false)

        // Every view of the layout must be present, otherwise binding fails with the missing id
        fun <T : View> requireChild(id: Int): T = ViewBindings.findChildViewById<T>(view, id)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        // Results not kept here and for feed_post_layout_text, shortcut_title and subtitle are
        // looked up only to fail early when the layout lacks them; the binding does not take them.
        requireChild<ConstraintLayout>(R.id.add_shortcut_container)
        val btnAddShortcut = requireChild<ImageView>(R.id.btn_add_shortcut)
        val btnRecentGlips = requireChild<AppCompatTextView>(R.id.btn_recent_glips)
        val btxLayout = requireChild<LinearLayout>(R.id.btx_layout)
        val btxLayoutText = requireChild<AppCompatTextView>(R.id.btx_layout_text)
        val createAiAvatar = requireChild<LinearLayout>(R.id.create_ai_avatar)
        val feedPostLayout = requireChild<LinearLayout>(R.id.feed_post_layout)
        requireChild<AppCompatTextView>(R.id.feed_post_layout_text)
        val indicator1 = requireChild<View>(R.id.indicator1)
        val info = requireChild<AppCompatTextView>(R.id.info)
        val premiumLayout = requireChild<LinearLayout>(R.id.premium_layout)
        requireChild<TextView>(R.id.shortcut_title)
        val status = requireChild<AppCompatTextView>(R.id.status)
        val subTitle = requireChild<AppCompatTextView>(R.id.subTitle)
        requireChild<TextView>(R.id.subtitle)
        val title = requireChild<AppCompatTextView>(R.id.title)
        val tvAdminOptions = requireChild<TextView>(R.id.tvAdminOptions)
        val viewMobileGlipping = requireChild<LinearLayout>(R.id.view_mobile_glipping)
        val viewMontage = requireChild<LinearLayout>(R.id.view_montage)
        val viewStream = requireChild<LinearLayout>(R.id.view_stream)

        // The root cast needs the layout's top view to be a LinearLayout, and the views must
        // follow the binding constructor's parameter order.
        _binding = GlippingChooserBinding(
            view as LinearLayout,
            btnAddShortcut,
            btnRecentGlips,
            btxLayout,
            btxLayoutText,
            createAiAvatar,
            feedPostLayout,
            indicator1,
            info,
            premiumLayout,
            status,
            subTitle,
            title,
            tvAdminOptions,
            viewMobileGlipping,
            viewMontage,
            viewStream
        )
        // Skipped when the dialog or its window is null.
        dialog?.window?.setBackgroundDrawableResource(R.drawable.translucent_50bg)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding releases the destroyed views, and the unsubscribe stops event 13
        // from calling updateVisibility once binding would throw.
        _binding = null
        EventBus.unsubscribe(13)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, after onViewCreated; the PC connection setup keeps its own
        // visibilities, other types get these re-applied.
        if (args.type != GlipperChooserType.TYPE_PC_CONNECTION) {
            updateVisibility()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Only the default and PC connection types get setup here; any other type keeps the
        // inflated state apart from what onResume applies.
        when(args.type) {
            GlipperChooserType.TYPE_DEFAULT -> setDefaultView()
            GlipperChooserType.TYPE_PC_CONNECTION -> setPCConnectionView()
            else -> Unit
        }
    }

    /**
     * Base state for non-PC types: mobile glipping and stream shown, montage and status hidden.
     * Called from setDefaultView, onResume and the event 13 handler.
     */
    private fun updateVisibility() = binding.run {
        viewMobileGlipping.show()
        viewStream.show()
        viewMontage.gone()
        title.show()
        status.gone()
    }

    private fun setDefaultView() = binding.run {
        updateVisibility()
        // Starts GlippingPermissionActivity with this sheet's source as the "source" extra, then
        // closes the sheet.
        viewMobileGlipping.setOnClickListener {
            startActivity(
                Intent(requireContext(), GlippingPermissionActivity::class.java)
                    .putExtra("source", args.source)
            )
            dismiss()
        }

        // The avatar entry is shown only when the remote flag is true; otherwise it keeps the
        // visibility it was inflated with.
        if (RemoteConfig.getInstance().getBoolean("show_avatar_creation")) {
            createAiAvatar.show()
            createAiAvatar.setOnClickListener {
                dismiss()
            }
        }

        // Whatever string remote config returns is used as it is, with no check.
        val btxText = RemoteConfig.getInstance().getString("record_dialog_btx_text")
        btxLayoutText.text = btxText
        btxLayout.setOnClickListener {
            dismiss()
        }

        // Premium users never see the premium entry; for everyone else its visibility comes from
        // the layout.
        if(UserPrefs.isPremium()) {
            premiumLayout.gone()
        }
        premiumLayout.setOnClickListener {
            dismiss()
        }

        // This hides the layout even though its text and listener were set above.
        btxLayout.gone()
        feedPostLayout.setOnClickListener(app.clicks2.ClickDispatcher2(this@GlippingChooserFragment, 8))

        viewStream.setOnClickListener {
            Toast.makeText(
                requireContext(),
                R.string.record_dialog_clicked_on_coming_soon,
                Toast.LENGTH_LONG
            ).show()
        }

        // Re-applies the base visibilities whenever event 13 fires while the view exists;
        // onDestroyView removes this subscription.
        EventBus.subscribe(13, this@GlippingChooserFragment) {
            updateVisibility()
        }

        btnRecentGlips.setOnClickListener(app.click2.ClickDispatcher(this@GlippingChooserFragment, 9))

        viewMontage.setOnClickListener(app.click.ClickDispatcher(this@GlippingChooserFragment, 5))

        info.setOnClickListener(app.click.ClickHandler(this@GlippingChooserFragment, 11))

        // The admin entry appears only for super users and opens AdminOptionsDialog on the parent
        // fragment manager.
        if (AdminOptionsDialog.SuperUserChecker.isSuperUser()) {
            tvAdminOptions.show()
            tvAdminOptions.setOnClickListener {
                AdminOptionsDialog().show(
                    parentFragmentManager,
                    "adminOptionsDialog"
                )
            }
        }
    }

    /**
     * Swaps the title area for the status line and sets no click listeners. Stream visibility is
     * left as inflated.
     */
    private fun setPCConnectionView() = binding.run {
        viewMobileGlipping.gone()
        viewMontage.gone()
        title.gone()
        subTitle.gone()
        status.show()
    }

}
