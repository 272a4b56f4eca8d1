/*
 * Performs one of several small tasks when run, chosen by opcode, on a target of the class that
 * branch expects. Opcode 4 runs a whole stream connection on the calling thread and blocks until
 * it ends; opcode 6 detaches overlay views from a window manager; opcode 7 wires chat, viewer
 * counts and a status line into a camera stream screen. The remaining opcodes fade a bubble,
 * publish a clip, start wallet flows, finish a handler's activity, clear an analysis flag, hide a
 * status overlay or call a wallet script in a web view.
 */
package tasks

import analytics.AnalyticsManager
import android.content.Context
import android.os.Build
import android.os.Handler
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.lifecycle.coroutineScope
import app.belverix.CallbackRunnable2
import app.ui.binding.BubbleViewBinding
import app.stream.chat.StreamChatManager
import app.belverix.DelayedRunnable as FragmentRunnable
import events.EventBus
import glip.gg.R
import app.media4.UiUtils
import app.montage.AnalysisController
import app.chat.callbacks.DispatchObserver
import org.json.JSONObject
import app.prefs.UserPrefs
import app.publish.ClipPublisher as PublisherClip
import app.rewards.W2ETaskStore
import rtmp.Observer
import app.compose.window.DispatchRunnable as ActivityTask
import app.clicks2.StreamChatAdapter
import app.clicks2.StreamListListener
import app.clicks2.StreamProvider
import tv.heyo.app.creator.creator.ServiceOverlayUI
import tv.heyo.app.creator.creator.stream.CameraStreamActivity
import tv.heyo.app.creator.creator.stream.CameraViewerCountListener
import tv.heyo.app.creator.creator.stream.StreamViewerManager as StreamStatsManager
import tv.heyo.app.feature.chat.ViewMediaFragmentV2
import tv.heyo.app.feature.w2e.ui.P2EHomeFragment
import tv.heyo.app.feature.w2e.ui.W2EHomeFragmentV2
import tv.heyo.app.feature.web.WebSupportHandler
import tv.heyo.app.glip.IntentLauncher
import tv.heyo.app.ui.vocal.VocalCallActivity
import tv.heyo.app.wallet.WalletActivity
import tv.heyo.app.wallet.WalletHelper
import app.callbacks7.setParentPaddingDp
import java.io.IOException
import java.net.SocketTimeoutException

/** Runs one of several small tasks on [target], chosen by [opcode]. */
class SwitchRunnable(val target: Any, val opcode: Int) : Runnable {

