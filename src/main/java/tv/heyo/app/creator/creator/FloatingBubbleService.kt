/*
 * Every start command first puts the service in the foreground, then dispatches on the intent
 * action: stop, pause, resume, bubbles, notification refresh, streaming, or by default starting
 * the recorder. startRecorder gets the MediaProjection from the capture consent, picks
 * StreamRecorder, FullRecorder or ReplayRecorder from isStreaming and the saved settings, and then
 * raises the flags held in the companion object. Bubble taps, shakes and the stop action all end
 * in requestSave. A recorder reports a save through saveCallback, which posts a separate
 * notification. onDestroy undoes all of it and resets the companion flags, so a later start begins
 * idle.
 */
package tv.heyo.app.creator.creator

import android.app.ActivityManager
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.usage.UsageStatsManager
import android.content.Context
import android.content.Intent
import android.content.pm.ServiceInfo
import android.hardware.SensorManager
import android.media.MediaCodec
import android.media.projection.MediaProjection
import android.media.projection.MediaProjectionManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.os.Vibrator
import android.provider.Settings
import android.util.DisplayMetrics
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.core.app.NotificationCompat
import androidx.lifecycle.lifecycleScope
import app.background.SharedCallbacks
import app.belverix.CallbackRunnable2
import app.callbacks3.UiCallback
import app.callbacks4.CallbackDispatcher3
import app.callbacks4.ChatMessageListener
import app.callbacks4.FloatingBubbleStarter
import app.callbacks4.OverlayClickListener
import app.callbacks4.OverlayUpdateTask
import app.callbacks4.RecordingUiCoroutine
import app.callbacks4.ShakeDetector
import app.callbacks4.SwitchLambda
import app.click.CallbackDispatcher
import app.media2.LazyFactory
import app.media3.reportRecorderStartFailure
import app.prefs.UserPrefs
import app.stream.chat.StreamChatManager
import app.ui.binding.BubbleViewBinding
import app.ui.binding.ChatPreviewBinding
import app.ui.binding.BubbleViews
import com.bumptech.glide.Glide
import app.ui.binding.FloatingBubbleBinding
import com.cyderen.base.data.models.w2e.RecorderTaskData
import glip.gg.R
import kotlin.jvm.internal.Ref
import tv.heyo.app.creator.creator.floatingbubble.BubbleLayout
import tv.heyo.app.creator.creator.stream.StreamViewerManager
import tasks.SwitchRunnable
import tv.heyo.app.feature.call.VoiceCall
import tv.heyo.app.feature.call.ui.VoiceChatActivity
import tv.heyo.app.feature.chat.models.Group
import tv.heyo.app.glip.GlipHomeActivity

/**
 * The foreground service that records the screen. It starts the recorder that the settings ask for
 * (a full recording, a replay buffer or a stream), floats the save bubble over other apps, saves on
 * a bubble tap or a shake, and answers the commands that the app's screens and its notification
 * send as intent actions.
 */
class FloatingBubbleService : ServiceOverlayUI() {

    /** Told when a recorder has written a recording: its result code, path and local clip id. */
    interface SaveCallback {
        /**
         * The result code, path and clip id are not used by this service's own callback, which
         * ignores them.
         */
        fun onEvent(code: Int, path: String, clipId: String)
    }

    /**
     * The caller's "source" extra, passed on when a recorder start failure is reported.
     */
    var source: String = ""
    /**
     * "Stream" while streaming, otherwise the saved recorder type; "Standard" chooses FullRecorder
     * and makes a finished save stop the service.
     */
    var recorderType: String = ""
    /**
     * Set before an intended stop, so the projection's onStop does not call stopSelf a second
     * time.
     */
    var stopRequested = false
    var isStoppedByError = false
    var recordTaskParam: RecorderTaskData? = null
    /** The task being recorded; its game must stay in the foreground. */
    val recorderTask: RecorderTaskData? get() = recordTaskParam
    var usageStatsManager: UsageStatsManager? = null
    /**
     * Main-thread handler, created in onCreate; posts for the bubble, the voice call bubble and
     * the foreground check run on it.
     */
    var handler: Handler? = null
    /**
     * Posted only when the recorded task names a package, 10000 ms after the recorder starts, and
     * removed in onDestroy.
     */
    val foregroundCheckRunnable: Runnable = CallbackRunnable2(this, 12)
    /**
     * Created only when shake-to-save is on and the service is not streaming; its sensor listener
     * is unregistered in onDestroy.
     */
    var sensorHelper: ShakeDetector? = null
    /**
     * Non-null while the save bubble floats; showBubble uses it to avoid a second bubble, and
     * startRecorder uses it to reuse the bubble.
     */
    var bubbleViews: FloatingBubbleBinding? = null
    /**
     * Taken from the "stream_providers" extra; an absent extra gives an empty list.
     */
    var streamProviders: ArrayList<String> = ArrayList()
    private var mediaProjection: MediaProjection? = null
    /**
     * At most one voice call bubble is kept; a new call replaces it.
     */
    private var voiceCallBubble: BubbleLayout? = null
    /** What the recorders tell when a recording is saved. */
    val saveCallback = object : SaveCallback {
        override fun onEvent(code: Int, path: String, clipId: String) = onRecordingSaved()
    }

