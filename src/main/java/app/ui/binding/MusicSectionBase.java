/*
 * Abstract data-binding holder for a music section's header group, label, video list and count
 * title; it has no inflate helper, so instances come from a subclass such as MusicSectionBinding.
 */
package app.ui.binding;

import androidx.databinding.ViewDataBinding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

public abstract class MusicSectionBase extends ViewDataBinding {
    public static final int NONE;
    public final Group groupMusicHeader;
    public final TextView musicLabel;
    public final RecyclerView rvMusicVideos;
    public final TextView videoCountTitle;

    static {
        NONE = 0;
    }

    public MusicSectionBase(Object bindingComponent, View root
            , Group groupMusicHeader
            , TextView musicLabel
            , RecyclerView rvMusicVideos
            , TextView videoCountTitle
    ) {
        // The 0 registers no observed fields, matching a layout with no variables.
        super(bindingComponent, root, 0);
        this.groupMusicHeader = groupMusicHeader;
        this.musicLabel = musicLabel;
        this.rvMusicVideos = rvMusicVideos;
        this.videoCountTitle = videoCountTitle;
    }
}
