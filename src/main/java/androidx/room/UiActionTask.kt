/*
 * Wraps one of many deferred UI and screen-recording actions in a Runnable, chosen by an integer
 * kind and applied to one untyped target. Each branch casts the target to the type that its kind
 * expects, so a mismatched kind and target fails with a cast exception only when run() executes.
 * Kinds 0 to 5 do nothing, and any kind above 14 or below 0 falls to the wallet branch. Some
 * branches skip their step when a nullable field is null, while kind 14 and part of kind 8 use !!
 * and throw instead.
 */
package androidx.room

import android.app.ProgressDialog
import android.content.Context
import android.widget.TextView
import app.selvedex.ui.DualActivityCallback
import app.media4.UiUtils
import app.prefs.UserPrefs
import app.ui.binding.OverlayControllerBinding
import glip.gg.R
import tv.heyo.app.RemoteConfig
import tv.heyo.app.creator.creator.FloatingBubbleService
import tv.heyo.app.creator.creator.ScreenRecorder
import tv.heyo.app.feature.chat.encodeBase64
import tv.heyo.app.feature.customview.MessageInputBar
import tv.heyo.app.feature.web.WebSupportHandler
import tv.heyo.app.glip.FaqActivity
import tv.heyo.app.glip.GlipHomeActivity
import tv.heyo.app.ui.feed.AvatarFeedFragment
import tv.heyo.app.wallet.WalletActivity

