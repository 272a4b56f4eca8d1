package app.belverix

import android.app.usage.UsageStats
import android.app.usage.UsageStatsManager
import android.content.Intent
import android.media.MediaCodec
import android.util.Log
import androidx.activity.ComponentActivity
import app.dispatch5.ListenerEntry
import app.dispatch5.ListenerRegistration
import app.dispatch5.ListenerState
import app.logging.AppLogger
import app.montage.sync.SyncQueue
import app.observer.Observer
import app.outline.Outlines
import app.prefs.PrefStore
import app.security.RandomProvider
import app.util.parse.StringUtils
import app.util2.ResourceUtils
import com.cyderen.heyocam.ui.musicexplorer.MusicExplorerFragment
import com.revenuecat.purchases.common.diagnostics.DiagnosticsTracker
import org.webrtc.YuvConverter
import tv.heyo.app.autostart.GameLaunchListenerService
import tv.heyo.app.autostart.RecorderLaunchActivity
import tv.heyo.app.creator.creator.ScreenRecorder
import tv.heyo.app.feature.chat.encodeBase64
import tv.heyo.app.feature.customview.MessageInputBar
import tv.heyo.app.glip.GlipHomeActivity
import tv.heyo.app.glip.IntentLauncher
import tv.heyo.app.wallet.WalletActivity
import tv.heyo.app.wallet.WalletHelper
import java.io.IOException
import java.nio.ByteBuffer
import java.security.SecureRandom
import java.util.SortedMap

/**
 * One Runnable serves many posted tasks: taskId picks the branch, and target must have the type
 * that branch casts it to, or a ClassCastException is thrown. Any id outside 0 to 14 takes the
 * final branch.
 */
class ChatClickListener(private val target: Any, private val taskId: Int) : Runnable {

