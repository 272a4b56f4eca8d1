/*
 * Forwards player callbacks to a YouTubeFragment. Three callbacks pass the fragment to its static
 * O0. d sends fullscreen changes, with the current video id, to the PlaybackListener in g. e
 * reports onPlaying only when f does not already hold PLAYING.
 */
package youtube.bridge;

import com.flipkart.youtubeview.fragment.YouTubeFragment;

import player.VideoPlayer;

public final class PlayerEventHandler implements com.google.android.youtube.player.a_2.d_2 {
    public final YouTubeFragment fragment;

    public PlayerEventHandler(YouTubeFragment youTubeFragment) {
        this.fragment = youTubeFragment;
    }

    @Override
    public final void a() {
        YouTubeFragment.O0(this.fragment);
    }

    @Override
    public final void b() {
        YouTubeFragment.O0(this.fragment);
    }

    @Override
    public final void c() {
        YouTubeFragment.O0(this.fragment);
    }

    @Override
    public final void d(boolean z) {
        YouTubeFragment youTubeFragment = this.fragment;
        listener.PlaybackListener playbackListener = youTubeFragment.g;
        if (playbackListener != null) {
            com.google.android.youtube.player.a_2 youTubePlayer = youTubeFragment.h;
            // Both the listener and the player must be set; otherwise the change is dropped.
            if (youTubePlayer != null) {
                playbackListener.onFullscreenToggled(((VideoPlayer) youTubePlayer).getVideoId(), z);
            }
        }
    }

    @Override
    public final void e() {
        YouTubeFragment youTubeFragment = this.fragment;
        // Checking f against PLAYING suppresses repeated onPlaying calls until f holds some other
        // value.
        if (youTubeFragment.g != null && youTubeFragment.h != null && !"PLAYING".equals(youTubeFragment.f)) {
            youTubeFragment.f = "PLAYING";
            youTubeFragment.g.onPlaying(((VideoPlayer) youTubeFragment.h).getVideoId());
        }
    }
}
