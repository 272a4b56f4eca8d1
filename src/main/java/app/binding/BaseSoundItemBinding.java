package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

/**
 * Base of the two sound row bindings, item_music_layout and item_trading_clips. Both hand in seven
 * views in the same slots but of other kinds, so a field names what each layout keeps there (the
 * picture of one row is the title of the other); the subclasses cast as their layout has it.
 */
public abstract class BaseSoundItemBinding extends ViewDataBinding {
    public final ConstraintLayout rootLayout;
    public final View actionOrImageView;
    public final View thumbnailOrActionView;
    public final View progressOrPictureView;
    public final View pictureOrTitleView;
    public final TextView artistView;
    public final TextView titleOrUseAudioView;

    /** The SoundsItem shown; the subclasses read it when binding. */
    protected Object mItem;

    /** item_music_layout: action icon, thumbnail and progress frames, picture, artist, title. */
    protected BaseSoundItemBinding(Object bindingComponent, View root, ConstraintLayout rootLayout,
            ImageView ivAction, FrameLayout thumbnail, FrameLayout progress, ImageView picture,
            AppCompatTextView artist, AppCompatTextView title) {
        super(bindingComponent, root, 0);
        this.rootLayout = rootLayout;
        this.actionOrImageView = ivAction;
        this.thumbnailOrActionView = thumbnail;
        this.progressOrPictureView = progress;
        this.pictureOrTitleView = picture;
        this.artistView = artist;
        this.titleOrUseAudioView = title;
    }

    /** item_trading_clips: image frame, action icon, picture, title, artist, use-audio label. */
    protected BaseSoundItemBinding(Object bindingComponent, View root, ConstraintLayout rootLayout,
            FrameLayout flImage, ImageView ivAction, ImageView picture, TextView title,
            TextView artist, TextView useAudio) {
        super(bindingComponent, root, 0);
        this.rootLayout = rootLayout;
        this.actionOrImageView = flImage;
        this.thumbnailOrActionView = ivAction;
        this.progressOrPictureView = picture;
        this.pictureOrTitleView = title;
        this.artistView = artist;
        this.titleOrUseAudioView = useAudio;
    }
}
