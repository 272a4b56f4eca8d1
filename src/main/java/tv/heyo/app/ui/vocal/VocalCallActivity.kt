/*
 * Runs a two-way voice call with an agent over a Socket.IO socket. Microphone PCM is read on a
 * background thread and emitted as audio_data events. Base64 audio chunks passed to addChunk are
 * queued, decoded (Opus when highQuality is set, otherwise little-endian float PCM) and written to
 * a streaming AudioTrack. onCreate starts a looping ringtone, wires the hangup, mute and text-send
 * controls, mirrors the view model's session into session, and asks the view model to verify the
 * token and start the call for the intent's agent id. The mute and mic flags are shared between
 * the UI thread and the streaming thread, and the chunk queue is shared between callers of
 * addChunk and the playback coroutine under its own lock.
 */
package tv.heyo.app.ui.vocal

import android.content.pm.PackageManager
import android.media.AudioAttributes
import android.media.AudioFormat
import android.media.AudioRecord
import android.media.AudioTrack
import android.media.MediaPlayer
import android.media.MediaRecorder
import android.media.audiofx.AcousticEchoCanceler
import android.media.audiofx.NoiseSuppressor
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Base64
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope

import com.afollestad.materialdialogs.MaterialDialog
import com.bumptech.glide.Glide

import analytics.AnalyticsManager
import app.ui.binding.VocalCallBinding
import glip.gg.R
import audio.opus.OpusCodec
import app.prefs.UserPrefs
import io.socket.client.Socket as SocketNamespace
import app.vocal.call.VocalViewModel
import app.vocal.call.VocalCallObserver
import app.window.layout.TaskRunnable

import tv.heyo.app.feature.chat.getProfileImageUrl
import tv.heyo.app.feature.chat.loadImageWithOptions

import org.json.JSONObject
import org.koin.androidx.viewmodel.ext.android.viewModel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import java.nio.ByteBuffer
import java.nio.ByteOrder

import kotlin.concurrent.thread
import kotlin.random.Random
import kotlin.random.nextInt

class VocalCallActivity : AppCompatActivity() {
    internal enum class CallState {
        CALLING, CONNECTED, ENDED
    }

    /**
     * Kept in step with the view model's session flow by the collector started in onCreate; every
     * send path reads it at call time, so it may be null before the socket exists.
     */
    internal var session: SocketNamespace? = null

    internal var audioRecord: AudioRecord? = null
    private var noiseSuppressor: NoiseSuppressor? = null
    private var echoCanceler: AcousticEchoCanceler? = null
    /**
     * Written by the mute button on the UI thread and read by the streaming thread, hence
     * volatile; when true, recorded audio is read but not emitted.
     */
    @Volatile
    private var muted = false
    /**
     * The streaming thread loops only while this is true. It is set after recording has started
     * and cleared first thing in endCall, so the thread stops after its current read.
     */
    @Volatile
    internal var micActive = false
    internal var paused = false
    /**
     * Set in onPause and cleared in onResume; while true, addChunk drops incoming chunks without
     * decoding them.
     */
    internal var ignoreAudio = false
    internal var callStartTime = 0L
    /**
     * Set by the first accepted chunk; the voice indicator job keeps running as long as it stays
     * true.
     */
    internal var receivedAudio = false
    private var callingPlayer: MediaPlayer? = null
    internal var active = false

    internal val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Main-thread scope with a SupervisorJob, so one failed child does not cancel the others; it
     * is cancelled in onDestroy.
     */
    private val scope = CoroutineScope(Dispatchers.Main + SupervisorJob())

    internal val viewModel: VocalViewModel by viewModel()
    internal val highQuality = true
    internal var opusCodec: OpusCodec? = null

    internal lateinit var binding: VocalCallBinding

    /**
     * Doubles the platform minimum for the recorder settings below, and the same size is used for
     * the read buffer. If the minimum were 1920 bytes, the buffer would be 3840 bytes, which is
     * 1920 16-bit mono samples or 80 ms at 24000 Hz.
     */
    private val bufferSize by lazy {
        AudioRecord.getMinBufferSize(
            if (highQuality)
                24000
            else
                16000, CHANNEL_CONFIG, AUDIO_FORMAT
        ) * 2
    }

