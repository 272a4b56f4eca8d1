/*
 * Routes clicks from many unrelated screens through one listener. Each instance pairs a target
 * object with an integer kind. On a click it casts the target to the type that kind expects and
 * runs that screen's action. Instances share no state. Each branch touches only its own target
 * plus app-wide stores such as PrefStore, UserPrefs and remote config. A target of the wrong type
 * for its kind throws at the cast, so whoever builds the listener must pair kind and target to
 * match the branches below.
 */
package app.click2

import analytics.AnalyticsManager
import tv.heyo.app.feature.leaderboard.TipLeaderboardFragment
import tv.heyo.app.feature.leaderboard.TipLeaderboardViewModel
import android.Manifest
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.Typeface
import android.net.Uri
import android.os.Handler
import android.provider.Settings
import android.util.TypedValue
import android.view.ContextThemeWrapper
import android.view.View
import androidx.core.content.ContextCompat
import androidx.navigation.fragment.findNavController
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.list.listItemsSingleChoice
import com.ferfalk.simplesearchview.SimpleSearchView
import glip.gg.R
import app.media4.PermissionHelper
import app.prefs.PrefStore
import app.prefs.UserPrefs
import com.google.firebase.remoteconfig.FirebaseRemoteConfig as RemoteConfig
import app.clicks2.StreamProvider
import tv.heyo.app.creator.creator.stream.CustomRtmpDialogFragment
import tv.heyo.app.feature.call.ui.StartVoiceChatDialog
import tv.heyo.app.feature.chat.AttachFragment
import tv.heyo.app.feature.chat.ChatSendFragment
import tv.heyo.app.feature.chat.CreateGroupActivity
import tv.heyo.app.feature.chat.SwitchProfileActivity
import tv.heyo.app.feature.chat.isFragmentActive
import tv.heyo.app.feature.chat.requireLoginFromFragment
import tv.heyo.app.feature.chat.setFragmentArgs
import tv.heyo.app.feature.editor.videopicker.VideoPickerActivity
import tv.heyo.app.feature.games.GamesDiscoveryFragment
import tv.heyo.app.feature.gameselection.GameSelectionBottomSheet
import tv.heyo.app.feature.glipping.AdditionalSettingsActivity
import tv.heyo.app.feature.glipping.StreamSelectorActivity
import tv.heyo.app.feature.glipping.model.MobileGlippingConfigActivity
import tv.heyo.app.feature.glipping.setting.BaseSettingsActivity
import tv.heyo.app.feature.guild.GuildOnboardingFragment
import tv.heyo.app.feature.guild.SelectCountryActivity
import tv.heyo.app.feature.leaderboard.views.EarnedPrizeActivity
import tv.heyo.app.feature.symero.SymeRoListingFragment
import tv.heyo.app.feature.profile.view.EditProfileFragmentV2
import tv.heyo.app.feature.profile.view.ProfileFragment
import tv.heyo.app.feature.profile.view.ProfileFragmentV2
import tv.heyo.app.feature.profile.view.ProfileFragmentV6
import tv.heyo.app.feature.profile.view.ProfileGamesFragment
import tv.heyo.app.feature.profile.view.SelectCountryFragment
import tv.heyo.app.feature.search.ui.SearchResultAction
import tv.heyo.app.feature.search.ui.SearchResultFragment
import tv.heyo.app.feature.w2e.ui.W2EJobListActivity
import tv.heyo.app.glip.IntentLauncher
import tv.heyo.app.glip.ProfileActivity
import tv.heyo.app.ui.publish.BraleVexSettingsFragment
import app.media3.DialogUtils
import app.media3.FragmentTransactionQueue
import app.media3.openUrlInBrowser
import app.media3.logException
import app.media3.show
import app.media3.showShortToast

