/*
 * Static wrapper that passes an AudioFocusRequest to AudioManager.abandonAudioFocusRequest,
 * releasing focus held under that request.
 */
package app.compose.window;

import android.media.AudioFocusRequest;
import android.media.AudioManager;

public final class AudioFocusHelper {

    public static void abandonAudioFocus(AudioManager audioManager, AudioFocusRequest audioFocusRequest) {
        audioManager.abandonAudioFocusRequest(audioFocusRequest);
    }
}
