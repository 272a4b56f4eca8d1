/*
 * Fills in the stream manager overlay from the service's current recorder. It attaches a fresh
 * chat adapter, sets up the volume and bitrate sliders, and hides message sending for
 * Facebook-only streams. It then registers chat, size and viewer-count listeners and finally posts
 * SwitchRunnable with code 12 after 7.5 seconds. Every lookup goes through streamManagerView!!, so
 * the overlay must already be inflated before run is called.
 */
package app.callbacks4

import android.os.Handler
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.callbacks7.setParentPaddingDp
import app.clicks2.StreamChatAdapter
import app.clicks2.StreamProvider
import app.dispatch5.SwitchRunnable
import app.media3.setLabelValueText
import app.media3.hide
import app.prefs.UserPrefs
import app.media4.UiUtils
import app.stream.chat.StreamChatManager
import com.google.android.material.slider.Slider
import glip.gg.R
import tv.heyo.app.creator.creator.BubbleProgressListener
import tv.heyo.app.creator.creator.FloatingBubbleService
import tv.heyo.app.creator.creator.StreamRecorder
import tv.heyo.app.creator.creator.stream.StreamViewerManager

class RecordingUiCoroutine(private val service: FloatingBubbleService) {
    fun run() {
        val a1 = service
        val j = a1.streamProviders

        // Each run replaces any earlier adapter with a new, empty one.
        a1.chatAdapter =
            StreamChatAdapter()
        val j1 = a1.streamManagerView!!.findViewById<RecyclerView>(R.id.rv_chat)
        j1!!.adapter = a1.chatAdapter
        val l: RecyclerView.Adapter<*>? = a1.chatAdapter
        l?.notifyDataSetChanged()
        val q1 = a1.recorder

        // With no recorder, the audio and bitrate controls are left as they are, but the chat,
        // provider and listener setup below still runs.
        if (q1 != null) {

            // Volume controls only make sense when both audio sources are recorded
            val i = q1.gameAudioRecord != null && q1.micAudioRecord != null
            val view = a1.streamManagerView!!.findViewById<TextView>(R.id.mic_text)
            val view1 = a1.streamManagerView!!.findViewById<TextView>(R.id.device_audio_text)
            val slider = a1.streamManagerView!!.findViewById<Slider>(R.id.mic_slider)
            val slider1 = a1.streamManagerView!!.findViewById<Slider>(R.id.device_audio_slider)
            if (!i) {
                slider.hide()
                slider1.hide()
                view.hide()
                view1.hide()
            } else {
                // Stored volumes snap to two slider positions: 0.5 or less shows 0.5, anything
                // higher shows 1. For example, 0.7 shows 1, labelled "100 %".
                slider.value =
                    if (q1.micAudioVolume <= 0.5f) 0.5f else 1f
                slider1.value =
                    if (q1.gameAudioVolume <= 0.5f) 0.5f else 1f
                // Scales a slider fraction to a whole percent: 0.5 becomes "50 %".
                val f2 = 100

                val volumeLabel = a1.getString(R.string.volume)
                setLabelValueText(
                    volumeLabel,
                    "${(slider1.value * f2).toInt()} %", view1
                )
                val micLabel = a1.getString(R.string.record_microphone)
                setLabelValueText(
                    micLabel,
                    StringBuilder().append((slider.value * f2).toInt())
                        .append(" %")
                        .toString(), view
                )
                // The listeners are attached after the initial values are set, so setting those
                // values does not trigger them.
                slider1.addOnChangeListener(VolumeSliderListener(view1, a1))
                slider.addOnChangeListener(
                    MicSliderListener(
                        view,
                        a1
                    )
                )
            }

            // Builds a band of ±4 around the current value for the labels. The low end becomes 0.5
            // when subtracting 4 gives zero or less. For example, 6 gives low 2 and high 10, while
            // 3 or 4 gives low 0.5.
            val bitRate = q1.bitrate / 1_000_000
            var highBitrate = bitRate + 4f
            val k1 = bitRate - 4f
            val lowBitrate = if (k1 <= 0f) 0.5f else k1

            val view2 = a1.streamManagerView!!.findViewById<TextView>(R.id.optimal_bitrate)
            val view3 = a1.streamManagerView!!.findViewById<TextView>(R.id.low_bitrate)
            val view4 = a1.streamManagerView!!.findViewById<TextView>(R.id.high_bitrate)
            val view5 = a1.streamManagerView!!.findViewById<TextView>(R.id.bitrate_text)
            // A low value below 1 keeps its decimal ("0.5 Mb"); any other value is truncated to an
            // integer ("2 Mb").
            var lowBitrateText =
                if (lowBitrate < 1f) lowBitrate.toString() else lowBitrate.toInt().toString()
            lowBitrateText += " Mb"

            // The quality and optimal labels both show the current value, and the quality label is
            // the one later handed to QualitySliderListener.
            setLabelValueText(
                a1.getString(R.string.quality),
                "$bitRate Mb", view5
            )
            setLabelValueText(
                a1.getString(R.string.optimal),
                "$bitRate Mb", view2
            )
            setLabelValueText(
                a1.getString(R.string.high),
                "${highBitrate.toInt()} Mb", view4
            )
            setLabelValueText(
                a1.getString(R.string.low), lowBitrateText,
                view3
            )

            val b_s = a1.streamManagerView!!.findViewById<Slider>(R.id.bitrate_slider)
            // The listener receives the base value from the recorder, so slider moves are measured
            // against the starting bitrate.
            b_s.addOnChangeListener(
                QualitySliderListener(
                    bitRate,
                    a1,
                    view5
                )
            )
        }
        // Facebook-only streams cannot send chat messages
        if (j.size == 1) {
            // Only a single provider equal to FACEBOOK hides the box; with several providers,
            // message sending stays visible.
            if (j[0] == StreamProvider.FACEBOOK.value) {
                val stream_text = a1.streamManagerView!!.findViewById<FrameLayout>(
                    R.id.send_message_container
                )

                // If the container is missing, stream_text is null and nothing is hidden.
                stream_text?.visibility = View.GONE
            }
        }
        val l_ = OverlayListener(a1)
        // StreamChatManager.listeners is shared, and each run adds another OverlayListener to it.
        StreamChatManager.listeners.add(l_)

        val view: View = a1.streamManagerView!!.findViewById(R.id.btn_send_message)
        view.setParentPaddingDp(16.0F)

        val j3: View? = a1.streamManagerView
        val view_: TextView? = j3?.findViewById(R.id.tv_stream_connection_status)
        if (view_ != null) {
            // The initial status uses the saved bitrate preference, not a measured value.
            view_.text = a1.getString(R.string.stable) + ", " +
                    UiUtils.formatBitrate(UserPrefs.StreamPrefs.getStreamBitrate())
        }

        val q2 = a1.recorder
        var j_: StreamRecorder? = null

        // Only a StreamRecorder exposes sizeListener, so other recorder types get no progress
        // listener. view_ is passed even when it is null.
        if (q2 is StreamRecorder)
            j_ = q2
        if (j_ != null)
            j_.sizeListener = BubbleProgressListener(
                view_,
                a1
            )
        val n_ = ViewerCountListener(a1)
        // StreamViewerManager.listeners is shared as well, and each run adds one more
        // ViewerCountListener.
        StreamViewerManager.listeners.add(n_)

        // Posted on the calling thread's looper after 7500 ms.
        Handler().postDelayed(
            SwitchRunnable(
                a1, 12
            ), 7500
        )
    }

}