    /**
     * Runs from hangup, onStop and onDestroy, so it can run more than once. The recorder is
     * stopped and released only while it is recording.
     */
    internal fun endCall() {
        // Cleared before the recorder is touched, so the streaming loop does not start another
        // read on a released recorder.
        micActive = false
        // Stop listening and sending audio
        try {
            if (audioRecord?.recordingState == AudioRecord.RECORDSTATE_RECORDING) {
                audioRecord?.stop()
                audioRecord?.release()
            }
            noiseSuppressor?.release()
            noiseSuppressor = null
            echoCanceler?.release()
            echoCanceler = null

            // Closing the socket after the effects are released means nothing more is emitted once
            // the call ends.
            session?.close()
        } catch (e: Exception) {
            Log.e("lol", "Error stopping calling sound", e)
        }

        // Calling finish when the activity is already finishing has no further effect, so repeated
        // calls stay harmless.
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = VocalCallBinding.inflate(layoutInflater)
        setContentView(binding.root)

        window.addFlags(
            WindowManager
                .LayoutParams.FLAG_KEEP_SCREEN_ON
        )

        AnalyticsManager.logEvent("opened_vocal_call", null)

        // The ringtone loops until stopRingtone runs. If any step throws, the partly built player
        // is released and the call continues without a ringtone.
        try {
            callingPlayer = MediaPlayer().apply {
                callingPlayer = this
                resources.openRawResourceFd(R.raw.calling).use { setDataSource(it) }
                isLooping = true
                prepare()
                start()
            }
        } catch (_: Exception) {
            callingPlayer?.release()
            callingPlayer = null
        }
        val agentName = intent.getStringExtra("agent_name") ?: "Agent"
        val agentImageUrl = intent.getStringExtra("agent_image")

        binding.apply {
            this.agentName.text = agentName
            Glide.with(this@VocalCallActivity).load(agentImageUrl).into(agentImage)

            UserPrefs.userId.getProfileImageUrl().loadImageWithOptions(userImage)

            callStateText.text = "Connecting..."
            callStateText.visibility = View.VISIBLE

            hangupButton.setOnClickListener {
                endCall()
            }

            muteButton.setOnClickListener {
                muted = !muted
            }

            sendButton.setOnClickListener { sendTextMessage() }

            messageInput.setOnEditorActionListener { _, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    sendTextMessage()
                    true
                } else {
                    false
                }
            }
        }

        callStartTime = System.currentTimeMillis()
        // The runnable posts itself again every second only while active is true; if active is
        // false when it runs, it stops and is not posted again. For example, 125 elapsed seconds
        // show as 02:05.
        mainHandler.post(
            object : Runnable {
                override fun run() {
                    if (active) {
                        val duration = (System.currentTimeMillis() - callStartTime) / 1000
                        val minutes = duration / 60
                        val seconds = duration % 60
                        binding.callTimer.text = String.format("%02d:%02d", minutes, seconds)
                        mainHandler.postDelayed(this, 1000)
                    }
                }
            }
        )

        // Tied to the activity lifecycle, so collection stops when the activity is destroyed.
        lifecycleScope.launch {
            viewModel.session.collect { session = it }
        }

        // Without an agent id the activity shows a toast and finishes before any observer is
        // attached or any call is started.
        val agentId = intent.getStringExtra("agent_id")
            ?: run {
                Toast.makeText(this, "Invalid agent ID", Toast.LENGTH_SHORT).show()
                finish()
                return
            }

