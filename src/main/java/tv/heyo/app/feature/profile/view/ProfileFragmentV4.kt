/*
 * Builds the profile menu as a bottom sheet. It inflates the layout by hand, looks up each
 * required child view and wraps them in a binding that lives only between onCreateView and
 * onDestroyView. onViewCreated asks the view model to refresh and load the profile, then observes
 * the profile and wires each row. Which rows appear depends on the sheet's arguments, whether the
 * profile is the user's own, login state, an app constant and Remote Config flags. Several rows
 * pass their clicks to numbered handler objects built with this fragment, and the community rows
 * open Remote Config links through private extensions at the end of the file.
 */
package tv.heyo.app.feature.profile.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.viewbinding.ViewBindings
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import app.media.AppConstants
import app.ui.binding.FragmentProfileV4Binding
import app.media3.hide
import app.media3.show
import app.media3.openUrlInBrowser
import androidx.fragment.app.FragmentActivity
import glip.gg.R
import app.callbacks3.LocaleHelper
import app.callbacks3.UiCallback
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import app.prefs.PrefStore
import app.prefs.UserPrefs
import com.google.firebase.remoteconfig.FirebaseRemoteConfig as RemoteConfig2
import tv.heyo.app.glip.ProfileActivity
import tv.heyo.app.widget.LanguageSelectorView
import app.profile.ui.ProfileViewModel2
import android.content.Intent
import android.app.ProgressDialog
import app.chat.callbacks.MessageDatabase
import app.profile.ui.ProfileActionCallback
import tv.heyo.app.feature.chat.models.Group
import app.click.DispatchingSupplier
import app.click.ClickHandler as ShareClickHandler
import app.click2.ClickHandler as FormClickHandler
import app.clicks2.ClickDispatcher as FaqClickDispatcher
import app.clicks2.ClickDispatcher2 as DesktopClickDispatcher
import org.koin.core.parameter.ParametersHolder
import tv.heyo.app.feature.chat.SwitchProfileActivity
import tv.heyo.app.feature.chat.requireLogin
import tv.heyo.app.glip.GlipOnboardingActivity

/**
 * A bottom sheet dialog, so dismiss() closes the whole menu; most row handlers call it before
 * leaving for another screen or link.
 */
class ProfileFragmentV4 : BottomSheetDialogFragment() {

    /**
     * Set only while the view exists: null before onCreateView succeeds and again after
     * onDestroyView.
     */
    private var _binding: FragmentProfileV4Binding? = null
    /**
     * Throws if read outside the view's lifetime, so click handlers and helpers that use it must
     * run only while the view is alive.
     */
    internal val binding get() = _binding!!

    /**
     * Read once, on first use, from the fragment arguments under the key "args"; requireArguments
     * throws without arguments, and a missing or differently typed value makes the cast throw.
     */
    internal val args: ProfileActivity.ProfileArgs by lazy {
        requireArguments().get("args") as ProfileActivity.ProfileArgs
    }


    /**
     * Resolved through Koin on first access, with parameters taken from the result of
     * DispatchingSupplier(this, 7), cast to ParametersHolder.
     */
    val viewModel: ProfileViewModel2 by viewModel {
        DispatchingSupplier(this, 7).invoke() as ParametersHolder
    }


