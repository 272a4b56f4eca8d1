/*
 * Holder of a player that can be released and given a PlaybackListener.
 */
package youtube.bridge;

public interface PlayerHolder {
    void release();

    void setListener(listener.PlaybackListener playbackListener);
}
