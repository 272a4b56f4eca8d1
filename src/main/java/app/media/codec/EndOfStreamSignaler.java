/*
 * Stops recording when playback ends: on end of stream it logs and posts message 2 to the
 * recorder's encoder handler, so end-of-input work runs on that handler's thread.
 */
package app.media.codec;

import android.util.Log;

import tv.heyo.app.video.MoviePlayer;
import tv.heyo.app.video.WatermarkRenderer;

public final class EndOfStreamSignaler implements MoviePlayer.FrameListener {
    public final WatermarkRenderer recorder;

    public EndOfStreamSignaler(final WatermarkRenderer recorder) {
        this.recorder = recorder;
    }

    @Override
    public final void onEndOfStream() {
        final WatermarkRenderer recorder = this.recorder;
        Log.e("sampleuser", "signaling end of stream");
        recorder.encoder.handler.sendEmptyMessage(2);
    }
}