    companion object {
        const val INDEX_NONE = 0
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated with attachToRoot false, so the container is left to add the view.
        val view = inflater.inflate(R.layout.fragment_profile_bottom_sheet, container, false)
        // Every child view is required; the first one that is missing is reported by its id.
        var id = R.id.btn_back
        // run serves as a jump target: any lookup that returns null leaves with return@run while
        // id still holds that view's id, and reaching the end returns the root, which skips the
        // throw below.
        run {
            val btnBack = ViewBindings.findChildViewById<android.view.View>(view, id) as AppCompatImageView? ?: return@run
            id = R.id.btn_edit
            // btn_edit must exist, but it is not kept for the binding.
            ViewBindings.findChildViewById<android.view.View>(view, id) as LinearLayout? ?: return@run
            id = R.id.btn_experimental
            val btnExperimental = ViewBindings.findChildViewById<android.view.View>(view, id) as LinearLayout? ?: return@run
            id = R.id.btn_experimental_divider
            // Dividers are checked only for presence, with no cast, so any View type passes.
            val btnExperimentalDivider = ViewBindings.findChildViewById<android.view.View>(view, id) ?: return@run
            id = R.id.btn_faq
            val btnFaq = ViewBindings.findChildViewById<android.view.View>(view, id) as LinearLayout? ?: return@run
            id = R.id.btn_join_discord
            val btnJoinDiscord = ViewBindings.findChildViewById<android.view.View>(view, id) as LinearLayout? ?: return@run
            id = R.id.btn_logout
            val btnLogout = ViewBindings.findChildViewById<android.view.View>(view, id) as LinearLayout? ?: return@run
            id = R.id.btn_qr_code
            val btnQrCode = ViewBindings.findChildViewById<android.view.View>(view, id) as LinearLayout? ?: return@run
            id = R.id.btn_share
            val btnShare = ViewBindings.findChildViewById<android.view.View>(view, id) as LinearLayout? ?: return@run
            id = R.id.btn_support_chat
            val btnSupportChat = ViewBindings.findChildViewById<android.view.View>(view, id) as LinearLayout? ?: return@run
            id = R.id.btn_switch_profile
            val btnSwitchProfile = ViewBindings.findChildViewById<android.view.View>(view, id) as LinearLayout? ?: return@run
            id = R.id.edit_divider
            val editDivider = ViewBindings.findChildViewById<android.view.View>(view, id) ?: return@run
            id = R.id.gliphouse
            val gliphouse = ViewBindings.findChildViewById<android.view.View>(view, id) as LinearLayout? ?: return@run
            id = R.id.gliptwitter
            val gliptwitter = ViewBindings.findChildViewById<android.view.View>(view, id) as LinearLayout? ?: return@run
            id = R.id.language_selector
            val languageSelector = ViewBindings.findChildViewById<android.view.View>(view, id) as LanguageSelectorView? ?: return@run
            id = R.id.share_divider
            val shareDivider = ViewBindings.findChildViewById<android.view.View>(view, id) ?: return@run
            id = R.id.sign_in
            val signIn = ViewBindings.findChildViewById<android.view.View>(view, id) as TextView? ?: return@run
            id = R.id.switch_profile_divider
            val switchProfileDivider = ViewBindings.findChildViewById<android.view.View>(view, id) ?: return@run
            id = R.id.switch_profile_text
            val switchProfileText = ViewBindings.findChildViewById<android.view.View>(view, id) as AppCompatTextView? ?: return@run
            id = R.id.tv_user_title
            val tvUserTitle = ViewBindings.findChildViewById<android.view.View>(view, id) as AppCompatTextView? ?: return@run
            id = R.id.user_info_container
            val userInfoContainer = ViewBindings.findChildViewById<android.view.View>(view, id) as FrameLayout? ?: return@run
            // The layout's root must be a LinearLayout; any other root type throws
            // ClassCastException here.
            val root = view as LinearLayout
            // Arguments are positional and must follow the order of the binding constructor's
            // parameters.
            _binding = FragmentProfileV4Binding(
                root, btnBack, btnExperimental, btnExperimentalDivider, btnFaq,
                btnJoinDiscord, btnLogout, btnQrCode, btnShare, btnSupportChat,
                btnSwitchProfile, editDivider, gliphouse, gliptwitter, languageSelector,
                shareDivider, signIn, switchProfileDivider, switchProfileText, tvUserTitle,
                userInfoContainer
            )
            return root
        }
        // Example: if btn_faq is absent, id still holds R.id.btn_faq, and the message names that
        // resource.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding releases the views, since the fragment can outlive its view.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // refresh is called before loadProfile, and the observer below gets each profile value
        // only while the view's lifecycle is active.
        viewModel.refresh()
        // The menu's title is the user's name (UiCallback 21), which comes with the profile.
        viewModel.loadProfile()
        viewModel.mutableProfile.observe(viewLifecycleOwner) { UiCallback(this, 21).invoke(it)
        }

        binding.run {
            btnBack.setOnClickListener {
                dismiss()
            }

            // Share and switch-profile stay visible only when the arguments ask for extra actions
            // and the profile is the user's own; every other combination hides all four of those
            // views.
            if (args.showExtraAction) {
                if (viewModel.isOwnProfile()) {
                    hideOrShowShare()
                } else
                    hideProfileActions()
            } else {
                hideProfileActions()
            }



            // The user counts as logged in only with the login flag set and a non-empty user id;
            // otherwise logout and the title are hidden and the sign-in row takes their place.
            if (UserPrefs.isLogin() && UserPrefs.getUserId().isNotEmpty()) {
                btnLogout.show()
            } else {
                btnLogout.hide()
                tvUserTitle.hide()
                signIn.show()
                signIn.setOnClickListener {
                    dismiss()
                    // The sheet is dismissed first, then login is requested with the source
                    // "profile_menu" and an empty callback, so nothing further runs here after
                    // login.
                    requireContext().requireLogin("profile_menu") {}
                }
            }

            btnFaq.setOnClickListener(FaqClickDispatcher(this@ProfileFragmentV4, 25))


            btnJoinDiscord.setOnClickListener {
                dismiss()
                // activity may be null once the fragment is detached; the extension accepts a
                // nullable receiver and then opens nothing.
                activity.openDiscord()
            }

            // The QR code pairs the desktop app: its glipping settings open.
            btnQrCode.setOnClickListener(DesktopClickDispatcher(this@ProfileFragmentV4, 24))

            gliphouse.setOnClickListener {
                dismiss()
                activity.openGliphouse()
            }

            gliptwitter.setOnClickListener {
                // Unlike the other community rows, this one leaves the sheet open.
                activity.openGliptwitter()
            }

            btnSupportChat.setOnClickListener {
                // The sheet closes once the support chat is found (ProfileActionCallback).
                val progressDialog = ProgressDialog(requireContext())
                progressDialog.setMessage(getString(R.string.please_wait))
                progressDialog.show()
                val onFound = ProfileActionCallback(this@ProfileFragmentV4, progressDialog)
                // The lookup hands back untyped values, which are cast here to a nullable Group
                // and a Boolean, so a second value that is not a Boolean throws.
                MessageDatabase.findSupportChat(requireContext()) { group, created -> onFound(group as Group?, created as Boolean) }
            }
            // The earn-money row is shown only when this flag is true; otherwise it keeps its
            // layout visibility and gets no click listener.
            if (RemoteConfig2.getInstance().getBoolean("show_earn_money_form")) {
                btnExperimental.show()
                btnExperimentalDivider.show()
                btnExperimental.setOnClickListener(FormClickHandler(this@ProfileFragmentV4, 24))
            }

            btnLogout.setOnClickListener {
                // A successful sign-out restarts at onboarding, with the profile screens (and this sheet, whose view model
                // runs it) finished.
                val host = requireActivity()
                // The activity is captured before the call, so the callback never needs
                // requireActivity, which would throw if the fragment had detached by then;
                // runOnUiThread lets the callback arrive on any thread.
                viewModel.loadGroups { loggedOut ->
                    if (loggedOut) host.runOnUiThread {
                        // finishAffinity closes this activity and the ones below it in the task
                        // that share its affinity before onboarding starts; a false result leaves
                        // every screen as it is.
                        host.finishAffinity()
                        host.startActivity(Intent(host, GlipOnboardingActivity::class.java))
                    }
                }
            }

            // Only English and Portuguese are offered, with isSignIn set to true.
            languageSelector.setupLanguages(
                listOf(
                    LocaleHelper.Language.ENGLISH,
                    LocaleHelper.Language.PORTUGUESE
                ),
                requireActivity(),
                isSignIn = true,
                LanguageListener()
            )
        }

    }

