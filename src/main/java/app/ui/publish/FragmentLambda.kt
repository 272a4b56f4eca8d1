/*
 * Routes one callback value to one of two fragment behaviours, chosen by the branch number given
 * at construction. Branch 0 casts the fragment to RecorderSettingsFragment and reads the value as
 * a clicked view id. That id drives the floating bubble recorder, the game-launch listener service
 * and a usage-access consent dialog. Any other branch casts the fragment to LikesFragment and
 * reads the value as a loaded list of users, switching between the progress bar, the list and the
 * empty container. A branch that does not match the fragment's real type fails with a
 * ClassCastException on the first call.
 */
package app.ui.publish

import android.app.ActivityManager
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.util.TypedValue
import android.view.ContextThemeWrapper
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import app.activityresult.DialogActionListener
import app.media3.hide
import app.media3.show
import glip.gg.R
import app.prefs.UserPrefs
import tv.heyo.app.autostart.GameLaunchListenerService
import tv.heyo.app.creator.creator.FloatingBubbleService
import tv.heyo.app.ui.publish.RecorderSettingsFragment
import tv.heyo.app.ui.valrolin.LikesFragment
import app.media4.PermissionHelper

class FragmentLambda(
    private val fragment: Fragment,
    private val branch: Int,
) : (Any?) -> Unit {
    /**
     * p1 may be null. In branch 0 a null id matches no case, so nothing happens; in the other
     * branch a null list shows the empty container.
     */
    override fun invoke(p1: Any?) {
        when (branch) {
            0 -> {
                val receiver = fragment as RecorderSettingsFragment;val it = p1 as Int?
                when (it) {
                    R.id.back_btn -> {
                        receiver.requireActivity().onBackPressed()
                    }

                    R.id.button_start_capture -> {
                        // There are three outcomes. If the bubble service is not running,
                        // recording starts directly. If it is running and settings changed, the
                        // service is stopped and recording starts again. If it is running and
                        // settings are unchanged, only a toast is shown.
                        if (FloatingBubbleService.isServiceRunning(receiver.requireContext()))
                            if (receiver.viewModel.settingsChanged.value == true) {
                                receiver.requireContext().run context@{
                                    val stopRecorder =
                                        Intent(this, FloatingBubbleService::class.java).apply {
                                            action =
                                                "com.ggtv.creator.floatingbubbleservice.stop_foregound"
                                            putExtra(
                                                "source",
                                                "notification"
                                            )
                                        }
                                    // The stop request is sent before startRecording below, so the
                                    // new recording begins only after the running service has been
                                    // asked to stop.
                                    stopService(stopRecorder)
                                }
                                receiver.startRecording()
                            } else
                                Toast.makeText(
                                    receiver.requireContext(),
                                    receiver.getString(R.string.recorder_already_running),
                                    Toast.LENGTH_SHORT
                                ).show()
                        else receiver.startRecording()
                    }

                    R.id.auto_recorder_permission -> {

                        // With usage access already granted, the listener service starts at once.
                        // Otherwise the consent dialog opens, and its positive button is handled
                        // by DialogActionListener with the receiver and code 2.
                        if (PermissionHelper.isUsageAccessGranted(receiver.requireActivity())) {
                            val intent = Intent(receiver.context, GameLaunchListenerService::class.java)
                            receiver.requireActivity().startService(intent)
                        } else {
                            AlertDialog.Builder(
                                ContextThemeWrapper(
                                    receiver.requireContext(),
                                    R.style.AlertDialogDelete
                                )
                            ).run {
                                setTitle(receiver.getString(R.string.usage_consent_dialog_title))
                                setMessage(receiver.getString(R.string.usage_consent_dialog_message))
                                setPositiveButton(
                                    receiver.getString(R.string.ok),
                                    DialogActionListener(receiver, 2))

                                // Cancel only closes the dialog, through DialogDismissListener.
                                setNegativeButton(android.R.string.cancel, DialogDismissListener())

                                create()
                            }.apply {
                                // The animation style is set after create() and before show(), so
                                // it applies when the dialog appears. If window is null, nothing
                                // is changed.
                                window?.attributes?.apply {
                                    windowAnimations = R.style.usageDialogAnimation
                                }
                            }.apply { show() }.run {
                                // getButton returns the dialog's buttons only after show(), which
                                // is why the button styling comes after it in the chain.
                                getButton(DialogInterface.BUTTON_POSITIVE).apply {
                                    setTextColor(
                                        ContextCompat.getColor(receiver.requireContext(),
                                            R.color.save_txt_color
                                        )
                                    )
                                    typeface = Typeface.DEFAULT
                                    background = null
                                    isAllCaps = true
                                    // Both buttons get the same 14sp, all-caps, default-typeface,
                                    // backgroundless look. Only the text colour differs:
                                    // save_txt_color for positive and white for negative.
                                    setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0f)
                                }
                                getButton(DialogInterface.BUTTON_NEGATIVE).apply {
                                    setTextColor(Color.WHITE)
                                    typeface = Typeface.DEFAULT
                                    background = null
                                    isAllCaps = true
                                    setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0f)
                                }
                            }
                        }

                    }

                    // This reads the stored auto-recorder flag without changing it. When the flag
                    // is off, a running listener service is stopped; when it is on, the service is
                    // started.
                    R.id.select_auto_recorder_button -> {
                        val isEnabled = UserPrefs.RecorderPrefs.isAutoRecorderEnabled()
                        if (!isEnabled) {
                            // Despite its name, this value holds whether GameLaunchListenerService
                            // appears in the running-service list, found by class name; the loop
                            // stops at the first match.
                            val isRecorderPermissionGranted = run startAutoRecorder@{
                                var isMyServiceRunning = false
                                val manager =
                                    receiver.requireContext().getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
                                for (service in manager.getRunningServices(Int.MAX_VALUE)) {
                                    if (GameLaunchListenerService::class.java.name == service.service.className) {
                                        isMyServiceRunning = true
                                        break
                                    }
                                }
                                isMyServiceRunning
                            }
                            if (isRecorderPermissionGranted) {
                                val stopRecorder = Intent(
                                    receiver.context,
                                    GameLaunchListenerService::class.java
                                ).apply {
                                    // The stop is requested through startService with this action
                                    // string rather than stopService, so stopping depends on the
                                    // service handling that action.
                                    action = "GameLaunchListenerService.Stop"
                                }
                                receiver.requireContext().startService(stopRecorder)
                            }
                        } else {
                            val intent =
                                Intent(receiver.context, GameLaunchListenerService::class.java)
                            receiver.requireActivity().startService(intent)

                        }
                    }
                }
            }

            else -> {
                // Every branch other than 0 lands here. p1 is cast to a nullable list without
                // checking its elements.
                val receiver = fragment as LikesFragment;val it = p1 as List<Nothing>?
                val localArrayList = it
                // The progress bar is hidden in both outcomes. binding!! throws a
                // NullPointerException if binding is null when the data arrives.
                receiver.binding!!.progressBar.hide()
                if (!localArrayList.isNullOrEmpty()) {
                    receiver.binding!!.recyclerView.show()
                    // Users are appended, not replaced, so two calls with data leave both batches
                    // in the adapter. notifyDataSetChanged then redraws the whole list.
                    receiver.likesAdapter.users.addAll(localArrayList)
                    receiver.likesAdapter.notifyDataSetChanged()
                } else {
                    // An empty or null list shows listContainer instead, and recyclerView keeps
                    // its current visibility.
                    receiver.binding!!.listContainer.show()
                }
            }
        }
    }
}
