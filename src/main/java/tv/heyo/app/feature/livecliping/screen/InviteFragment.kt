/*
 * Shows a bottom sheet with an invite link. onCreateView inflates fragment_invite, checks that six
 * child views exist, and builds the binding from the root and three of them. onViewCreated logs an
 * analytics event, dismisses the sheet on the button and copies text to the clipboard when
 * subtitleText is tapped. onDestroyView drops the binding.
 */
package tv.heyo.app.feature.livecliping.screen

import analytics.AnalyticsManager
import android.content.ClipData
import android.content.ClipboardManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.viewbinding.ViewBindings
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import app.ui.binding.ButtonTextsBinding
import glip.gg.R

/**
 * Fragment for the invite screen.
 */
class InviteFragment : BottomSheetDialogFragment() {

	/**
	 * Non-null only between onCreateView and onDestroyView. The !! in onViewCreated rely on this.
	 */
	private var binding: ButtonTextsBinding? = null

	override fun getTheme(): Int = R.style.BottomSheetDialogTheme

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View {
		val view = inflater.inflate(R.layout.fragment_invite, container, false)
		// Tracks the id being checked, so the thrown message names the first view that is absent.
		var missingId = R.id.back_btn
		val button = ViewBindings.findChildViewById<android.view.View>(view, R.id.back_btn) as ImageButton?
		if (button != null) {
			missingId = R.id.iv_user_icon
			// The icon, subtitle and title views are only checked for presence here; they are not
			// kept in the binding.
			if ((ViewBindings.findChildViewById<android.view.View>(view, R.id.iv_user_icon) as AppCompatImageView?) != null) {
				missingId = R.id.tv_invite_link
				val inviteLinkText = ViewBindings.findChildViewById<android.view.View>(view, R.id.tv_invite_link) as AppCompatTextView?
				if (inviteLinkText != null) {
					missingId = R.id.tv_invite_link_copy
					val copyLinkText = ViewBindings.findChildViewById<android.view.View>(view, R.id.tv_invite_link_copy) as AppCompatTextView?
					if (copyLinkText != null) {
						missingId = R.id.tv_subtitle
						if ((ViewBindings.findChildViewById<android.view.View>(view, R.id.tv_subtitle) as AppCompatTextView?) != null) {
							missingId = R.id.tv_title
							if ((ViewBindings.findChildViewById<android.view.View>(view, R.id.tv_title) as AppCompatTextView?) != null) {
								val root = view as ConstraintLayout
								binding = ButtonTextsBinding(root, button, inviteLinkText, copyLinkText)
								return root
							}
						}
					}
				}
			}
		}
		val resourceName = view.resources.getResourceName(missingId)
		throw NullPointerException("Missing required view with ID: $resourceName")
	}

	override fun onDestroyView() {
		super.onDestroyView()
		// Cleared so the fragment holds no views after they are destroyed.
		this.binding = null
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		AnalyticsManager.logEventWithCategory("opened_invite_screen", "android_message")

		binding!!.button.setOnClickListener { dismiss() }
		// The clip is labelled "invite_link" and takes binding.titleText's text at tap time.
		// Nothing is copied if the clipboard service is unavailable.
		binding!!.subtitleText.setOnClickListener {
			// Copies the invite link to the clipboard
			val clipboard = requireContext().getSystemService(ClipboardManager::class.java)
			clipboard?.setPrimaryClip(ClipData.newPlainText("invite_link", binding?.titleText?.text))
		}
		// Fails fast when the fragment is no longer attached
		requireContext()
	}
}