    override fun onCreate() {
        super.onCreate()
        handler = Handler(Looper.getMainLooper())
        usageStatsManager = getSystemService(Context.USAGE_STATS_SERVICE) as UsageStatsManager?
    }

    /**
     * startInForeground runs on every command, including stop and pause commands, so the service
     * is in the foreground before it handles the action and the notification is posted again.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        super.onStartCommand(intent, flags, startId)
        startInForeground(false)
        when (intent?.action) {
            // Set first so the projection's onStop, fired while the recorder shuts down, does not
            // trigger stopSelf again.
            ACTION_STOP_RECORDING, ACTION_STOP_FOREGROUND -> {
                stopRequested = true
                // A full recording is only playable once saved; its save stops the service.
                if (recorder is FullRecorder) requestSave() else stopSelf()
            }
            // Pause and play act only when a recorder has a video codec.
            ACTION_PAUSE -> setPaused(true)
            ACTION_PLAY -> setPaused(false)
            ACTION_SHOW_FLOATING_ICON -> showBubble()
            ACTION_UPDATE_NOTIFICATION -> updateNotification()
            ACTION_START_VOICE_CALL, ACTION_JOIN_VOICE_CALL -> showVoiceCallBubble(intent)
            // isStreaming must be true before startRecorder, which reads it to choose the
            // recorder, bitrate and bubble.
            ACTION_START_STREAMING -> {
                isStreaming = true
                streamProviders = intent.getStringArrayListExtra("stream_providers") ?: ArrayList()
                startRecorder(intent)
            }
            else -> if (intent != null) startRecorder(intent)
        }
        // The system does not restart the service after killing it, since the capture consent
        // cannot be delivered again.
        return START_NOT_STICKY
    }

    /**
     * With projection true on Android Q or later, the media-projection service type is declared;
     * otherwise the plain call is used.
     */
    private fun startInForeground(projection: Boolean) {
        val notification = buildNotification()
        if (projection && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            startForeground(NOTIFICATION_ID, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PROJECTION)
        } else {
            startForeground(NOTIFICATION_ID, notification)
        }
        isShowNotification = true
    }