    class LanguageListener : LanguageSelectorView.LanguageListener {
        // A language change needs no handling on this screen.
        override fun onLanguageSelected(language: LocaleHelper.Language) {
        }
    }

    // The feedback form opened from this sheet (ClickHandler 24) counts as a screen visit.
    internal fun trackFeedbackOpened() = analytics.AnalyticsManager.trackScreenVisited("feedback_form")

    /**
     * Hides exactly the four views that hideOrShowShare can show, so the two methods leave these
     * views in matching states.
     */
    fun hideProfileActions() {
        binding.run {
            btnShare.hide()
            shareDivider.hide()
            switchProfileDivider.hide()
            btnSwitchProfile.hide()
        }
    }

    /**
     * Called only for the user's own profile with extra actions on: it always shows share, and
     * shows the switch-profile row only when the app constant allows it.
     */
    private fun hideOrShowShare() {
        binding.run {
            btnShare.show()
            shareDivider.show()
            btnShare
                .setOnClickListener(ShareClickHandler(this@ProfileFragmentV4, 20))
            if (AppConstants.supportSwitchProfiles) {
                btnSwitchProfile.show()
                switchProfileDivider.show()
                // A custom profile whose stored id differs from the current user id adds the
                // stored username in parentheses to the label; if the ids match, the custom flag
                // is cleared in PrefStore and the plain label is used.
                if (UserPrefs.isCustomUserProfile()) {
                    if (UserPrefs.getUserId() != UserPrefs.CountryPrefs.customUserProfileUserId) {
                        switchProfileText.text = getString(R.string.switch_profile) + " (${UserPrefs.CountryPrefs.customUserProfileUsername})"
                    } else {
                        PrefStore.putValue(false, "custom_user_profile")
                        switchProfileText.text = getString(R.string.switch_profile)
                    }
                } else {
                    switchProfileText.text = getString(R.string.switch_profile)
                }
                btnSwitchProfile
                    .setOnClickListener {
                        dismiss()
                        // The sheet is dismissed in every case, but the switch screen opens only
                        // when the host is ProfileActivity.
                        if (activity is ProfileActivity) {
                            startActivity(Intent(requireContext(), SwitchProfileActivity::class.java))
                        }
                    }
            }
        }
    }
}

// The community rows open links that Remote Config holds; an empty value opens nothing.
private fun FragmentActivity?.openCommunityLink(key: String) {
    val url = RemoteConfig2.getInstance().getString(key)
    // The value is read on each click, so newly activated Remote Config values apply on the next
    // tap; a null receiver also opens nothing.
    if (this != null && url.isNotEmpty()) openUrlInBrowser(this, url)
}

/**
 * The three wrappers differ only in their Remote Config key.
 */
private fun FragmentActivity?.openDiscord() = openCommunityLink("discord_url")

private fun FragmentActivity?.openGliphouse() = openCommunityLink("gliphouse_url")

private fun FragmentActivity?.openGliptwitter() = openCommunityLink("gliptwitter_url")