        Log.d("vocal", "verify token and start call")
        // The observer is attached before the call is requested, so it sees every state the view
        // model emits for this call.
        VocalCallObserver(this).observe()
        viewModel.verifyTokenAndStartCall(agentId)
    }

    /** The socket that CallStateHandler opened (BalanceListener listens on it for call_ending). */
    internal val socket: SocketNamespace?
        get() = session

    /** The socket connected: start the microphone (or ask for it), stop the ringtone, start the timer. */
    internal fun updateUiAfterStream() {
        // Runs on the IO dispatcher of the activity scope, so cancelling that scope in onDestroy
        // also cancels this work.
        scope.launch(Dispatchers.IO) { initializeSocket(this@VocalCallActivity) }
    }

    /** The server ends the call for lack of credits: "Call Ending" dialog, OK finishes. */
    internal fun showInsufficientCreditsModal(message: String) {
        TaskRunnable(14, this, message).run()
    }

    override fun onDestroy() {
        // The ringtone is stopped before the scope and players are torn down; stopRingtone nulls
        // the player, so a later call does nothing.
        stopRingtone()
        super.onDestroy()
        // Cancelling the scope first keeps pending microphone or socket work from running against
        // released resources.
        scope.cancel()

        // Release AudioStreamPlayer resources
        audioPlayer.release()

        // Release Opus codec resources if used
        if (highQuality) {
            // Each side of the codec is released only if it is marked ready, and the flag is reset
            // so the same side is never released twice.
            opusCodec?.let { codec ->
                try {
                    if (codec.encoderReady) {
                        codec.encoder.release()
                        codec.encoderReady = false
                    }
                    if (codec.decoderReady) {
                        codec.decoder.release()
                        codec.decoderReady = false
                    }
                    Log.d("OpusCodec", "Opus codec resources released")
                } catch (e: Exception) {
                    Log.e("OpusCodec", "Error releasing Opus codec resources", e)
                }
            }
            opusCodec = null
        }

        // Runs last, after the player and codec are gone, to stop the recorder and close the
        // socket.
        endCall()
    }

    override fun onPause() {
        super.onPause()
        // onResume clears these flags again.
        paused = true
        ignoreAudio = true
    }

    override fun onStop() {
        // Leaving the screen always ends the call, so a call never continues in the background.
        super.onStop()
        // Always end call when the activity is no longer visible
        endCall()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only the request made with AUDIO_PERMISSION_REQUEST_CODE is handled. A cancelled request
        // arrives with empty results and takes the denial branch, which finishes the activity.
        if (requestCode == AUDIO_PERMISSION_REQUEST_CODE) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Runs on the main-thread scope. The text changes only after
                // startMicrophoneRecording returns, which includes its 500 ms wait.
                scope.launch {
                    startMicrophoneRecording()
                    runOnUiThread {
                        binding.callStateText.text = "Connected"
                    }
                }
            } else {
                Toast.makeText(this, "Microphone permission is required for calls", Toast.LENGTH_SHORT).show()
                finish()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        paused = false
        ignoreAudio = false
    }

    /**
     * Plays incoming audio. Chunks are queued in arrival order, and at most one playback coroutine
     * drains them, because playing is checked and set under the same lock the loop uses to mark
     * itself finished.
     */
    internal inner class AudioStreamPlayer {
        internal val chunks = mutableListOf<ByteArray>()
        /**
         * Built in init as 24000 Hz mono float PCM in streaming mode. It stays null if setup
         * failed, and release also sets it to null.
         */
        internal var audioTrack: AudioTrack? = null
        private var playbackJob: Job? = null
        internal var playing = false

        private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())

        /**
         * Runs when the activity instance is built, because audioPlayer is a property initializer,
         * so the track is created and playing before onCreate. Any failure is logged and shown in
         * a dialog, and no exception is rethrown.
         */
        init {
            try {
                val minBufferSize = AudioTrack.getMinBufferSize(
                    24000,
                    AudioFormat.CHANNEL_OUT_MONO,
                    AudioFormat.ENCODING_PCM_FLOAT
                )

                if (minBufferSize == AudioTrack.ERROR || minBufferSize == AudioTrack.ERROR_BAD_VALUE) {
                    Log.e("AudioStreamPlayer", "Invalid buffer size calculated: $minBufferSize for PCM_FLOAT @ 24000 Hz")
                    throw IllegalStateException("Invalid buffer size for AudioTrack: $minBufferSize")
                }

                audioTrack = AudioTrack.Builder()
                    .setAudioAttributes(
                        AudioAttributes.Builder()
                            .setUsage(AudioAttributes.USAGE_MEDIA)
                            .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                            .build()
                    )
                    .setAudioFormat(
                        AudioFormat.Builder()
                            .setEncoding(AudioFormat.ENCODING_PCM_FLOAT)
                            .setSampleRate(24000)
                            .setChannelMask(AudioFormat.CHANNEL_OUT_MONO)
                            .build()
                    )
                    .setBufferSizeInBytes(minBufferSize * 2)
                    .setTransferMode(AudioTrack.MODE_STREAM)
                    .build()

                if (audioTrack?.state != AudioTrack.STATE_INITIALIZED) {
                    Log.e("AudioStreamPlayer", "Failed to initialize AudioTrack. State: ${audioTrack?.state}")
                    audioTrack?.release()
                    audioTrack = null
                    throw IllegalStateException("Failed to initialize AudioTrack")
                }

                audioTrack?.play()
                Log.d("AudioStreamPlayer", "AudioTrack initialized successfully for PCM_FLOAT @ 24000Hz")
            } catch (e: Exception) {
                Log.e("AudioStreamPlayer", "Error initializing AudioTrack", e)
                runOnUiThread {
                    showAudioError(e.localizedMessage ?: "Unknown error")
                }
            }
        }

        /**
         * Scales signed 16-bit samples to floats: 32767 becomes 1.0, 16384 about 0.5, and -32768
         * slightly below -1.0.
         */
        internal fun shortsToFloats(shorts: ShortArray): FloatArray {
            val floats = FloatArray(shorts.size)
            for (i in shorts.indices) {
                floats[i] = shorts[i] / 32767.0f
            }
            return floats
        }

        internal fun bytesToFloats(bytes: ByteArray): FloatArray {
            // A length that is not a multiple of 4 cannot hold whole floats, so the chunk is
            // turned into an empty array, which the loop then skips. For example, 12 bytes give 3
            // floats, and 10 bytes give none.
            if (bytes.size % 4 != 0) {
                Log.w("AudioStreamPlayer", "Received byte array for float conversion with invalid length: ${bytes.size}")
                return FloatArray(0)
            }
            val floatCount = bytes.size / 4
            val floats = FloatArray(floatCount)
            val buffer = ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN)
            for (i in 0 until floatCount) {
                floats[i] = buffer.float
            }
            return floats
        }

        /**
         * Takes the oldest chunk each pass. When the queue is empty it clears playing inside the
         * lock and returns, so a chunk added at the same moment either is seen here or starts a
         * new loop in addChunk.
         */
        private fun playbackLoop() {
            while (true) {
                var dataToPlay: ByteArray? = null
                synchronized(chunks) {
                    if (chunks.isNotEmpty()) {
                        dataToPlay = chunks.removeAt(0)
                    } else {
                        playing = false
                    }
                }

                val data = dataToPlay
                if (data == null) {
                    Log.d("AudioStreamPlayer", "Playback loop finished.")
                    return
                }

                val localAudioTrack = audioTrack
                // The chunk already removed from the queue is dropped, and the loop goes on to the
                // next one.
                if (localAudioTrack?.state != AudioTrack.STATE_INITIALIZED) {
                    Log.e("AudioStreamPlayer", "Skipping playback: AudioTrack not ready.")
                    continue
                }

                try {
                    val floatData = if (highQuality) {
                        val opusCodec = this@VocalCallActivity.opusCodec
                        if (opusCodec == null) {
                            Log.e("AudioStreamPlayer", "OpusCodec not initialized for decoding")
                            continue
                        }
                        // A chunk that fails to decode to PCM is skipped instead of stopping
                        // playback.
                        shortsToFloats(opusCodec.decode(data) ?: continue)
                    } else {
                        bytesToFloats(data)
                    }

                    if (floatData.isNotEmpty()) {
                        // Pass zero offset for streaming mode
                        val bytesWritten = localAudioTrack.write(
                            floatData,
                            0,
                            floatData.size,
                            AudioTrack.WRITE_BLOCKING
                        )
                        if (bytesWritten < 0) {
                            Log.e("AudioStreamPlayer", "AudioTrack write error: $bytesWritten")
                        }
                    } else {
                        Log.w("AudioStreamPlayer", "Skipping AudioTrack write: float conversion resulted in empty array.")
                    }
                } catch (e: Exception) {
                    // Any exception ends this loop and clears playing, so the next accepted chunk
                    // starts a fresh loop while the scope is still active.
                    Log.e("AudioStreamPlayer", "Error during audio processing in playback loop", e)
                    playing = false
                    return
                }
            }
        }

        /**
         * Decodes one base64 audio chunk, queues it and starts playback if it is idle. It also
         * starts a job that animates the voice indicator.
         */
        fun addChunk(base64Data: String) {
            try {
                if (ignoreAudio) return // Ignore incoming audio if call is ending or ignoring

                val data = Base64.decode(base64Data, Base64.DEFAULT)

                receivedAudio = true

                synchronized(chunks) {
                    chunks.add(data)
                    // A loop is launched only while the player's scope is active; once release has
                    // cancelled it, chunks can still be queued but are not played.
                    if (!playing && scope.coroutineContext[Job]?.isActive == true) {
                        playing = true
                        scope.launch { playbackLoop() }
                    }
                }

                // At most one indicator job runs at a time. Each 100 ms it sets a level from 45.0
                // to just under 76.0, and it keeps going while receivedAudio is true or until the
                // scope is cancelled.
                if (playbackJob?.isActive != true) {
                    playbackJob = scope.launch {
                        while (receivedAudio) {
                            val volume =
                                (Random.nextInt(45..75) + Math.random()).toFloat()
                            withContext(Dispatchers.Main) {
                                binding.voiceIndicator.setDecibel(volume)
                            }
                            delay(100)
                        }
                    }
                }
            } catch (e: Exception) {
                Log.e("AudioStreamPlayer", "Error processing audio chunk", e)
                runOnUiThread {
                    showAudioError(e.localizedMessage ?: "Unknown error")
                }
            }
        }

        /**
         * The scope is cancelled first, so addChunk can no longer launch a loop. The queue is then
         * cleared under its lock before the track is stopped and released.
         */
        fun release() {
            playing = false
            scope.cancel()
            playbackJob?.cancel()
            synchronized(chunks) {
                chunks.clear()
            }
            try {
                audioTrack?.stop()
                audioTrack?.release()
            } catch (e: Exception) {
                Log.e("AudioStreamPlayer", "Error releasing AudioTrack", e)
            }
            audioTrack = null
        }
    }

    /**
     * Created with the activity instance, so init runs before onCreate. The same player is
     * released in onDestroy.
     */
    internal val audioPlayer = AudioStreamPlayer()

    /**
     * Sends the trimmed input as a transcript event carrying a JSON object with a text field.
     * Empty input while connected does nothing, and any input while disconnected only shows a
     * toast.
     */
    internal fun sendTextMessage() {
        val text = binding.messageInput.text.toString().trim()
        if (text.isNotEmpty() && session?.connected() == true) {
            try {
                val json = JSONObject()
                json.put("text", text)
                session?.emit("transcript", json)

                binding.messageInput.setText("")
                Log.d("VocalCallActivity", "Sent text message: $text")

                // Close keyboard
                val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
                // Hides the keyboard only after the emit has returned and the field has been
                // cleared; on an exception the text stays in the field.
                imm.hideSoftInputFromWindow(binding.messageInput.windowToken, 0)
            } catch (e: Exception) {
                Log.e("VocalCallActivity", "Error sending text message", e)
                Toast.makeText(this, "Failed to send message", Toast.LENGTH_SHORT).show()
            }
        } else if (session?.connected() != true) {
            Toast.makeText(this, "Cannot send message: not connected", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Only the microphone setup failure passes true, so that one error closes the call when OK is
     * pressed.
     */
    internal fun showAudioError(message: String, shouldFinishActivity: Boolean = false) =
        MaterialDialog(this)
            .title(text = "Audio Error")
            .message(text = message)
            .positiveButton(text = "OK") {
                if (shouldFinishActivity) {
                    finish()
                }
                it.dismiss()
            }.show()

    /**
     * Must be called with the microphone permission granted. It builds the recorder, attaches the
     * effects, checks that recording really started, then sets micActive before starting the
     * streaming thread, because the thread loops only while that flag is true.
     */
    internal suspend fun startMicrophoneRecording() {
        try {
            withContext(Dispatchers.Main) {
                // Show connecting state
                binding.callStateText.text = "Calling..."
                binding.callStateText.visibility = View.VISIBLE

                // Start both bars of the voice indicator following the user's level
                binding.voiceIndicator.start()
            }

            // The sample rate, channel mask and encoding match the values used to size bufferSize,
            // so the buffer fits this recorder.
            audioRecord = AudioRecord.Builder()
                .setAudioSource(MediaRecorder.AudioSource.MIC)
                .setAudioFormat(
                    AudioFormat.Builder()
                        .setSampleRate(if (highQuality) 24000 else 16000)
                        .setChannelMask(CHANNEL_CONFIG)
                        .setEncoding(AUDIO_FORMAT)
                        .build()
                )
                .setBufferSizeInBytes(bufferSize)
                .build()

            // Check if audio effects are supported and available
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // The effects are bound to the recorder's audio session and run only on Android 10
                // and later. create may return null, in which case the effect is just not used.
                if (NoiseSuppressor.isAvailable()) {
                    noiseSuppressor = NoiseSuppressor.create(audioRecord!!.audioSessionId)?.apply { enabled = true }
                }
                if (AcousticEchoCanceler.isAvailable()) {
                    echoCanceler = AcousticEchoCanceler.create(audioRecord!!.audioSessionId)?.apply { enabled = true }
                }
            }

            // Checked after the effects are attached but before recording starts. An uninitialized
            // recorder is reported through the catch below, which closes the activity.
            if (audioRecord?.state != AudioRecord.STATE_INITIALIZED) {
                throw IllegalStateException("Failed to initialize AudioRecord")
            }

            audioRecord?.startRecording()

            if (audioRecord?.recordingState != AudioRecord.RECORDSTATE_RECORDING) {
                throw IllegalStateException("AudioRecord failed to start recording")
            }

            // Waits 500 ms after recording starts before any audio is streamed.
            delay(500)

            micActive = true

            // Start the audio processing thread
            thread(
                block = ::streamAudioToServer
            )
        } catch (e: Exception) {
            Log.e("VocalCallActivity", "Error initializing microphone", e)
            withContext(Dispatchers.Main) {
                showAudioError("Failed to initialize microphone: ${e.localizedMessage ?: "Unknown error"}", true)
            }
        }
    }

    /**
     * Reads up to bufferSize bytes per pass and emits only the bytes read. It sends a copy because
     * the same buffer is refilled on the next pass.
     */
    private fun streamAudioToServer() {
        val buffer = ByteArray(bufferSize)
        while (micActive) {
            // read blocks until data arrives. A null recorder or a negative error result ends the
            // loop. Nothing is sent while muted.
            val read = audioRecord?.read(buffer, 0, buffer.size) ?: break
            if (read < 0) break
            if (read > 0 && !muted) {
                session?.emit("audio_data", buffer.copyOf(read))
            }
        }
    }

    /**
     * Can be called more than once: the player is nulled after the first release, so later calls
     * do nothing.
     */
    internal fun stopRingtone() {
        try {
            callingPlayer?.let {
                if (it.isPlaying) {
                    it.stop()
                }
                it.release()
            }
            callingPlayer = null
        } catch (e: Exception) {
            Log.e("lol", "Error stopping calling sound", e)
        }
    }

    companion object {
        /**
         * Must match the code passed when the microphone permission is requested, otherwise
         * onRequestPermissionsResult ignores the result.
         */
        private const val AUDIO_PERMISSION_REQUEST_CODE = 1001
        /**
         * Shared by bufferSize and the recorder builder, so the computed minimum size and the real
         * recorder format always agree.
         */
        private const val CHANNEL_CONFIG = AudioFormat.CHANNEL_IN_MONO
        private const val AUDIO_FORMAT = AudioFormat.ENCODING_PCM_16BIT
    }
}