    @Suppress("UNCHECKED_CAST")
    override fun run() {
        when (taskId){
            0->{
                ComponentActivity.e0(target as ComponentActivity)
            }
            1->{
                val _this = target as ListenerRegistration
                val listener = _this.listener
                val t = listener.callback
                val windowInsetsListeners = _this.host.windowInsetsListeners
                windowInsetsListeners.add(t)
            }
            2->{
                val _this = target as LinkedHashSet<ListenerEntry>
                val m = ListenerState.Defaults.count
                _this.forEach { listener->
                    listener.registry().register(listener)
                }
            }
            3->{
                Outlines.consume(target)
                throw NullPointerException()
            }
            4 ->{
                (target as SyncQueue).run {
                    // Each list is locked on its own; items are released but kept, while
                    // pendingItems are released and then cleared.
                    synchronized (items) {
                        for (bitmapHolder in items) {
                            ResourceUtils.release(bitmapHolder)
                        }
                    }
                    synchronized (pendingItems) {
                        for (bitmapHolder in pendingItems) {
                            ResourceUtils.release(bitmapHolder)
                        }
                        pendingItems.clear()
                    }
                }
            }
            5 ->{
                (target as MediaCodec).start()
            }
            6->{
                (target as RuntimeException).run {
                    val secureRandom: SecureRandom = RandomProvider.secureRandom
                    throw this
                }
            }
            7->{
                target as MusicExplorerFragment
                throw UninitializedPropertyAccessException("lateinit property audioManager has not been initialized")
            }
            8 ->{
                (target as Observer).run {
                    // release() runs whether or not there is a connection and even if disconnect
                    // fails; only IOException is logged, other exceptions still propagate after
                    // release.
                    try {
                        connection?.let {
                            client.disconnect(it)
                        }
                    } catch (e: IOException) {
                        Log.e(tag, "disconnect error", e)
                    } finally {
                        release()
                    }
                }
            }
            9 ->{
                DiagnosticsTracker.a(target as () -> Unit)
            }
            10 ->{
                (target as ByteBuffer).run {
                    YuvConverter.a(this)
                }
            }
            11 ->{
                (target as GameLaunchListenerService).run {
                    val TAG = "Game Launcher"
                    // The cancel check comes after each pass, so at least one pass always runs,
                    // then repeats roughly every 2 s until isJobCancelled is set.
                    do {
                        AppLogger.log("$TAG - checking game")
                        val usageStatsManager = getSystemService("usagestats") as UsageStatsManager
                        val end = System.currentTimeMillis()
                        // A 15 s window ending now: with end = 100000 ms, begin = 85000 ms.
                        val begin = end - (15 * 1000L)
                        val listOfUsageStats = usageStatsManager.queryUsageStats(
                            UsageStatsManager.INTERVAL_DAILY,
                            begin,
                            end
                        )
                        if (listOfUsageStats != null) {
                            // Keyed by lastTimeUsed so lastKey() is the most recently used app;
                            // entries with equal times overwrite each other, and the later one in
                            // list order wins.
                            val mySortedMap: SortedMap<Long, UsageStats> = sortedMapOf()
                            for (usageStats in listOfUsageStats) {
                                mySortedMap[usageStats.lastTimeUsed] = usageStats
                            }
                            if (!mySortedMap.isEmpty()) {
                                val usageStat: UsageStats =
                                    mySortedMap[mySortedMap.lastKey()]!!
                                val pkgName = usageStat.packageName
                                AppLogger.log("$TAG - current app - $pkgName")
                                // The launch fires only when the foreground package changes to a
                                // listed one, so a game that stays in front is not launched again.
                                // Seeing an unlisted app resets previousPackage, allowing the next
                                // launch.
                                if (pkgList.contains(pkgName)) {
                                    if (!StringUtils.equals(
                                            previousPackage,
                                            pkgName,
                                            false
                                        )
                                    ) {
                                        try {
                                            AppLogger.log("$TAG - start permission activity")
                                            val openApp = Intent(
                                                this,
                                                RecorderLaunchActivity::class.java
                                            )
                                            openApp.action =
                                                Intent.ACTION_VIEW
                                            // NEW_TASK is required to start an activity from a
                                            // non-activity context such as this service.
                                            openApp.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                            openApp.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
                                            startActivity(openApp)
                                            previousPackage = pkgName
                                        } catch (e: Exception) {
                                            // If the activity cannot be started, the auto-recorder
                                            // preference is switched off.
                                            PrefStore.putValue(
                                                false,
                                                "auto_recorder_enabled"
                                            )
                                        }
                                    }
                                    AppLogger.log("$TAG - auto recording started")
                                } else {
                                    previousPackage = ""
                                    AppLogger.log("$TAG - game not in package list $pkgName")
                                }
                            }
                        }
                        Thread.sleep(2000)
                    } while (!isJobCancelled)
                }
            }
            12 ->{
                (target as ScreenRecorder).run {
                    // Each start is tried on its own in the order game audio, mic, encoder, so one
                    // failure goes to errorCallback without stopping the rest. A null recorder or
                    // codec is skipped silently.
                    try {
                        gameAudioRecord?.startRecording()
                    } catch (e: Exception) {
                        errorCallback?.invoke(
                            ScreenRecorder.RecorderStartFailure(
                                e,
                                ScreenRecorder.ErrorType.START_GAME_AUDIO_RECORDING
                            )
                        )
                    }
                    try {
                        micAudioRecord?.startRecording()
                    } catch (e: Exception) {
                        errorCallback?.invoke(
                            ScreenRecorder.RecorderStartFailure(
                                e,
                                ScreenRecorder.ErrorType.START_MIC_AUDIO_RECORDING
                            )
                        )
                    }

                    try {
                        audioCodec?.start()
                    } catch (e: Exception) {
                        errorCallback?.invoke(
                            ScreenRecorder.RecorderStartFailure(e, ScreenRecorder.ErrorType.AUDIO_ENCODER_START)
                        )
                    }
                }
            }
            13 ->{
                MessageInputBar.runPostedAction(target as MessageInputBar)
            }
            14 ->{
                (target as GlipHomeActivity).run {
                    IntentLauncher.openChatList(this)
                }
            }
            else ->{
                (target as WalletActivity).run {
                    // Base64 output has no quote characters, so the message fits inside the
                    // single-quoted JavaScript argument as-is.
                    val dataToCallback = encodeBase64(walletArgs.message)
                    val uri =
                        "javascript: walletSignPersonalMessage('$dataToCallback', 'YOUR_APP_ID', '${WalletHelper.chainId}')"
                    // Does nothing when webView is null.
                    webView?.loadUrl(uri)
                }

            }
        }
    }
}