// Runs the task selected by [kind] on the captured [target].
public class UiActionTask(public val target: Any?, public val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            0, 1, 2, 3, 4, 5 -> {
                // Library code merged in here by R8 (an assertion, ExoPlayer's RTSP track setup, a
                // Firestore listener removal and schema, RevenueCat diagnostics and a WebRTC
                // texture helper): the app builds no task of these kinds, and the libraries run
                // their own.
            }
            6 -> {
                // The controller and its text view may each be null, and the fade runs only when
                // both exist.
                var screenRecorderService = target as FloatingBubbleService
                
                var controller = screenRecorderService.controller;
                if (controller != null) {
                    var tooltipPublisher = controller.textView as TextView?;
                    if (tooltipPublisher != null) {
                        UiUtils.fadeOut(tooltipPublisher)
                    }
                }
                
            }
            7 -> {
                var tooltip4 = target as OverlayControllerBinding
                
                var caption = tooltip4.textView;
                UiUtils.fadeOut(caption)
                
            }
            8 -> {
                var screenRecorderService = target as ScreenRecorder
                
                
                // A failed encoder start is reported as VIDEO_ENCODER_START, including a null
                // videoCodec whose !! throws inside this try. The method still goes on to the
                // preview and virtual display steps.
                try {
                    var videoCodec = screenRecorderService.videoCodec!!;
                    videoCodec.start()
                } catch (e: Exception) {
                    var errorCallback = screenRecorderService.errorCallback;
                    if (errorCallback != null) {
                        var videoEncoderStart: ScreenRecorder.ErrorType =
                            ScreenRecorder.ErrorType.VIDEO_ENCODER_START;
                        var recorderStartFailure = ScreenRecorder.RecorderStartFailure(e, videoEncoderStart)
        
                        errorCallback.invoke(recorderStartFailure)
                    }
                }
                // When a preview view exists, the recorder's current input surface is handed to
                // the preview, and inputSurface is then replaced by the preview's own surface. The
                // old surface must be read before that swap. This block sits outside any try, so a
                // null inputSurface throws out of run().
                var previewView = screenRecorderService.previewView;
                if (previewView != null) {
                    var frameRateProvider = screenRecorderService.frameRate;
                    previewView.setFps(frameRateProvider)
                    previewView.start()
    
                    val inputSurface = screenRecorderService.inputSurface
                    previewView.addMediaCodecSurface(inputSurface!!)
                    screenRecorderService.inputSurface = previewView.surface
                }
                try {
                    var mediaProjection: android.media.projection.MediaProjection =
                        screenRecorderService.mediaProjection;
                    var videoWidth = screenRecorderService.videoWidth;
                    var videoHeight = screenRecorderService.videoHeight;
                    var densityDpi = screenRecorderService.metrics.densityDpi;
                    // This is read after the swap above, so it holds the preview's surface
                    // whenever a preview view exists.
                    var inputSurface3 = screenRecorderService.inputSurface;
                    mediaProjection.createVirtualDisplay(
                            "Recording Display",
                            videoWidth,
                            videoHeight,
                            densityDpi,
                            16,
                            inputSurface3,
                            null,
                            null)
                } catch (e: Exception) {
                    // Without an error callback, a projection failure is dropped with no report.
                    var errorCallback2 = screenRecorderService.errorCallback;
                    if (errorCallback2 == null) {
                        return
                    }
                    var mediaProjection: ScreenRecorder.ErrorType =
                        ScreenRecorder.ErrorType.MEDIA_PROJECTION;
                    var recorderStartFailure2 = ScreenRecorder.RecorderStartFailure(e, mediaProjection)
                    errorCallback2.invoke(recorderStartFailure2)
                }
            }
    
            9 -> {
                var messageInputBar = target as MessageInputBar
                
                messageInputBar.setupMentionAndHashtag()
            }
    
            10 -> {
                var webSupportHandler = target as WebSupportHandler;
                var positions = webSupportHandler.hostCallback;
                // The drag-start notice is skipped when no host callback is attached.
                if (positions != null) {
                    positions.onDragStart()
                }
                
            }
    
            11 -> {
                var context = target as Context
                
                // The streaming-mode preference is written first, and then the setup screen is
                // launched with source "deeplink" in STREAM mode.
                app.prefs.PrefStore.putValue("type_mobile_streaming", "live_clip_mode")
                tv.heyo.app.glip.IntentLauncher.openMobileStreamSetUp(
                        context,
                        tv.heyo.app.feature.glipping.setting.BaseSettingsActivity.RecorderSettingsArgs(
                                "deeplink",
                                tv.heyo.app.feature.glipping.setting.BaseSettingsActivity.SetupMode.STREAM))
            }
    
            12 -> {
                var message = target as FaqActivity
                
                // A user counts as logged in only when isLogin() is true and the user id is
                // non-empty. For example, a logged-in state with id "" falls through to the
                // feedback email.
                var login = UserPrefs.isLogin();
                if (login) {
                    var userId = UserPrefs.getUserId();
                    var length = userId.length
                    login = length > 0
                }
                if (login) {
                    var supportAdminIds = RemoteConfig.supportAdminIds;
                    var userId2 = UserPrefs.getUserId();
                    // Support admins go straight to the chat list. Other users see a please-wait
                    // dialog while the support chat is looked up, and the dialog is passed to the
                    // callback together with the activity.
                    if (supportAdminIds.contains(userId2)) {
                        tv.heyo.app.glip.IntentLauncher.openChatList(message)
                    } else {
                        var parent = ProgressDialog(message)
                        var string = message.getString(R.string.please_wait)
                        parent.setMessage(string)
                        parent.show()
    
                        app.chat.callbacks.MessageDatabase.findSupportChat(
                                message,
                                DualActivityCallback(0, message, parent))
                    }
                    // Returning here keeps logged-in users from also getting the feedback email
                    // below.
                    return
                }
                FaqActivity.sendFeedbackEmail(message)
    
                
            }
            13 -> {
                var target2 = target as GlipHomeActivity
                
                tv.heyo.app.glip.IntentLauncher.openFragmentHolder(
                        target2,
                        "notifications")
    
                
            }
            14 -> {
                
                var fragment = target as AvatarFeedFragment
                var binding = fragment.binding;
                // binding!! throws if the fragment's binding is null. The entered text becomes the
                // avatar name, and null is passed as the second argument.
                var name = binding!!.etInput.getText().toString();
                fragment
                        .createAvatar(name, null)
                
            }
            else -> {
                var jsBridge = target as WalletActivity
                
                var webView = jsBridge.webView;
                // Nothing is sent when the activity has no web view. Otherwise walletArgs.input
                // goes through encodeBase64 and, together with the chain id, into a
                // walletSignMessage call that is run as a javascript: URL.
                if (webView != null) {
    
                    val walletArgs = jsBridge.walletArgs;
                    val message = walletArgs.input;
    
                    val url = "javascript: walletSignMessage('${encodeBase64(message)}', 'YOUR_WALLET_APP_ID', '${tv.heyo.app.wallet.WalletHelper.chainId}')"
                 
                    webView.loadUrl(url)
                }
                
            }
        }
    }
}