    override fun run() {
        // The target is cast to the class its branch expects, so a target of another class makes
        // run throw ClassCastException; any opcode not listed, negatives and values above 13
        // included, reaches the wallet branch at the end.
        when(opcode) {
            0, 1, 2, 3 -> {
                // Library code merged in here by R8 (AppCompat's app-locale sync, a Fragment
                // internal and ExoPlayer's control view): the app builds no runnable of these kinds,
                // and the libraries run their own.
            }
            4 -> {
                val observer = this.target as Observer
                try {
                    // A failed handshake is reported through the logger and the branch returns
                    // without touching the socket.
                    if (!observer.handshake())
                        observer.logger.onError("Handshake failed")
                    else {
                        // A null socket throws here, so the outer catch reports it as 'Error
                        // configure stream, Invalid socket, Connection failed'.
                        val requestSocket = observer.socket ?: throw IOException("Invalid socket, Connection failed")

                        // The handler gets the socket before the connect message is sent on it;
                        // sendConnect's first argument is an empty string.
                        observer.handler.attach(requestSocket)
                        observer.handler.sendConnect("", requestSocket)

                        // The first loop reads until the observer is stopped or the thread is
                        // interrupted; Thread.interrupted() also clears the interrupt flag, so if
                        // this loop ends by interruption the second loop can still start while
                        // running is true.
                        while(!Thread.interrupted() && !observer.stopped) {
                            observer.readNext()
                        }
                        // The second loop keeps going while running is true; while reconnecting is
                        // set it spins without reading.
                        while (!Thread.interrupted() && observer.running) {
                            try {
                                if (observer.socket?.isConnected() == true) {
                                    if(!observer.reconnecting)
                                        observer.readNext()
                                } else {
                                    // A socket that is no longer connected interrupts the thread,
                                    // so the next loop check ends the loop, and the loss is
                                    // reported.
                                    Thread.currentThread().interrupt()
                                    observer.logger.onError("No response from server")
                                }
                            } catch (e: SocketTimeoutException) {
                                //ignore
                            } catch (e: Exception) {
                                // Any other failure ends the loop the same way; a read timeout is
                                // swallowed and the loop simply tries again.
                                Thread.currentThread().interrupt()
                            }
                        }

                    }
                } catch (e : Exception) {
                    // Catches failures from the handshake, the socket check, attach, connect and
                    // the first loop, logs them and reports their message; exceptions inside the
                    // second loop are handled there and never reach this catch.
                    Log.e(observer.logTag, "connection error", e)
                    observer.logger.onError("Error configure stream, ${e.message}")
                }
            }
            5 -> {
                val vb = this.target as BubbleViewBinding
                UiUtils.fadeOut(vb.bubbleText)
            }
            // Removes up to four overlay views in turn, each in its own try, so one failed removal
            // does not stop the others.
            6 -> {
                val s = this.target as ServiceOverlayUI
                if (s.mediaController != null) {
                    try {
                        s.windowManager.removeView(s.mediaController!!.root as FrameLayout)
                        // The field is cleared only after removeView returns, so a view whose
                        // removal threw stays referenced; the cast is inside the try, so a failed
                        // cast is caught as well.
                        s.mediaController = null
                    } catch (e : Exception) {
                        e.printStackTrace()
                    }
                }

                if (s.streamManagerView != null) {
                    try {
                        s.windowManager.removeView(s.streamManagerView!!)
                        s.streamManagerView = null
                    } catch (e : Exception) {
                        e.printStackTrace()
                    }
                }

                if (s.controller != null) {
                    try {
                        s.windowManager.removeView(s.controller!!.root as FrameLayout)
                        s.controller = null
                    } catch (e : Exception) {
                        e.printStackTrace()
                    }
                }

                if (s.panelBinding != null) {
                    try {
                        s.windowManager.removeView(s.panelBinding!!.container as LinearLayout)
                        s.panelBinding = null
                    } catch (e : Exception) {
                        e.printStackTrace()
                    }
                }
            }
            // Sets up the camera stream screen: chat overlay, chat input, status text and viewer
            // count.
            7 -> {
                val activity = this.target as CameraStreamActivity
                // runOnUiThread runs this task at once when already on the UI thread and otherwise
                // queues it, in which case it may run after the steps below.
                activity.runOnUiThread(ActivityTask(activity, 9))

                StreamChatManager.setOverlayVisible(true)
                StreamChatManager.lifecycleScope = activity.lifecycle.coroutineScope
                StreamChatManager.connectProviders(activity.args.providers)

                val providers = activity.args.providers
                val lifecycle = activity.lifecycle
                // The stats manager gets the same provider list and lifecycle coroutine scope as
                // the chat manager.
                StreamStatsManager.providers = providers
                StreamStatsManager.lifecycleScope = lifecycle.coroutineScope

                // A new adapter is created, attached to the chat list and told that all of its
                // data changed.
                activity.overlayController = StreamChatAdapter()
                activity.binding.chatRecyclerView.setAdapter(activity.overlayController)
                activity.overlayController?.notifyDataSetChanged()

                StreamChatManager.listeners.add(StreamListListener(activity))
                // Chat input is hidden only when Facebook is the single provider.
                // Any other provider list keeps the send button.
                if (activity.args.providers.size == 1 && activity.args.providers[0] == StreamProvider.FACEBOOK.value) {
                    activity.binding.chatInputContainer.setVisibility(View.GONE)
                } else {
                    activity.binding.btnSendMessage.setParentPaddingDp(16.0f)
                    // The send button posts the typed text to every provider's chat, then clears it.
                    activity.binding.btnSendMessage.setOnClickListener {
                        StreamChatManager.sendChatMessage(activity.binding.etMessage.text.toString())
                        activity.binding.etMessage.text.clear()
                    }
                }
                // The status line is the stable string, a comma and a space, then the stored
                // stream bitrate as formatted by UiUtils.formatBitrate.
                val status = activity.getString(R.string.stable) + ", " + UiUtils.formatBitrate(UserPrefs.StreamPrefs.streamBitrate)
                activity.binding.streamStatusText.setText(status)

                // The viewer count listener is registered before the first fetch is requested.
                StreamStatsManager.listeners.add(CameraViewerCountListener(activity))
                StreamStatsManager.fetchViewerCount()
                // Only while streaming, the task built with opcode 14 is posted to run after 30000
                // ms, that is 30 seconds; Handler() takes the calling thread's Looper, so this
                // branch must run on a thread that has one.
                if (activity.isStreaming) {
                    Handler().postDelayed(CallbackRunnable2(activity, 14), 30000)
                }
            }
            // Publishes the viewed clip and then observes event 3 on the fragment's view lifecycle
            // with the observer built on the fragment with opcode 2.
            8 -> {
                val fragment = this.target as ViewMediaFragmentV2
                AnalyticsManager.logEventWithCategory("gallery_new_clip_add_library", "gallery", mapOf("source" to "view_media"))
                // binding and video must be non-null here or the !! operators throw; the
                // add-to-cloud text switches to the uploading string before publishing starts and
                // is skipped when that view is absent.
                fragment.binding!!.addToCloud?.setText(fragment.getString(R.string.uploading_progress))
                PublisherClip.publishClip(fragment.requireContext(), fragment.video!!)
                EventBus.observe(3, fragment.viewLifecycleOwner, DispatchObserver(
                    fragment,  2))
            }
            9 -> {
                val fragment = this.target as P2EHomeFragment
                // A fragment no longer attached to an activity does nothing; otherwise
                // runWithWallet gets the activity, the event name and a follow-up task built on
                // the fragment with opcode 16.
                if (fragment.activity != null) {
                    W2ETaskStore.runWithWallet(fragment.requireActivity(),
                        "p2e_play_click", FragmentRunnable(fragment, 16))
                }
            }
            10 -> {
                val fragment = this.target as W2EHomeFragmentV2
                // Same attachment guard as opcode 9; the click is logged with source crypto_home
                // before IntentLauncher.showWithCallback is called with that same source.
                if (fragment.activity != null) {
                    AnalyticsManager.logEvent("my_wallet_click", mapOf("source" to "crypto_home"))
                    IntentLauncher.showWithCallback(fragment.requireContext(), "crypto_home")
                }
            }
            11 -> {
                val handler = this.target as WebSupportHandler
                handler.finishActivity()
            }
            12 -> {
                val controller = this.target as AnalysisController
                // Only the analysing flag changes here.
                controller.analysing = false
            }
            13 -> {
                val activity = this.target as VocalCallActivity
                // INVISIBLE hides the status overlay but keeps its layout space, unlike GONE.
                activity.binding.statusOverlay.setVisibility(View.INVISIBLE)
            }
            else -> {
                // Reached for opcode 14 and any other unlisted value, with a WalletActivity
                // target.
                val activity = this.target as WalletActivity
                // Calls the page's walletSignTx through a javascript: URL; JSONObject.quote wraps
                // each value in double quotes and escapes it, so input ab"c becomes "ab\"c" and a
                // chain id of 1 arrives as the string "1"; a null input becomes the string "null",
                // and nothing happens when webView is null.
                activity.webView?.loadUrl("javascript: walletSignTx(" + JSONObject.quote("${activity.walletArgs.input}") + ", 'YOUR_APP_ID', " + JSONObject.quote("${WalletHelper.chainId}") + ")")
            }
        }
    }

}
