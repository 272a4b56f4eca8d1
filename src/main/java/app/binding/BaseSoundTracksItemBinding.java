package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.cyderen.base.data.models.SoundTracksItem;

/**
 * Base of the item_music_search binding: its views and the item it shows. The subclass sets the
 * item and binds it.
 */
public abstract class BaseSoundTracksItemBinding extends ViewDataBinding {
    public final FrameLayout addMusic;
    public final FrameLayout flAudioImage;
    public final ImageView ivAction;
    public final ImageView pictureView;
    public final ImageView playButton;
    /** The play button, under the name MusicSearchAdapter reads. */
    public final ImageView playIcon;
    public final TextView titleView;
    public final TextView videosView;

    protected SoundTracksItem mItem;

    protected BaseSoundTracksItemBinding(Object bindingComponent, View root, FrameLayout addMusic,
            FrameLayout flAudioImage, ImageView ivAction, ImageView pictureView, ImageView playButton,
            TextView titleView, TextView videosView) {
        super(bindingComponent, root, 0);
        this.addMusic = addMusic;
        this.flAudioImage = flAudioImage;
        this.ivAction = ivAction;
        this.pictureView = pictureView;
        this.playButton = playButton;
        this.playIcon = playButton;
        this.titleView = titleView;
        this.videosView = videosView;
    }

    public abstract void setItem(SoundTracksItem item);
}
