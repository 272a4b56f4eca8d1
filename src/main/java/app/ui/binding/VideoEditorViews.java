/*
 * Holds a video editor screen's views as final fields. These are a toolbar include's binding, a
 * controls row, a thumbnail, time labels, play and fullscreen icons, a duration text, and two seek
 * bars for the trim start and end. The constructor only copies its arguments; nothing is inflated,
 * bound or checked, so null arguments stay null.
 */
package app.ui.binding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

public final class VideoEditorViews {

    /**
     * Arguments that share a type are told apart only by position: the three AppCompatTextViews,
     * the two AppCompatImageViews and the two AppCompatSeekBars. Swapping any of them compiles but
     * stores the wrong view.
     */
    public VideoEditorViews(NestedScrollView root,
                            PermissionBinding toolbarInclude,
                            LinearLayout controlsRow,
                            ImageView thumbnailView,
                            AppCompatTextView timeLabel,
                            ConstraintLayout timelineLayout,
                            AppCompatTextView startTimeText,
                            AppCompatTextView endTimeText,
                            AppCompatImageView playIcon,
                            AppCompatImageView fullscreenIcon,
                            TextView durationText,
                            AppCompatSeekBar trimStartSeekBar,
                            AppCompatSeekBar trimEndSeekBar) {

        this.toolbarInclude = toolbarInclude;
        this.controlsRow = controlsRow;
        this.thumbnailView = thumbnailView;
        this.timeLabel = timeLabel;
        this.timelineLayout = timelineLayout;
        this.startTimeText = startTimeText;
        this.endTimeText = endTimeText;
        this.playIcon = playIcon;
        this.fullscreenIcon = fullscreenIcon;
        this.durationText = durationText;
        this.trimStartSeekBar = trimStartSeekBar;
        this.trimEndSeekBar = trimEndSeekBar;
    }

    /**
     * This is a binding object rather than a view, so the toolbar's views are reached through it.
     */
    public final PermissionBinding toolbarInclude;
    public final LinearLayout controlsRow;
    public final ImageView thumbnailView;
    public final AppCompatTextView timeLabel;
    public final ConstraintLayout timelineLayout;
    public final AppCompatTextView startTimeText;
    public final AppCompatTextView endTimeText;
    public final AppCompatImageView playIcon;
    public final AppCompatImageView fullscreenIcon;
    public final TextView durationText;
    public final AppCompatSeekBar trimStartSeekBar, trimEndSeekBar;
}