// Shared click listener; `kind` selects which screen action runs on `target`.
class ClickHandler2(val target: Any, val kind: Int) : View.OnClickListener {
    /**
     * The clicked view is never read; every branch works from target alone, so one instance can be
     * attached to any view.
     */
    override fun onClick(view: View?) {
        when (kind) {
            0 -> {
                val v = target as SimpleSearchView
                // The text is emptied before the listener is told, so a listener that reads the
                // field on that callback sees it blank.
                v.searchEditText.setText(null as CharSequence?)
                // With no query listener, nothing is told of the clearing.
                v.onQueryChangeListener?.onQueryTextCleared()
            }
            1 -> {
                // ExoPlayer's own track-selection click in its player controls, merged in here by R8;
                // the app builds no listener of this kind, and the library runs its own.
            }
            2 -> {
                val v = target as StartVoiceChatDialog
                // The permission request goes through the hosting activity, and the outcome is
                // delivered to a PermissionResultListener built around this dialog; nothing else
                // starts here.
                PermissionHelper.requestPermissions(
                    v.requireActivity(),
                    PermissionHelper.audioPermissions,
                    StartVoiceChatDialog.PermissionResultListener(v)
                )
            }
            3 -> {
                val v = target as AttachFragment
                // The media type is stored on the fragment before the permission check, so it is
                // already set on both paths.
                v.mediaType = 2
                // With camera access already granted the picker opens at once; otherwise the
                // fragment asks for it with its own request code and nothing is launched from this
                // click.
                if (ContextCompat.checkSelfPermission(v.requireContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                    v.launchMediaPicker()
                } else {
                    v.requestPermissions(arrayOf(Manifest.permission.CAMERA), v.permissionRequestCode)
                }
            }
            4 -> {
                val v = target as ChatSendFragment
                v.dismiss()
            }
            5 -> {
                val v = target as CreateGroupActivity
                v.createGroup()
            }
            6 -> {
                val v = target as SwitchProfileActivity
                // Turns the custom profile off and clears its stored user id and username
                // together, so no stale identity is left behind the flag.
                PrefStore.putValue(false, "custom_user_profile")
                PrefStore.putValue("", "custom_user_profile_userid")
                PrefStore.putValue("", "custom_user_profile_username")
                // Recreate is posted 500 ms later on the Handler's looper instead of being called
                // directly, so this click handler returns before the activity is torn down.
                Handler().postDelayed({ v.recreate() }, 500)
            }
            7 -> {
                (target as VideoPickerActivity).finish()
            }
            8 -> {
                val v = target as GamesDiscoveryFragment
                // claimGlipCoin runs only from the positive button; the negative button just
                // closes the dialog.
                val dialog = MaterialDialog(v.requireContext())
                dialog.title(text = v.getString(R.string.claim_glip_coin))
                dialog.message(R.string.claim_coin_info)
                dialog.positiveButton(text = v.getString(R.string.claim)) { v.claimGlipCoin() }
                dialog.negativeButton(text = v.getString(R.string.cancel)) { it.dismiss() }
                dialog.show()
            }
            9 -> {
                val v = target as GameSelectionBottomSheet
                // Hands the sheet's current selection to its view model; the sheet is not
                // dismissed here.
                v.viewModel.updateGames(v.selectedGames)
            }
            10 -> {
                val v = target as AdditionalSettingsActivity
                MaterialDialog(v).show {
                    val items = v.countdownLabels
                    // indexOf gives -1 when the stored countdown is not among the options.
                    val initialSelection = v.countdownOptions.indexOf(UserPrefs.RecorderPrefs.getCountdownTime())
                    // Labels and options are matched by index, so countdownLabels and
                    // countdownOptions must have the same length and order; picking row 2 stores
                    // countdownOptions[2].
                    listItemsSingleChoice(items = items, initialSelection = initialSelection) { dialog, index, text ->
                        val value = v.countdownOptions[index]
                        UserPrefs.RecorderPrefs.setCountdownTime(value)
                    }
                }
            }
            11 -> {
                val v = target as StreamSelectorActivity
                // Works as a toggle. If the custom provider is already selected, the click removes
                // it, resets the radio background and refreshes the connected state. It then
                // returns before any dialog or analytics event.
                if (v.selectedProviders.contains(StreamProvider.CUSTOM2.value)) {
                    v.selectedProviders.remove(StreamProvider.CUSTOM2.value)
                    val drawable = ContextCompat.getDrawable(v, R.drawable.radio_btn_unselected)
                    v.binding.custom2Rtmp.background = drawable
                    v.markProviderConnected(null)
                    return
                }
                // On the select path the provider is added only when the RTMP dialog calls back,
                // using the id the dialog passes back, and the background switches to the selected
                // drawable at that point.
                CustomRtmpDialogFragment.newInstance(StreamProvider.CUSTOM2.value) { it, _ ->
                    v.selectedProviders.add(it)
                    val drawable = ContextCompat.getDrawable(v, R.drawable.radio_btn_selected_selector)
                    v.binding.custom2Rtmp.background = drawable

                    v.markProviderConnected(null)
                }.show(v.supportFragmentManager, "Custom2RtmpDialog")
                // Logged as soon as the dialog is shown, whether or not the user completes it; the
                // deselect path above never reaches this.
                AnalyticsManager.logEventWithCategory(
                    "custom_rtmp_click",
                    "stream",
                    hashMapOf("stream_provider" to StreamProvider.CUSTOM2.value),
                )
            }
            12 -> {
                val v = target as MobileGlippingConfigActivity
                // The settings sheet opens only when at least one group is selected; with none,
                // the click does nothing.
                if (v.selectedGroups.size > 0) {
                    BraleVexSettingsFragment().show(v.supportFragmentManager, "BraleVexSettings")
                }
            }
            13 -> {
                val v = target as BaseSettingsActivity
                try {
                    // The package: URI names this app, so the system screen asks about exempting
                    // this app from battery optimisation.
                    val uri = Uri.parse("package:${v.packageName}")
                    v.startActivity(Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, uri))
                } catch (e: Exception) {
                    // A failure to start the screen, such as no activity handling the action, is
                    // logged instead of thrown, and the click then has no effect.
                    e.logException()
                }
            }
            14 -> {
                val v = target as GuildOnboardingFragment
                // applyForScholarShip is handed to the login gate instead of being called here, so
                // whether and when it runs is decided there.
                v.requireLoginFromFragment("scholarship") { v.applyForScholarShip() }
            }
            15 -> {
                val v = target as SelectCountryActivity
                v.finish()
            }
            16 -> {
                val v = target as TipLeaderboardFragment
                // Acts only when the tippers tab is not already active, so repeated taps do not
                // refetch. It shows the spinner, requests tippers, swaps the activated state of
                // both tabs and records the type.
                if (!v.binding!!.tvTippers.isActivated) {
                    v.binding!!.progressBar.show()
                    v.viewModel.fetchLeaderboards(TipLeaderboardViewModel.TipLeaderboardType.TIPPERS)
                    v.binding!!.tvTippers.isActivated = true
                    v.binding!!.tvReceivers.isActivated = false
                    v.leaderboardType = TipLeaderboardViewModel.TipLeaderboardType.TIPPERS

                    // The tab event is logged only on a real switch, never on a repeat tap.
                    AnalyticsManager.logEvent(
                        "tip_leaderboard_tab_click",
                        mapOf("tab" to "tippers")
                    )
                }
            }
            17 -> {
                val v = target as EarnedPrizeActivity
                AnalyticsManager.logEvent(
                    "download_btx_click",
                    hashMapOf("source" to "claimed_prize_screen")
                )
                // The link is read from remote config at click time rather than held in the app.
                openUrlInBrowser(v, RemoteConfig.getInstance().getString("download_btx_prizes_deeplink"))
            }
            18 -> {
                val v = target as SymeRoListingFragment
                // Skipped while the fragment is not active, so requireContext is not reached on a
                // detached fragment.
                if (v.isFragmentActive()) {
                    IntentLauncher.openFaq(v.requireContext())
                    // After the FAQ is opened, the whole list is redrawn only when voice is
                    // playing.
                    if (v.isVoicePlaying) {
                        v.adapter.notifyDataSetChanged()
                    }
                }
            }
            19 -> {
                val v = target as EditProfileFragmentV2
                // Both sides are trimmed at the end only. Trailing spaces do not count as a
                // username edit, but a changed leading space does.
                val currentUsername = v.viewModel.currentUser?.username?.trimEnd()
                val enteredUsername = v.binding!!.username.text?.toString()?.trimEnd()
                if (currentUsername != enteredUsername) {
                    AnalyticsManager.logEvent("edited_username")
                }
                // These analytics compare against currentUser, while the save decision below
                // compares against the profile value, so the two checks can disagree.
                if (v.viewModel.currentUser?.privacy?.trimEnd() != v.getPrivacySetting()) {
                    AnalyticsManager.logEvent("edited_privacy")
                }
                // requireUi stays true unless username, privacy and bio all match the loaded
                // profile and hasChanges is false; for example, adding only a trailing space to
                // the bio still counts as no change.
                var requireUi = true
                val profileUsername = v.viewModel.profile.value?.username?.trimEnd()
                // With no loaded profile the username side is null, so requireUi stays true and a
                // save is attempted.
                if (profileUsername == v.binding!!.username?.text.toString().trimEnd()) {
                    if (v.viewModel.profile.value?.privacy == v.getPrivacySetting()) {
                        val profileBio = v.viewModel.profile.value?.bio?.trimEnd()
                        if (profileBio == v.binding!!.descriptionInput?.text.toString().trimEnd() && !v.hasChanges) {
                            requireUi = false
                        }
                    }
                }
                if (requireUi) {
                    val viewModel = v.viewModel
                    val binding = v.binding!!
                    // Both copies take username, privacy and bio from the form, with empty strings
                    // for null text. Only when hasChanges is false is pictureUri also reset to the
                    // stored user picture. Otherwise currentUser's picture is kept as it is.
                    val user = if (v.hasChanges) {
                        v.viewModel.currentUser?.copy(
                            username = binding.username.text?.trimEnd()?.toString() ?: "",
                            privacy = v.getPrivacySetting(),
                            bio = binding.descriptionInput.text?.trimEnd()?.toString() ?: "",
                        )
                    } else {
                        v.viewModel.currentUser?.copy(
                            username = binding.username.text?.trimEnd()?.toString() ?: "",
                            privacy = v.getPrivacySetting(),
                            bio = binding.descriptionInput.text?.trimEnd()?.toString() ?: "",
                            pictureUri = UserPrefs.getUserPic()
                        )
                    }
                    // With no current user both copies are null, so nothing is saved and
                    // onProfileUpdated is not called.
                    if (user != null) {
                        viewModel.updateProfile(user) { v.onProfileUpdated() }
                    }
                } else {
                    // The toast goes through the nullable context, so a detached fragment shows
                    // nothing.
                    v.context?.showShortToast(v.getString(R.string.profile_up_to_date))
                }
            }
            20 -> {
                val v = target as ProfileFragment
                v.showFollowing()
            }
            21 -> {
                val v = target as ProfileFragmentV2
                val supportFragmentManager = v.requireActivity().supportFragmentManager
                val editFragment = EditProfileFragmentV2()
                // Arguments are set from the profile args before the fragment is queued.
                editFragment.setFragmentArgs(v.profileArgs)
                // Uses the activity's fragment manager, not the profile fragment's child manager,
                // so the edit screen lands in the activity's container.
                FragmentTransactionQueue.enqueue(
                    R.id.container,
                    editFragment,
                    supportFragmentManager,
                    "EditProfileFragmentV2",
                    true
                )
            }
            23 -> {
                val v = target as ProfileFragmentV6
                // On one's own profile, a button label starting with "+" opens a name prompt whose
                // result goes to saveInstagramName. Every other case opens the profile menu with
                // the stored Instagram handle, or an empty string when none is loaded.
                if (v.profileViewModel.isOwnProfile() && v.binding!!.btnAddInstagram.text.startsWith("+")) {
                    DialogUtils.showInputDialog(v.requireContext(), v.getString(R.string.enter_instagram_name)) {
                        v.saveInstagramName(it)
                    }
                } else {
                    v.showProfileMenu(
                        v.binding!!.btnAddInstagram,
                        ProfileActivity.SocialPlatform.INSTA,
                        v.profileViewModel.profile.value?.social?.instagram ?: ""
                    )
                }
            }
            24 -> {
                val v = target as ProfileGamesFragment
                // With usage access already granted the click does nothing; otherwise a consent
                // dialog comes before the system request.
                if (!PermissionHelper.isUsageAccessGranted(v.requireActivity())) {
                    AnalyticsManager.logEvent(
                        "usage_permission_dialog_shown",
                        hashMapOf("source" to "crypto_home")
                    )
                    val ctw = ContextThemeWrapper(v.requireContext(), R.style.AlertDialogDelete)
                    val builder = AlertDialog.Builder(ctw).apply {
                        setTitle(v.getString(R.string.w2e_usage_consent_dialog_title))
                        setMessage(v.getString(R.string.w2e_usage_consent_dialog_message))
                        // Only the OK button leads to the usage-access request; cancel just closes
                        // the dialog.
                        setPositiveButton(
                            v.getString(R.string.ok),
                            DialogInterface.OnClickListener { _, _ ->
                                PermissionHelper.requestUsageAccess(
                                    v.requireActivity()
                                )
                            })
                        setNegativeButton(android.R.string.cancel) { dialog, _ -> dialog.dismiss() }
                    }
                    // Styling happens after show() because AlertDialog.getButton returns the
                    // buttons only once the dialog has been shown.
                    val dialog: AlertDialog = builder.create()
                    dialog.show()

                    // Both buttons get the same flat look: default typeface, no background, all
                    // caps, 14sp. They differ only in text colour.
                    val okButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE)
                    okButton.let {
                        it.setTextColor(ContextCompat.getColor(v.requireContext(), R.color.save_txt_color))
                        it.typeface = Typeface.DEFAULT
                        it.background = null
                        it.isAllCaps = true
                        it.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
                    }

                    val cancelButton = dialog.getButton(AlertDialog.BUTTON_NEGATIVE)
                    cancelButton.let {
                        it.setTextColor(Color.WHITE)
                        it.typeface = Typeface.DEFAULT
                        it.background = null
                        it.isAllCaps = true
                        it.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
                    }
                }
            }
            25 -> {
                val v = target as SelectCountryFragment
                // Pops one entry off the activity's back stack; the fragment is not removed
                // directly.
                v.requireActivity().supportFragmentManager.popBackStack()
            }
            26 -> {
                // Here target is the callback itself, not a screen. Because generic types are
                // erased, the cast checks only that it is a one-argument function.
                @Suppress("UNCHECKED_CAST")
                val clickActionListener = target as (SearchResultAction) -> Unit
                // Every click sends the single OnShowMoreClicked action.
                clickActionListener.invoke(SearchResultAction.OnShowMoreClicked)
            }
            27 -> {
                val v = target as SearchResultFragment
                // Goes up through the navigation graph rather than popping the fragment manager.
                v.findNavController().navigateUp()
            }
            else -> {
                // Any kind without its own branch lands here and closes the job list activity.
                val v = target
                (v as W2EJobListActivity).finish()
            }
        }
    }
}
