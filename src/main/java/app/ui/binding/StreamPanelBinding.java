package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import glip.gg.R;

/**
 * Binds stream_panel, the recorder's overlay panel: a hint, the upload tooltip and the item of the
 * last saved clip. The panel is added to the window as a whole, so root and container are the same
 * view; the clip item is read as item and as itemBinding.
 */
public final class StreamPanelBinding {
    public final LinearLayout root;

    public final LinearLayout container;

    public final TextView hintText;

    public final View uploadTooltip;

    public final ItemBinding item;

    public final ItemBinding itemBinding;

    public StreamPanelBinding(LinearLayout root, TextView hintText, View uploadTooltip,
            ItemBinding item) {
        this.root = root;
        this.container = root;
        this.hintText = hintText;
        this.uploadTooltip = uploadTooltip;
        this.item = item;
        this.itemBinding = item;
    }

    public LinearLayout getRoot() {
        return root;
    }

    public static StreamPanelBinding inflate(LayoutInflater inflater) {
        LinearLayout root = (LinearLayout) inflater.inflate(R.layout.stream_panel, null, false);
        ConstraintLayout itemRoot = root.findViewById(R.id.item);
        ItemBinding item = new ItemBinding(itemRoot, (ImageView) itemRoot.findViewById(R.id.iv_thumbnail),
                (TextView) itemRoot.findViewById(R.id.tv_clip_groups), itemRoot.findViewById(R.id.tv_clipped_time),
                itemRoot.findViewById(R.id.tv_retry), itemRoot.findViewById(R.id.tv_status),
                (View) itemRoot.findViewById(R.id.view_thumbnail));
        return new StreamPanelBinding(root, root.findViewById(R.id.hint_text),
                root.findViewById(R.id.upload_tooltip), item);
    }
}
