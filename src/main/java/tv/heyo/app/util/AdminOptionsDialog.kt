/*
 * Shows a bottom sheet of admin settings only to users whose id appears in the comma-separated
 * app_super_users Remote Config value; anyone else gets the plain dialog with no content set. For
 * super users, onCreateDialog inflates the layout, looks up each view by id into an
 * ActivityW2eReferraLinkBinding, fills the fields from stored preferences and makes Save dismiss
 * the sheet. The sheet's behavior is captured in onCreateDialog so that onStart, which runs later,
 * can expand it.
 */
package tv.heyo.app.util

import androidx.viewbinding.ViewBindings
import android.annotation.SuppressLint
import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import app.ui.binding.ActivityW2eReferraLinkBinding
import glip.gg.R
import app.prefs.PrefStore
import app.prefs.UserPrefs
import com.google.firebase.remoteconfig.FirebaseRemoteConfig as RemoteConfig
import tv.heyo.app.feature.chat.getCurrentUserId
import app.media3.hide

class AdminOptionsDialog : BottomSheetDialogFragment() {

    /**
     * This stays null unless a super user's dialog is built, and then onStart's safe call does
     * nothing.
     */
    private var behavior: BottomSheetBehavior<View>? = null
    internal lateinit var binding: ActivityW2eReferraLinkBinding

    object SuperUserChecker {
        fun isSuperUser(): Boolean {
            val superUserIds = try {
                val superUsersString =
                    RemoteConfig.getInstance().getString("app_super_users")
                // Entries are not trimmed, so "a, b" splits into "a" and " b".
                superUsersString.split(",")
            } catch (ex: Exception) {
                // Any exception while reading the config falls back to no super users, so the
                // check returns false.
                emptyList()
            }
            return superUserIds.contains(getCurrentUserId())
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        // Non-super users get the base dialog with no content view and no behavior captured.
        if (!SuperUserChecker.isSuperUser()) {
            return dialog
        }
        val view = layoutInflater.inflate(R.layout.dialog_admin_options, null, false)

        // Views are looked up by hand; a missing one fails with its resource name
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(id)))

        val btnInspectDb = ViewBindings.findChildViewById<View>(view, R.id.btnInspectDb) as Button? ?: missingView(R.id.btnInspectDb)
        val btnSave = ViewBindings.findChildViewById<View>(view, R.id.btnSave) as Button? ?: missingView(R.id.btnSave)
        val etCompleteBaseUrl =
            ViewBindings.findChildViewById<View>(view, R.id.etCompleteBaseUrl) as EditText? ?: missingView(R.id.etCompleteBaseUrl)
        val etCountryCode = ViewBindings.findChildViewById<View>(view, R.id.etCountryCode) as EditText? ?: missingView(R.id.etCountryCode)
        val etCryptoHomeUrl =
            ViewBindings.findChildViewById<View>(view, R.id.etCryptoHomeUrl) as EditText? ?: missingView(R.id.etCryptoHomeUrl)
        val textInputCompleteUrl =
            ViewBindings.findChildViewById<View>(view, R.id.text_input_complete_url) as LinearLayout? ?: missingView(R.id.text_input_complete_url)
        val textInputCountryCode =
            ViewBindings.findChildViewById<View>(view, R.id.text_input_country_code) as LinearLayout? ?: missingView(R.id.text_input_country_code)
        // These two lookups keep no reference; they only make dialog creation fail through
        // missingView if the views are absent.
        ViewBindings.findChildViewById<View>(view, R.id.text_input_crypto_home_url) as LinearLayout?
            ?: missingView(R.id.text_input_crypto_home_url)
        ViewBindings.findChildViewById<View>(view, R.id.time_picker_title) as TextView? ?: missingView(R.id.time_picker_title)
        val tvInspectDbAddress =
            ViewBindings.findChildViewById<View>(view, R.id.tvInspectDbAddress) as TextView? ?: missingView(R.id.tvInspectDbAddress)
        val txtVersionCode = ViewBindings.findChildViewById<View>(view, R.id.txt_version_code) as TextView? ?: missingView(R.id.txt_version_code)
        binding = ActivityW2eReferraLinkBinding(
            view as LinearLayout, btnInspectDb, btnSave, etCompleteBaseUrl, etCountryCode, etCryptoHomeUrl,
            textInputCompleteUrl, textInputCountryCode, tvInspectDbAddress, txtVersionCode
        )
        dialog.setContentView(binding.root)
        // The behavior comes from the root's parent, which exists only after setContentView has
        // attached the root, so these two steps must stay in this order.
        behavior = BottomSheetBehavior.from(binding.root.parent as View)
        binding.txtVersionCode.text = "Version code:  187"

        // Set references: Api Urls
        if ((PrefStore.getValue("", "base_api_url") ?: "").isNotEmpty()) {
            binding.etCompleteBaseUrl.setText(PrefStore.getValue("", "base_api_url") ?: "")
        }

        // In Crypto Home URL
        if (UserPrefs.cryptoHomeWebUrl.isNotEmpty()) {
            binding.etCryptoHomeUrl.setText(UserPrefs.cryptoHomeWebUrl)
        }

        // Country Code
        if (UserPrefs.CountryPrefs.countryCode.isNotEmpty()) {
            binding.etCountryCode.setText(UserPrefs.CountryPrefs.countryCode)
        }
        // Save only dismisses; nothing typed into the fields is written back here.
        binding.btnSave.setOnClickListener {
            dialog.dismiss()
        }
        // The inspect-DB row is always hidden.
        binding.tvInspectDbAddress.hide()
        binding.btnInspectDb.hide()
        return dialog
    }

    override fun onStart() {
        super.onStart()
        // This runs after onCreateDialog, so for super users the sheet opens fully expanded rather
        // than at peek height.
        behavior?.state = BottomSheetBehavior.STATE_EXPANDED
    }
}