    /**
     * Starts recording the screen with the capture consent in [intent] (RECORDER_INTENT_DATA and
     * RECORDER_INTENT_RESULT_CODE); the service stops when there is none.
     */
    fun startRecorder(intent: Intent) {
        // A second start while a recorder runs is ignored, and its extras are not read.
        if (recorder != null) return
        val data = intent.getParcelableExtra<Intent>("RECORDER_INTENT_DATA")
        val resultCode = intent.getIntExtra("RECORDER_INTENT_RESULT_CODE", 0)
        source = intent.getStringExtra("source") ?: ""
        recordTaskParam = intent.getParcelableExtra("recordTaskParam")
        // Without consent data there is nothing to record, so the service stops.
        if (data == null) {
            stopSelf()
            return
        }
        recorderState = RecorderStateInfo(isStarting = true)
        // The foreground type is switched to media projection before getMediaProjection is called.
        startInForeground(true)
        val manager = getSystemService(Context.MEDIA_PROJECTION_SERVICE) as MediaProjectionManager
        val projection = manager.getMediaProjection(resultCode, data)
        if (projection == null) {
            stopSelf()
            return
        }
        // If the projection ends without a requested stop, for example when the system revokes it,
        // the service stops itself.
        projection.registerCallback(object : MediaProjection.Callback() {
            override fun onStop() {
                if (!stopRequested) stopSelf()
            }
        }, handler)
        mediaProjection = projection

        // getRealMetrics gives the full display size, system bars included, so the capture covers
        // the whole screen.
        val metrics = DisplayMetrics()
        @Suppress("DEPRECATION")
        windowManager.defaultDisplay.getRealMetrics(metrics)
        val prefs = UserPrefs.RecorderPrefs
        recorderType = if (isStreaming) "Stream" else prefs.getRecorderType()
        // Streaming takes its bitrate from the stream settings, while recording uses the recorder
        // settings.
        val bitrate = if (isStreaming) UserPrefs.StreamPrefs.getStreamBitrate() else prefs.getRecorderBitrate()
        val fps = prefs.getRecorderFps()
        // The replay buffer keeps twice the replay length, so a save still finds a keyframe.
        val timeSpan = maxOf(prefs.getRecorderLength() * 2, 30)
        val gameAudio = prefs.isRecordAudio()
        val micAudio = prefs.isRecordMicrophone()
        // Checked in order: streaming wins over any saved type, "Standard" gives a full recording,
        // and any other type gives a replay buffer. All three get the same timeSpan: a length of
        // 10 gives max(20, 30) = 30, and a length of 20 gives 40.
        val newRecorder = when {
            isStreaming -> StreamRecorder(
                metrics, bitrate, fps, timeSpan, gameAudio, micAudio, recorderType, projection, saveCallback, this,
                streamProviders, { CallbackDispatcher(this, 1).invoke(it) },
                { provider -> Log.d(TAG, "stream connected: $provider") }
            )
            recorderType == "Standard" -> FullRecorder(
                metrics, bitrate, fps, timeSpan, gameAudio, micAudio, recorderType, recordTaskParam, projection, saveCallback, this
            )
            else -> ReplayRecorder(metrics, bitrate, fps, timeSpan, gameAudio, micAudio, recorderType, projection, saveCallback, this)
        }
        // Set before start so that a failure while starting is reported together with the source
        // and recorder type.
        newRecorder.errorCallback = { failure ->
            reportRecorderStartFailure(this, source, recorderType, failure.error, failure.errorType)
        }
        // Assigned before start, so the guard at the top of startRecorder already blocks a
        // repeated start.
        recorder = newRecorder
        newRecorder.start()

        // These are companion-object flags, shared beyond this instance; onDestroy clears them.
        isRecording = true
        isActive = true
        isPaused = false
        recorderStartedTime = System.currentTimeMillis()
        // Uses elapsedRealtime, which a clock change does not move, as the base for elapsed
        // recording time.
        chronometerBase = SystemClock.elapsedRealtime()
        recorderState = RecorderStateInfo(isStarted = true)
        handler?.post(FloatingBubbleStarter())
        updateNotification()

        // A bubble floated earlier, for example by ACTION_SHOW_FLOATING_ICON, is switched to its
        // recording listeners; otherwise a bubble is floated only when the setting asks for it or
        // when streaming.
        if (bubbleViews != null) {
            setControlListeners(true)
            updateBubble()
        } else if (prefs.isFloatingIcon() || isStreaming) {
            showBubble()
        }
        if (prefs.isRecorderShakeSave() && !isStreaming) {
            val sensorManager = getSystemService(Context.SENSOR_SERVICE) as SensorManager
            val vibrator = getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
            sensorHelper = ShakeDetector(sensorManager, vibrator) { SwitchLambda(this, 0).invoke() }
            sensorHelper?.startListening()
        }
        // Only a task that names a package gets the delayed foreground check.
        if (recordTaskParam?.packageName != null) {
            handler?.postDelayed(foregroundCheckRunnable, 10000L)
        }
        if (isStreaming) showStreamManager()
    }

    /** Floats the save bubble over other apps; a tap on its save button saves the recording. */
    fun showBubble() {
        // Without overlay permission nothing is shown, and nothing is reported.
        if (bubbleViews != null || !Settings.canDrawOverlays(this)) return
        val bubble = FloatingBubbleBinding.inflate(LayoutInflater.from(this))
        bubbleViews = bubble
        // Only the root and the save button are bound; the other two slots stay null.
        binding = BubbleViews(bubble.root, null, bubble.saveButton, null)
        // Starts a third of the way down the screen: on a 2400 px tall display, y is 800.
        bubble.root.viewParams.y = resources.displayMetrics.heightPixels / 3
        // Kept in bubbles so onDestroy can remove it.
        bubbles.add(bubble.root)
        // The listeners chosen depend on isRecording at this moment, which is why startRecorder
        // calls this again once recording.
        setControlListeners(true)
        addViewToWindow(bubble.root, bubble.root.viewParams)
        isFloatingIconShown = true
        updateBubble()
    }

