package app.belverix

import app.montage.AnalysisController
import android.content.Context
import android.content.Intent
import android.view.View
import androidx.activity.ComponentActivity
import androidx.appcompat.widget.q1_2
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import com.google.android.exoplayer2.ui.d0_2
import dispatchers.AppDispatchers as CoroutineDispatchers
import coroutines.CoroutineLauncher
import dispatchers.AppDispatchers
import app.media.ErrorHandler
import measurement.MeasurementCallback
import app.leaderboard.prizes.GetPrizesTicker
import app.rewards.W2ETaskStore
import storage.DatabaseHolder
import stream.StreamRetryState
import stream.StreamState
import tasks.TaskQueue
import tv.heyo.app.creator.creator.FloatingBubbleService
import tv.heyo.app.feature.chat.SwitchProfileActivity
import tv.heyo.app.feature.chat.isFragmentActive
import tv.heyo.app.feature.glipping.StreamSelectorActivity
import tv.heyo.app.feature.leaderboard.views.EarnPrizesFragment
import tv.heyo.app.feature.profile.avatar.ConfirmAvatarGenerationDialog
import tv.heyo.app.feature.profile.avatar.CreateAvatarInfoActivity
import tv.heyo.app.feature.profile.avatar.MyAvatarsActivity
import tv.heyo.app.ui.vocal.InitializeSocketCoroutine
import tv.heyo.app.ui.vocal.VocalCallActivity
import tv.heyo.app.wallet.WalletConnectActivity
import tv.heyo.app.wallet.WalletWebBrowserActivity

