/*
 * Runs one of several actions on a target object, chosen by an integer kind fixed at construction.
 * run passes the stored target to a when over kind, which casts it to the type that kind expects
 * and then acts on it. Kinds 0 to 11 do nothing. Kinds 12 to 20 are one-shot steps such as
 * refreshing a notification, opening a screen or starting a payment. Any other kind treats the
 * target as a VocalCallActivity and loops until micActive turns false, reading microphone samples,
 * sending them to the session as Opus or raw PCM, and posting a mic level to the UI thread.
 */
package app.belverix

import app.clicks2.SwitchingSupplier as ActionCallback
import analytics.AnalyticsManager
import android.content.Intent
import android.util.Log
import android.view.View
import app.montage.SelectionMode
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
 * target is cast only inside runTarget, so pairing a kind with an object of the wrong type throws
 * ClassCastException when run, not at construction.
 */
class CallbackRunnable(@JvmField val target: Any, @JvmField val kind: Int) : Runnable {
    override fun run() {
        runTarget(target)
    }

    private fun runTarget(target: Any) {
        when (kind) {
            0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11 -> {
                // Library code merged in here by R8 (ComponentActivity's back press, CameraX preview,
                // ExoPlayer's DRM sessions, media sources and controls, a ZXing camera preview and
                // RevenueCat's billing wrapper): the app builds no runnable of these kinds, and the
                // libraries run their own.
            }
            12 -> (target as FloatingBubbleService).updateNotification()
            13 -> (target as android.view.View).setBackground(null)
            14 -> {
                val fragment = target as GlippingChooserFragment
                // Skips the launch when the fragment is no longer active, so requireContext, which
                // throws on a detached fragment, is not reached.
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
                // lootbox is asserted non-null; a null value throws NullPointerException before
                // any dialog is shown.
                val lootBox = activity.prizeArgs.lootbox!!
                // The dialog gets the source tag claimed_prize_screen and -1 as its third
                // argument, and an ActionCallback of kind 6 built around the same activity.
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
                // pendingLoad is set through the class, not an instance, so the flag outlives this
                // activity.
                EarnPrizesFragment.pendingLoad = true
            }

            17 -> {
                val activity = target as SymeRoBookingActivity
                // amount is totalPrice as text, e.g. 250 becomes "250"; paymentForId joins slots
                // with commas, e.g. slots 3 and 7 give "3,7", the same string logged below.
                val amount = "${activity.totalPrice}"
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

                // The outcome returns to the activity's onActivityResult under request code 1011;
                // amount, params and the source PAYTM travel as extras.
                target.startActivityForResult(Intent(target, tv.heyo.app.feature.payment.PaymentActivity::class.java).apply {
                    putExtra("amount", amount)
                    putExtra("params", params)
                    putExtra("source", "PAYTM")
                }, 1011)
            }

            18 -> {
                val fragment = target as ProfileFragmentV3
                fragment.viewModel.let {
                    // profile.value must be non-null or this throws; the callback passed is a
                    // UiCallback of kind 19 built around the fragment.
                    it.toggleFollowStatus(it.userId, it.profile.value!!.isFollowedByMe, UiCallback(fragment, 19)
                    )
                }
            }

            19 -> {
                val fragment = target as P2EWebFragment
                // requireContext throws if the fragment is detached when this runs.
                IntentLauncher.openChatList(fragment.requireContext())
            }

            20 -> {
                val activity = target as W2EReferraLinkActivity
                val payer = activity.payer
                val job = activity.jobData
                IntentLauncher.openW2ETask(
                    activity,
                    W2ETaskActivity.JobArgs(payer!!, job!!, "referral_link_page", -1)
                )
            }

            else -> {
                val activity = target as VocalCallActivity
                // highQuality is read once, so a mode change during the call does not alter this
                // loop's buffer size or encoding path.
                val highQuality = activity.highQuality
                // 1920 samples per read in high quality mode, 1280 otherwise
                val bufferSize = if (highQuality) 1920 else 1280
                val buffer = ShortArray(bufferSize)

                // micActive is re-read each pass; setting it false ends the loop after the current
                // read finishes.
                while (activity.micActive) {
                    // Wait while recording is paused
                    if (activity.paused) {
                        try {
                            Thread.sleep(20)
                        } catch (ie: InterruptedException) {
                            // Restores the interrupt flag cleared by the caught exception, then
                            // leaves the loop instead of spinning.
                            Thread.currentThread().interrupt()
                            Log.w("VocalCallActivity", "Recording thread interrupted during sleep")
                            break
                        }
                        continue
                    }

                    // read returns the number of shorts filled; a null audioRecord yields 0 and
                    // negative error codes fail the check below, so such passes skip straight to
                    // the next iteration.
                    val bytesRead = activity.audioRecord?.read(buffer, 0, bufferSize) ?: 0

                    if (bytesRead > 0) {
                        // Example: a 600-sample read in low quality gets its own 600-element copy,
                        // so the PCM output and the level below ignore the stale tail of the
                        // 1280-sample buffer.
                        val audioBuffer = if (bytesRead == buffer.size) {
                            buffer
                        } else {
                            // Partial read: copy only the samples that were filled
                            ShortArray(bytesRead).also {
                                System.arraycopy(buffer, 0, it, 0, bytesRead)
                            }
                        }

                        // With high quality but a null codec, nothing is emitted, yet the level
                        // below is still computed.
                        val codec = activity.opusCodec
                        // High quality mode - use Opus encoding
                        if (highQuality && codec != null) {
                            val encodedData: ByteArray? = if (!codec.encoderReady) {
                                Log.e("OpusCodec", "Encoder not initialized")
                                null
                            } else {
                                try {
                                    // The 4000-byte scratch buffer is trimmed to encodedLength,
                                    // e.g. 120 bytes, before emitting; frameSize comes from the
                                    // codec, not from the number of samples read.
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
                                // Example: sample -2 (0xFFFE) becomes byte 0xFE, then 0xFF; 1280
                                // samples give 2560 bytes.
                                byteArray[i * 2] = (short.toInt() and 0xFF).toByte()         // Low byte
                                byteArray[i * 2 + 1] = (short.toInt() shr 8 and 0xFF).toByte() // High byte
                            }
                            activity.session?.emit("audio_data", byteArray)
                        }

                        // RMS of the samples read
                        val length = audioBuffer.size
                        var sumOfSquares = 0.0
                        for (sample in audioBuffer) {
                            // sample * sample is an Int, and the largest square, (-32768)^2 =
                            // 1073741824, still fits, so nothing overflows before the Double
                            // conversion.
                            sumOfSquares += (sample * sample).toDouble()
                        }
                        val rms = if (length == 0) 0.0 else sqrt(sumOfSquares / length)

                        // Update UI with mic level
                        if (rms > 0.0) {
                            // Example: rms 1000 gives 20 * log10(1000) = 60 dB; a full-scale 32767
                            // gives about 90.3 dB.
                            val decibels = if (rms <= 0.0) -90.3 else 20 * log10(rms)
                            // This loop blocks on read and sleep, so the level is posted to the UI
                            // thread as a MicLevelRunnable.
                            activity.runOnUiThread(MicLevelRunnable(activity, decibels))
                        }
                    }
                }
                // Logged both when micActive turns false and after the interrupt break.
                Log.d("VocalCallActivity", "Recording thread finished.")
            }
        }
    }
}