    /**
     * Floats the bubble of the voice call in the intent's group ("voice_call_group", "voice_call");
     * a tap opens the call screen.
     */
    private fun showVoiceCallBubble(intent: Intent) {
        // Without a group nothing is shown; a missing call only leaves the uid null in the call
        // screen's arguments.
        val group = intent.getParcelableExtra<Group>("voice_call_group") ?: return
        val call = intent.getParcelableExtra<VoiceCall>("voice_call")
        if (!Settings.canDrawOverlays(this)) return
        // Removes the previous call bubble first, so only one is on screen.
        voiceCallBubble?.let { removeBubble(it) }
        val bubble = LayoutInflater.from(this).inflate(R.layout.voice_call_bubble, null, false) as BubbleLayout
        val callBinding = BubbleViewBinding(
            bubble, bubble.findViewById(R.id.view_round_profile_pic), bubble.findViewById(R.id.text_view_join_room)
        )
        callBinding.bubbleText.text = group.title
        Glide.with(applicationContext).load(group.image).into(callBinding.bubbleImage as ImageView)
        bubble.clickListener = object : BubbleLayout.OnBubbleClickListener {
            override fun onBubbleClick(layout: BubbleLayout?, integer: Int?) {
                val args = VoiceChatActivity.VoiceCharArgs(group, call?.uid, "view_call", group.id)
                // FLAG_ACTIVITY_NEW_TASK is required to start an activity from a service context.
                startActivity(Intent(this@FloatingBubbleService, VoiceChatActivity::class.java)
                    .putExtra("args", args).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            }
        }
        // A quarter of the way down, above the save bubble's third, so the two do not start at the
        // same spot.
        bubble.viewParams.y = resources.displayMetrics.heightPixels / 4
        bubbles.add(bubble)
        voiceCallBubble = bubble
        addViewToWindow(bubble, bubble.viewParams)
        handler?.postDelayed(SwitchRunnable(callBinding, 5), 3000L)
    }

    private fun showStreamManager() {
        if (!Settings.canDrawOverlays(this)) return
        val view = LayoutInflater.from(this).inflate(R.layout.stream_manager, null, false) as android.view.ViewGroup
        streamManagerView = view
        // Uses the window parameters of a fresh BubbleLayout, placed halfway down the screen.
        val params = BubbleLayout(this).viewParams
        params.y = resources.displayMetrics.heightPixels / 2
        addViewToWindow(view, params)
        view.findViewById<View>(R.id.end_stream_view)?.setOnClickListener(OverlayClickListener(this, 1))
        // A tap on the open overlay closes it and brings the bubble back.
        view.findViewById<View>(R.id.stream_overlay_container)?.setOnClickListener { LazyFactory(1, this, it).invoke() }
        // Both managers get the service's lifecycleScope, so their coroutines end when the service
        // is destroyed.
        StreamChatManager.lifecycleScope = lifecycleScope
        StreamChatManager.connectProviders(streamProviders)
        StreamViewerManager.lifecycleScope = lifecycleScope
        StreamViewerManager.providers = streamProviders
        // The latest chat message shows beside the bubble while the overlay is closed.
        val preview = ChatPreviewBinding.inflate(LayoutInflater.from(this))
        // Kept so that onDestroy can take the preview off the window.
        dateItemBinding = preview
        addViewToWindow(preview.root, BubbleLayout(this).viewParams)
        StreamChatManager.listeners.add(ChatMessageListener(this))
        handler?.post { RecordingUiCoroutine(this).run() }
    }

    /**
     * Turns the bubble's taps on or off. While recording its button saves; before, the floating
     * icon's button opens the recorder start.
     */
    fun setControlListeners(enabled: Boolean) {
        // Checked in order: disabled clears the listener, and streaming wins over recording, so a
        // streaming bubble opens the overlay instead of saving.
        bubbleViews?.root?.clickListener = when {
            !enabled -> null
            isStreaming -> object : BubbleLayout.OnBubbleClickListener {
                override fun onBubbleClick(layout: BubbleLayout?, integer: Int?) {
                    streamManagerView?.findViewById<View>(R.id.stream_overlay_container)?.visibility = View.VISIBLE
                    OverlayUpdateTask(this@FloatingBubbleService, 1).invoke()
                }
            }
            isRecording -> object : BubbleLayout.OnBubbleClickListener {
                override fun onBubbleClick(layout: BubbleLayout?, integer: Int?) {
                    // Only the save button saves; other taps on the bubble do nothing while
                    // recording.
                    if (integer == R.id.saveButton) {
                        layout?.vibrate()
                        requestSave()
                    }
                }
            }
            else -> SharedCallbacks(Ref.LongRef(), this)
        }
    }

    /** Shows in the bubble whether the recorder is running, paused or streaming. */
    fun updateBubble() {
        // Does nothing when no bubble is floating.
        val label = bubbleViews?.label ?: return
        label.text = getString(
            when {
                isStreaming -> R.string.streaming
                recorderState.isPaused -> R.string.pause
                isRecording -> R.string.recording
                else -> R.string.app_name
            }
        )
        label.visibility = View.VISIBLE
        (bubbleViews?.saveButton as? android.widget.TextView)?.text = getString(if (isRecording) R.string.save else R.string.start)
    }

    /** Saves the recording; a full recording ends with its save. */
    fun requestSave() {
        recorder?.onStatus(UiCallback(this, 1))
    }

    /**
     * With no recorder or codec the call returns early, leaving the flags and notification
     * unchanged.
     */
    private fun setPaused(paused: Boolean) {
        val codec = recorder?.videoCodec ?: return
        // PARAMETER_KEY_SUSPEND 1 makes the encoder drop input frames and 0 resumes it, so a pause
        // leaves no gap to skip.
        codec.setParameters(Bundle().apply { putInt(MediaCodec.PARAMETER_KEY_SUSPEND, if (paused) 1 else 0) })
        isPaused = paused
        recorderState = RecorderStateInfo(isStarted = true, isPaused = paused)
        // Posted to the main handler because the bubble's views must be updated on the main
        // thread.
        handler?.post { updateBubble() }
        updateNotification()
    }

    /**
     * Uses its own notification id, so the ongoing recording notification stays.
     */
    private fun onRecordingSaved() {
        val manager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val actions = ArrayList<NotificationCompat.Action>()
        // The actions list is filled by CallbackDispatcher3, and each action becomes a button on
        // the notification.
        CallbackDispatcher3(0, this, this, Ref.ObjectRef<Any?>()).invoke(actions)
        val builder = NotificationCompat.Builder(this, CHANNEL_ID)
            .setSmallIcon(R.drawable.ic_glip_icon_small)
            .setContentTitle(getString(R.string.recording_saved))
            .setContentText(getString(R.string.recording_save_desc))
            .setContentIntent(launchIntent())
            .setAutoCancel(true)
        actions.forEach { builder.addAction(it) }
        manager.notify(SAVED_NOTIFICATION_ID, builder.build())
        // Only a full recording ends with its save; replay and stream recorders keep running for
        // further saves.
        if (recorderType == "Standard") {
            stopRequested = true
            stopSelf()
        }
    }

    fun updateNotification() {
        val manager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        manager.notify(NOTIFICATION_ID, buildNotification())
    }

    /**
     * Request code 0 keeps this separate from the stop intent's code 1, and FLAG_IMMUTABLE is
     * required from Android 12 on.
     */
    private fun launchIntent(): PendingIntent = PendingIntent.getActivity(
        this, 0, Intent(this, GlipHomeActivity::class.java),
        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
    )

    private fun buildNotification(): Notification {
        val manager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // The channel is created once, on Android O or later, the first time a notification is
        // built.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && manager.getNotificationChannel(CHANNEL_ID) == null) {
            manager.createNotificationChannel(
                NotificationChannel(CHANNEL_ID, getString(R.string.recording), NotificationManager.IMPORTANCE_LOW)
            )
        }
        val stopIntent = Intent(this, FloatingBubbleService::class.java).setAction(ACTION_STOP_RECORDING)
        val stop = PendingIntent.getService(this, 1, stopIntent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        val builder = NotificationCompat.Builder(this, CHANNEL_ID)
            .setSmallIcon(R.drawable.ic_glip_icon_small)
            .setContentTitle(getString(if (isStreaming) R.string.streaming else if (isRecording) R.string.recording else R.string.app_name))
            .setContentIntent(launchIntent())
            .setOngoing(true)
        // The stop button appears only while recording; it sends ACTION_STOP_RECORDING back to
        // this service.
        if (isRecording) builder.addAction(0, getString(R.string.stop_recording), stop)
        return builder.build()
    }

    override fun onDestroy() {
        // Stops the pending foreground check so that it cannot run after teardown.
        handler?.removeCallbacks(foregroundCheckRunnable)
        sensorHelper?.sensorListener?.let { listener ->
            listener.sensorManager?.unregisterListener(listener)
        }
        sensorHelper = null
        // Stopping the recorder comes before the bubbles and flags are cleared.
        recorder?.stop()
        recorder = null
        mediaProjection = null
        // Loops over a copy, so removeBubble can change bubbles during the loop.
        for (bubble in ArrayList(bubbles)) removeBubble(bubble)
        removeOverlays()
        dateItemBinding?.let { preview ->
            try {
                // removeView throws if the view is not attached, and that must not abort the rest
                // of the teardown.
                windowManager.removeView(preview.root)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        dateItemBinding = null
        bubbleViews = null
        // Shared chat and viewer state is reset only when this service was streaming.
        if (isStreaming) {
            StreamChatManager.reset()
            StreamViewerManager.listeners.clear()
        }
        // Clearing the shared flags lets the next start and any readers see an idle service.
        isRecording = false
        isStreaming = false
        isActive = false
        isPaused = false
        isFloatingIconShown = false
        isShowNotification = false
        recorderStartedTime = 0L
        recorderState = RecorderStateInfo()
        // STOP_FOREGROUND_REMOVE also takes the ongoing notification away.
        stopForeground(STOP_FOREGROUND_REMOVE)
        super.onDestroy()
    }

    companion object {
        private const val TAG = "FloatingBubbleService"
        /**
         * The saved notification uses the next id, so posting it never replaces the ongoing one.
         */
        const val NOTIFICATION_ID = 17926363
        private const val SAVED_NOTIFICATION_ID = 17926364
        private const val CHANNEL_ID = "screen_recorder"
        /**
         * Commands sent to this service must use these exact strings; any other action goes to
         * startRecorder.
         */
        const val ACTION_STOP_RECORDING = "com.ggtv.creator.floatingbubbleservice.stop_recording"
        const val ACTION_STOP_FOREGROUND = "com.ggtv.creator.floatingbubbleservice.stop_foregound"
        const val ACTION_PAUSE = "com.ggtv.creator.floatingbubbleservice.pause_recording"
        const val ACTION_PLAY = "com.ggtv.creator.floatingbubbleservice.play_recording"
        const val ACTION_SHOW_FLOATING_ICON = "com.ggtv.creator.floatingbubbleservice.show_standard_floating_icon"
        const val ACTION_UPDATE_NOTIFICATION = "com.ggtv.creator.floatingbubbleservice.update_notification"
        const val ACTION_START_STREAMING = "com.ggtv.creator.floatingbubbleservice.start_streaming"
        const val ACTION_START_VOICE_CALL = "com.ggtv.creator.floatingbubbleservice.start_voice_call"
        const val ACTION_JOIN_VOICE_CALL = "com.ggtv.creator.floatingbubbleservice.join_voice_call"

        /** Where the recorder stands: starting, started, and paused once started. */
        data class RecorderStateInfo(
            val isStarting: Boolean = false,
            val isStarted: Boolean = false,
            val isPaused: Boolean = false
        )

        /**
         * JvmField exposes isRecording as a plain static field to Java callers.
         */
        @JvmField
        var isRecording = false
        var isStreaming = false
        var isActive = false
        var isPaused = false
        var isFloatingIconShown = false
        var isShowNotification = false
        var recorderStartedTime = 0L
        var chronometerBase = 0L
        var recorderState = RecorderStateInfo()

        /**
         * Compares class names among the running services returned by ActivityManager, limited to
         * Int.MAX_VALUE entries.
         */
        @JvmStatic
        fun isServiceRunning(context: Context): Boolean {
            val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            @Suppress("DEPRECATION")
            return manager.getRunningServices(Int.MAX_VALUE).any {
                it.service.className == FloatingBubbleService::class.java.name
            }
        }

        /** Whether the service may float its bubble over other apps. */
        fun isPermissionGranted(context: Context): Boolean = Settings.canDrawOverlays(context)

        /**
         * Same as calling requestSave on the given service.
         */
        fun requestSaveDefault(service: FloatingBubbleService) = service.requestSave()
    }
}
