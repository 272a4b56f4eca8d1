/*
 * Runs one task picked by taskId against a target cast to the type that task expects, and a
 * mismatched target fails the cast with ClassCastException. One task polls recent app usage every
 * 2 s and opens the recorder launch screen when a listed game reaches the front, tracking the last
 * launched package in pendingTag. Others start a screen recorder's audio inputs and encoder, click
 * a message input bar, open the chat list, or pass encoded input to a wallet page script.
 */
package app.belverix

import android.app.usage.UsageStats
import android.app.usage.UsageStatsManager
import android.content.Intent
import android.util.Log
import app.logging.AppLogger
import app.prefs.PrefStore
import com.cyderen.heyocam.ui.musicexplorer.MusicExplorerFragment
import tv.heyo.app.autostart.GameLaunchListenerService
import tv.heyo.app.autostart.RecorderLaunchActivity
import tv.heyo.app.creator.creator.ScreenRecorder
import tv.heyo.app.feature.chat.encodeBase64
import tv.heyo.app.feature.customview.MessageInputBar
import tv.heyo.app.glip.GlipHomeActivity
import tv.heyo.app.glip.IntentLauncher
import tv.heyo.app.wallet.WalletActivity
import tv.heyo.app.wallet.WalletHelper
import java.util.SortedMap

/**
 * taskId is fixed per instance, so every run() takes the same branch and target must always match
 * that branch's type.
 */
class ChatClickListener(private val target: Any, private val taskId: Int) : Runnable {

    @Suppress("UNCHECKED_CAST")
    override fun run() {
        // Ids not matched by any branch, including negative ones, fall to the wallet branch at the
        // end.
        when (taskId){
            0, 1, 2, 3, 4, 5, 6, 8, 9, 10 ->{
                // Library code merged in here by R8 (activity, window-insets and listener
                // registration, a bitmap pool, a media codec start, RevenueCat, WebRTC and an RTMP
                // client's disconnect): the app builds no runnable of these kinds, and the libraries
                // run their own.
            }
            7->{
                target as MusicExplorerFragment
                throw UninitializedPropertyAccessException("lateinit property audioManager has not been initialized")
            }
            11 ->{
                (target as GameLaunchListenerService).run {
                    val TAG = "Game Launcher"
                    // The cancel check comes after each pass, so at least one pass always runs,
                    // then repeats roughly every 2 s until stopRequested is set.
                    do {
                        AppLogger.log("$TAG - checking game")
                        val usageStatsManager = getSystemService("usagestats") as UsageStatsManager
                        val end = System.currentTimeMillis()
                        // The window is the 15000 ms before now; for example end 100000 gives
                        // begin 85000.
                        val begin = end - (15 * 1000L)
                        val listOfUsageStats = usageStatsManager.queryUsageStats(
                            UsageStatsManager.INTERVAL_DAILY,
                            begin,
                            end
                        )
                        // A null result skips the pass straight to the sleep.
                        if (listOfUsageStats != null) {
                            // Keyed by lastTimeUsed, so lastKey() yields the most recently used
                            // entry; entries sharing one time keep only the last one seen.
                            val mySortedMap: SortedMap<Long, UsageStats> = sortedMapOf()
                            for (usageStats in listOfUsageStats) {
                                mySortedMap[usageStats.lastTimeUsed] = usageStats
                            }
                            // lastKey() throws on an empty map, so an empty usage list skips the
                            // check.
                            if (!mySortedMap.isEmpty()) {
                                val usageStat: UsageStats =
                                    mySortedMap[mySortedMap.lastKey()]!!
                                val pkgName = usageStat.packageName
                                AppLogger.log("$TAG - current app - $pkgName")
                                // The launch fires only when the foreground package changes to a
                                // listed one, so a game that stays in front is not launched again.
                                // Seeing an unlisted app resets pendingTag, allowing the next
                                // launch.
                                if (launchedGames.contains(pkgName)) {
                                    // Case-sensitive compare: pendingTag holds the package already
                                    // launched, so the launch is skipped while that package stays
                                    // in front.
                                    if (!pendingTag.equals(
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
                                            // NEW_TASK is needed to start an activity from a
                                            // service context; REORDER_TO_FRONT brings a running
                                            // instance forward instead of stacking another.
                                            openApp.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                            openApp.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
                                            startActivity(openApp)
                                            // Recorded only after startActivity returns, so a
                                            // failed start leaves pendingTag as it was and the
                                            // next pass tries again.
                                            pendingTag = pkgName
                                        } catch (e: Exception) {
                                            // On failure the stored auto_recorder_enabled flag is
                                            // turned off, but this loop keeps running until
                                            // stopRequested.
                                            PrefStore.putValue(
                                                false,
                                                "auto_recorder_enabled"
                                            )
                                        }
                                    }
                                    // Logged on each pass with a listed game in front, whether
                                    // this pass launched anything or not.
                                    AppLogger.log("$TAG - auto recording started")
                                } else {
                                    pendingTag = ""
                                    AppLogger.log("$TAG - game not in package list $pkgName")
                                }
                            }
                        }
                        // Blocks the calling thread 2000 ms per pass; an interrupt throws
                        // InterruptedException, which nothing here catches.
                        Thread.sleep(2000)
                    } while (!stopRequested)
                }
            }
            12 ->{
                (target as ScreenRecorder).run {
                    // Each start has its own try, so a failure is reported through errorCallback
                    // with its ErrorType and the later starts still run; null recorders, codec or
                    // callback are skipped.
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
                (target as MessageInputBar).clickInputField()
            }
            14 ->{
                (target as GlipHomeActivity).run {
                    IntentLauncher.openChatList(this)
                }
            }
            else ->{
                (target as WalletActivity).run {
                    val dataToCallback = encodeBase64(walletArgs.input)
                    val uri =
                        "javascript: walletSignPersonalMessage('$dataToCallback', 'YOUR_APP_ID', '${WalletHelper.chainId}')"
                    // Runs the script in the loaded page through a javascript: URL; a null webView
                    // sends nothing.
                    webView?.loadUrl(uri)
                }

            }
        }
    }
}
