package app.belverix

import actions.ActionCallback
import analytics.AnalyticsManager
import android.content.Intent
import android.util.Log
import android.view.View
import androidx.activity.ComponentActivity
import androidx.camera.view.d_2
import com.google.android.exoplayer2.drm.DefaultDrmSessionManager
import com.google.android.exoplayer2.source.dash.DashMediaSource
import com.google.android.exoplayer2.source.o_2
import com.google.android.exoplayer2.source.smoothstreaming.SsMediaSource
import com.google.android.exoplayer2.ui.PlayerControlView
import com.journeyapps.barcodescanner.CameraPreview
import com.revenuecat.purchases.google.BillingWrapper
import dispatchers.CallbackHolder
import functions.Provider
import functions.ResultCallback
import app.handlers.BoundActionRunner
import app.montage.SelectionMode
import tasks.FailingTask
import tv.heyo.app.creator.creator.FloatingBubbleService
import tv.heyo.app.feature.chat.isFragmentActive
import tv.heyo.app.feature.chat.withArgs
import tv.heyo.app.feature.glipping.GlippingChooserFragment
import tv.heyo.app.feature.leaderboard.views.EarnPrizesFragment
import tv.heyo.app.feature.leaderboard.views.EarnedPrizeActivity
import tv.heyo.app.feature.leaderboard.views.LootboxConfirmPurchaseDialog
import tv.heyo.app.feature.leaderboard.views.SpinWheelActivity
import tv.heyo.app.feature.payment.PaymentActivity
import tv.heyo.app.feature.symero.SymeRoBookingActivity
import tv.heyo.app.feature.profile.view.ProfileFragmentV3
import tv.heyo.app.feature.w2e.ui.P2EWebFragment
import tv.heyo.app.feature.w2e.ui.W2EReferraLinkActivity
import tv.heyo.app.feature.w2e.ui.W2ETaskActivity
import tv.heyo.app.glip.IntentLauncher
import tv.heyo.app.ui.montage.MontageActivity
import tv.heyo.app.ui.vocal.VocalCallActivity
import app.callbacks3.UiCallback
import app.vocal.call.MicLevelRunnable
import kotlin.math.log10
import kotlin.math.sqrt

/**
 * Runs one of several unrelated actions chosen by kind; target must be the type that kind casts
 * to, or run throws ClassCastException.
 */
class CallbackRunnable(@JvmField val target: Any, @JvmField val kind: Int) : Runnable {
    override fun run() {
        runTarget(target)
    }