/** Runnable that performs one of several small posted actions, selected by [kind]. */
class SwitchRunnable(
    val target: Any,
    val kind: Int,
) : Runnable {
    /**
     * Each kind casts target to one fixed type, so a target of another type throws
     * ClassCastException; kinds outside 0 to 17 fall through to the last branch.
     */
    override fun run() {
        when (kind) {
            0 -> {
                val holder = target as ComponentActivity.f_2
                val pending = holder.b
                if (pending != null) {
                    pending.run()
                    // Cleared after running, so the same pending runnable is not run a second
                    // time.
                    holder.b = null
                }
            }

            1 -> {
                (target as androidx.camera.core.impl.e_2).a()
            }

            2 -> {
                androidx.profileinstaller.c_2.b(
                    target as Context, MeasurementCallback(1),
                    androidx.profileinstaller.c_2.a, false
                )
            }

            3 -> {
                (target as androidx.room.r_2).run {
                    b.d(f)
                }
            }

            4 -> {
                with(target as androidx.room.c0_2<Any?>) {
                    // r only moves from false to true once, so this registration happens at most
                    // once per instance.
                    if (r.compareAndSet(false, true)) {
                        val invalidationTracker = k.getInvalidationTracker()
                        invalidationTracker.a(androidx.room.q_2.e_2(invalidationTracker, o))
                    }
                    // Recompute while the data stays invalid and this thread owns the computation.
                    var computed: Boolean
                    do {
                        computed = false
                        // Only the thread that flips q from false to true computes; others skip
                        // straight to the loop condition.
                        if (q.compareAndSet(false, true)) {
                            try {
                                var value: Any? = null
                                // Each pass consumes one invalidation, so invalidations that
                                // arrive while computing are picked up in the same run.
                                while (p.compareAndSet(true, false)) {
                                    try {
                                        value = n.call()
                                        computed = true
                                    } catch (e: Exception) {
                                        throw RuntimeException(
                                            "Exception while computing database live data.",
                                            e
                                        )
                                    }
                                }
                                if (computed) {
                                    // Skipped when nothing was invalid, so no value is posted
                                    // without a fresh computation.
                                    i(value)
                                }
                            } finally {
                                // Released even when the computation throws, otherwise no later
                                // run could ever compute again.
                                q.set(false)
                            }
                        }
                    } while (computed && p.get())
                }
            }

            5 -> {
                val controls = target as d0_2
                val primary = controls.f
                val overflow = controls.g
                // Without both rows there is nothing to rebalance.
                if (primary == null || overflow == null) return

                // Example: width 540 with 20 padding on each side leaves 500 to fill.
                val maxWidth = controls.a.width -
                    controls.a.paddingLeft - controls.a.paddingRight

                // Move every overflow child except the last back to the front of the primary row.
                while (overflow.childCount > 1) {
                    val moredex = overflow.childCount - 2
                    val child = overflow.getChildAt(moredex)
                    overflow.removeViewAt(moredex)
                    primary.addView(child, 0)
                }
                controls.k?.visibility = View.GONE
                var totalWidth = d0_2.d(controls.i)
                // The last primary child is left out of both the total and the moves.
                val childCount = primary.childCount - 1
                for (moredex in 0 until childCount) {
                    totalWidth += d0_2.d(primary.getChildAt(moredex))
                }
                // Everything fits, so the overflow button stays hidden.
                if (totalWidth <= maxWidth) {
                    if (controls.h?.visibility == View.VISIBLE) {
                        if (!controls.r.isStarted) {
                            controls.q.cancel()
                            controls.r.start()
                        }
                    }
                    return
                }

                // Show overflow button.
                controls.k?.let {
                    it.visibility = View.VISIBLE
                    // The overflow button's own share counts against the limit once it is shown.
                    totalWidth += d0_2.d(it)
                }

                // Move views to the overflow row until the rest fits.
                val overflowItems = java.util.ArrayList<View>()
                // Example: a total of 620 against 500 moves children from the front until the
                // total is 500 or less.
                for (moredex in 0 until childCount) {
                    val child: View = primary.getChildAt(moredex)
                    totalWidth -= d0_2.d(child)
                    overflowItems.add(child)
                    if (totalWidth <= maxWidth) break
                }
                if (!overflowItems.isEmpty()) {
                    primary.removeViews(0, overflowItems.size)
                    for (view in overflowItems) {
                        overflow.addView(view, overflow.childCount - 1)
                    }
                }
            }

            // Without IF NOT EXISTS this fails if the table already exists; the composite key
            // stores each (collection_id, parent) pair once.
            6 -> {
                (target as DatabaseHolder).db.execSQL(
                    "CREATE TABLE collection_parents (collection_id TEXT, parent " +
                        "TEXT, PRIMARY KEY(collection_id, parent))"
                )
            }

            7 -> {
                val holder = target as StreamRetryState
                // Must run only from Backoff; the state is reset to Initial before the retry is
                // scheduled.
                ErrorHandler.assertTrue(
                    holder.state === StreamState.Backoff,
                    "State should still be backoff but was %s", holder.state
                )
                holder.state = StreamState.Initial
                holder.scheduleRetry()
                ErrorHandler.assertTrue(holder.isStreaming(), "Stream should have started")
            }

            8 -> {
                val cb = target as TaskQueue.RetryCallback
                // Pending work is stopped first, and the action runs only if something was still
                // pending.
                cb.owner.stopPending()
                if (cb.pending != null) {
                    cb.clear()
                    cb.action.run()
                }
            }

            9 -> {
                val bubble = target as FloatingBubbleService
                bubble.updateNotification()
            }

            10 -> {
                val activity = target as SwitchProfileActivity
                val launchIntent: Intent? = activity.packageManager
                    .getLaunchIntentForPackage(activity.packageName)
                // The task is finished and the process exits, so the relaunch begins in a fresh
                // process.
                activity.finishAffinity()
                activity.startActivity(launchIntent)
                System.exit(0)
            }

            11 -> {
                val activity = target as StreamSelectorActivity
                activity.binding.startButton.performClick()
                activity.updateTwitchStatus()
            }

            12 -> {
                val fragment = target as EarnPrizesFragment
                val viewModel = fragment.leaderboardViewModel
                CoroutineLauncher.launch(
                    viewModel.viewModelScope, AppDispatchers.worker, null,
                    GetPrizesTicker(viewModel, null), 2
                )
            }

            13 -> {
                val fragment = target as ConfirmAvatarGenerationDialog
                // Guards requireActivity, which throws when the fragment is not attached.
                if (isFragmentActive(fragment)) {
                    val activity = fragment.requireActivity()
                    W2ETaskStore.runWithWallet(
                        activity,
                        "confirm_avatar_generation",
                        q1_2(fragment, 16)
                    )
                }
            }

            14 -> {
                val activity = target as CreateAvatarInfoActivity
                val intent = Intent(activity, MyAvatarsActivity::class.java)
                intent.putExtra("source", "avatar_home")
                activity.startActivity(intent)
            }

            15 -> {
                val controller = target as AnalysisController
                // Lets the controller accept the next analysis.
                controller.analysing = false
            }

            16 -> {
                val activity = target as VocalCallActivity
                activity.binding.callStateText.text = "Calling..."
                activity.binding.callStateText.visibility = View.VISIBLE
                CoroutineLauncher.launch(
                    activity.lifecycleScope,
                    CoroutineDispatchers.Main,
                    null,
                    InitializeSocketCoroutine(activity, null),
                    2
                )
            }

            17 -> {
                val activity = target as WalletConnectActivity
                activity.performPendingAction()
            }

            else -> {
                val activity = target as WalletWebBrowserActivity
                W2ETaskStore.runWithWallet(activity, "wallet_browser", q1_2(activity, 20))
            }
        }
    }
}