    private fun runTarget(target: Any) {
        when (kind) {
            0 -> {
                val activity = target as androidx.activity.ComponentActivity
                try {
                    // Calls the activity's super.onBackPressed()
                    ComponentActivity.`access$onBackPressed$s1027565324`(activity)
                } catch (e: IllegalStateException) {
                    // Only this exact message is swallowed, so a back press after state is saved
                    // is dropped; any other IllegalStateException still propagates.
                    if ( e.message != "Can not perform this action after onSaveInstanceState") {
                        throw e
                    }
                } catch (e: NullPointerException) {
                    // Only this specific null-handler NPE is ignored; any other
                    // NullPointerException is rethrown.
                    if ( e.message != "Attempt to invoke virtual method 'android.os.Handler android.app.FragmentHostCallback.getHandler()' on a null object reference") {
                        throw e
                    }
                }
            }

            1 -> {
                val previewHolder = target as d_2
                // Clearing g after detaching makes a second run a no-op.
                previewHolder.g?.let {
                    (it as BoundActionRunner).detachPreview()
                    previewHolder.g = null
                }
            }

            2 -> (target as Provider).invoke()
            3 -> {
                val sessionHolder = target as DefaultDrmSessionManager.d_2
                // The flag makes release run at most once, even if this runnable is posted twice.
                if (!sessionHolder.c) {
                    sessionHolder.b?.b(sessionHolder.a)
                    sessionHolder.`this$0`.o.remove(sessionHolder)
                    sessionHolder.c = true
                }
            }

            4 -> {
                // Casts the target, then always throws
                target as FailingTask
                throw NullPointerException()
            }
            5 -> (target as o_2).y()
            6 -> (target as DashMediaSource).d(false)
            7 -> (target as SsMediaSource).b()
            8 -> (target as PlayerControlView).c()
            9 -> {
                val holder = target as CallbackHolder
                try {
                    holder.dispatch()
                } finally {
                    // finishDispatch runs even when dispatch throws.
                    holder.finishDispatch()
                }
            }
            10 -> CameraPreview.a((target as CameraPreview.c).`this$0`)
            11 -> BillingWrapper.d(target as ResultCallback)
            12 -> (target as FloatingBubbleService).updateNotification()
            13 -> (target as android.view.View).setBackground(null)
            14 -> {
                val fragment = target as GlippingChooserFragment
                if (fragment.isFragmentActive()) {
                    val context = fragment.requireContext()
                    Intent(
                        context,
                        MontageActivity::class.java
                    ).withArgs(
                        MontageActivity.MontageScreenArgs(SelectionMode.AUTO)
                    ).let { context.startActivity(it) }
                }
            }

            15 -> {
                val activity = target as EarnedPrizeActivity
                // Throws NullPointerException if the prize args carry no lootbox.
                val lootBox = activity.prizeArgs.lootbox!!
                IntentLauncher.showLootboxConfirmPurchase(
                    activity,
                    LootboxConfirmPurchaseDialog.LootBoxArgs(
                        lootBox,
                        "claimed_prize_screen",
                        -1
                    ),
                    ActionCallback(activity, 6)
                )
            }

            16 -> {
                (target as SpinWheelActivity).angleStep = 0f
                EarnPrizesFragment.pendingLoad = true
            }

            17 -> {
                val activity = target as SymeRoBookingActivity
                val amount = "${activity.totalPrice}"
                // The same comma-joined slot list goes to analytics and payment_for_id, e.g. slots
                // a and b give "a,b".
                val paymentForId = activity.selectedSlots.joinToString(",")

                AnalyticsManager.logEventWithCategory(
                    "slot_payment_start",
                    data = arrayOf(
                        "user_id" to "${activity.args.user?.uid}",
                        "slots" to activity.selectedSlots.joinToString(",")
                    ).toMap()
                )

                val params = HashMap<String, String>()
                params["payment_for"] = "pwm"
                params["payment_for_id"] = paymentForId

                // The payment result comes back to the activity's onActivityResult under request
                // code 1011.
                target.startActivityForResult(Intent(target, tv.heyo.app.feature.payment.PaymentActivity::class.java).apply {
                    putExtra("amount", amount)
                    putExtra("params", params)
                    putExtra("source", "PAYTM")
                }, 1011)
            }

            18 -> {
                val fragment = target as ProfileFragmentV3
                fragment.viewModel.let {
                    // Throws if the profile has not loaded yet, since its follow state is read
                    // with !!.
                    it.toggleFollowStatus(it.userId, it.profile.value!!.isFollowedByMe, UiCallback(fragment, 19)
                    )
                }
            }

            19 -> {
                val fragment = target as P2EWebFragment
                IntentLauncher.openChatList(fragment.requireContext())
            }

            20 -> {
                val activity = target as W2EReferraLinkActivity
                val payer = activity.payer
                val job = activity.jobData
                IntentLauncher.openW2ETask(
                    activity,
                    W2ETaskActivity.JobArgs(payer, job, "referral_link_page", -1)
                )
            }

            else -> {
                val activity = target as VocalCallActivity
                val highQuality = activity.highQuality
                // 1920 samples per read in high quality mode, 1280 otherwise
                val bufferSize = if (highQuality) 1920 else 1280
                val buffer = ShortArray(bufferSize)

                // micActive is rechecked on every pass, so clearing it ends the thread after the
                // current read or sleep.
                while (activity.micActive) {
                    // Wait while recording is held back by any of these flags
                    if (activity.muted || activity.paused || activity.onHold) {
                        try {
                            // Polls every 20 ms while held back instead of reading and discarding
                            // audio.
                            Thread.sleep(20)
                        } catch (ie: InterruptedException) {
                            // Restores the interrupt flag before leaving the loop so the thread's
                            // owner can still see it.
                            Thread.currentThread().interrupt()
                            Log.w("VocalCallActivity", "Recording thread interrupted during sleep")
                            break
                        }
                        continue
                    }

                    // A negative error code from read, or a missing recorder, gives no samples, so
                    // nothing is sent for that pass.
                    val bytesRead = activity.audioRecord?.read(buffer, 0, bufferSize) ?: 0

                    if (bytesRead > 0) {
                        // A full read reuses the buffer without copying; only a short read
                        // allocates a trimmed array.
                        val audioBuffer = if (bytesRead == buffer.size) {
                            buffer
                        } else {
                            // Partial read: copy only the samples that were filled
                            ShortArray(bytesRead).also {
                                System.arraycopy(buffer, 0, it, 0, bytesRead)
                            }
                        }

                        val codec = activity.opusCodec
                        // High quality mode - use Opus encoding
                        if (highQuality && codec != null) {
                            val encodedData: ByteArray? = if (!codec.encoderReady) {
                                Log.e("OpusCodec", "Encoder not initialized")
                                null
                            } else {
                                try {
                                    // Encoded output is capped at 4000 bytes; copyOf trims it to
                                    // the length the encoder reports.
                                    val encodeBuffer = ByteArray(4000)
                                    val encodedLength = codec.encoder.encode(encodeBuffer, audioBuffer, codec.frameSize)
                                    if (encodedLength > 0) {
                                        encodeBuffer.copyOf(encodedLength)
                                    } else {
                                        Log.e("OpusCodec", "Encoding failed with result: $encodedLength")
                                        null
                                    }
                                } catch (e: Exception) {
                                    Log.e("OpusCodec", "Error encoding audio", e)
                                    null
                                }
                            }

                            if (encodedData != null) {
                                activity.session?.emit("audio_data", encodedData)
                            }
                        }
                        // Low quality mode - use raw PCM
                        else if (!highQuality) {
                            // Convert samples to little-endian 16-bit PCM bytes
                            val byteArray = ByteArray(audioBuffer.size * 2)
                            for (i in audioBuffer.indices) {
                                val short = audioBuffer[i]
                                // Little-endian order, e.g. sample 0x1234 becomes bytes 0x34 then
                                // 0x12, and -2 becomes 0xFE then 0xFF.
                                byteArray[i * 2] = (short.toInt() and 0xFF).toByte()         // Low byte
                                byteArray[i * 2 + 1] = (short.toInt() shr 8 and 0xFF).toByte() // High byte
                            }
                            activity.session?.emit("audio_data", byteArray)
                        }

                        // RMS of the samples read
                        val length = audioBuffer.size
                        var sumOfSquares = 0.0
                        for (sample in audioBuffer) {
                            // Short times Short is an Int here; the largest square, 32768 * 32768
                            // = 1,073,741,824, fits without overflow.
                            sumOfSquares += (sample * sample).toDouble()
                        }
                        // length is never 0 at this point because bytesRead > 0, so the zero
                        // branch is only a guard.
                        val rms = if (length == 0) 0.0 else sqrt(sumOfSquares / length)

                        // Update UI with mic level
                        if (rms > 0.0) {
                            // rms is always positive here, so the -90.3 branch is never taken; rms
                            // 1000 gives 60 dB and full scale 32767 gives about 90.3 dB.
                            val decibels = if (rms <= 0.0) -90.3 else 20 * log10(rms)
                            // The level is handed to the UI thread rather than applied from this
                            // recording thread.
                            activity.runOnUiThread(MicLevelRunnable(activity, decibels))
                        }
                    }
                }
                Log.d("VocalCallActivity", "Recording thread finished.")
            }
        }
    }
}
