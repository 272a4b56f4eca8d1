package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.ui.PlayerView;

import glip.gg.R;

import tv.heyo.app.ui.editor.views.EditorScrollView;
import tv.heyo.app.ui.editor.views.LayerNavigationView;

/**
 * Binds the video editor fragment layout. It binds no expressions, so it only tracks a pending
 * initial pass.
 */
public final class VideoEditorFragmentBinding extends EditorViewsBinding {
    /**
     * Slot numbers differ from EditorFragmentBinding's map; for example, processingVideoView is 6
     * here and 12 there. Indices cannot be copied between the two.
     */
    public static final SparseIntArray viewIdIndex = new SparseIntArray();
    public long mDirtyFlags = -1L;
    public final FrameLayout mboundView0;

    static {
        viewIdIndex.put(R.id_2.ivClipPreview, 1);
        viewIdIndex.put(R.id_2.tvCurrentPosition, 2);
        viewIdIndex.put(R.id_2.tvDuration, 3);
        viewIdIndex.put(R.id_2.ivPlay, 4);
        viewIdIndex.put(R.id_2.ivFullscreen, 5);
        viewIdIndex.put(R.id_2.processingVideoView, 6);
        viewIdIndex.put(R.id_2.containerFrame, 7);
        viewIdIndex.put(R.id_2.containerScrollView, 8);
        viewIdIndex.put(R.id_2.rvVideoTimestamp, 9);
        viewIdIndex.put(R.id_2.layersContainerView, 10);
        viewIdIndex.put(R.id_2.scrubView, 11);
        viewIdIndex.put(R.id_2.buttons_layout, 12);
        viewIdIndex.put(R.id_2.save, 13);
        viewIdIndex.put(R.id_2.replace, 14);
        viewIdIndex.put(R.id_2.layerNavigationView, 15);
    }

    public VideoEditorFragmentBinding(m5.c_2 bindingComponent, View root) {
        // 16 covers slot 0 (the root FrameLayout) plus the 15 mapped ids.
        this(bindingComponent, root, m5.g_2.q(bindingComponent, root, 16, null, viewIdIndex));
    }

    private VideoEditorFragmentBinding(m5.c_2 bindingComponent, View root, Object[] bindings) {
        // Arguments follow EditorViewsBinding's parameter order, so the indices jump: 12, 7, 8, 1,
        // 5, 4, 15 and on. Each must match the id mapped to it above.
        super(bindingComponent, root, (LinearLayout)bindings[12], (FrameLayout)bindings[7], (EditorScrollView)bindings[8], (PlayerView)bindings[1], (ImageButton)bindings[5], (ImageButton)bindings[4], (LayerNavigationView)bindings[15], (LinearLayout)bindings[10], (LinearLayout)bindings[6], (TextView)bindings[14], (RecyclerView)bindings[9], (TextView)bindings[13], (View)bindings[11], (TextView)bindings[2], (TextView)bindings[3]);

        this.mboundView0 = (FrameLayout)bindings[0];
        this.mboundView0.setTag((Object)null);
        root.setTag(o5.a_2.dataBinding, this);

        this.o();
    }

    @Override
    public final void o() {
        synchronized(this) {
            this.mDirtyFlags = 1L;
        }

        this.t();
    }

    @Override
    public final boolean m() {
        synchronized(this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final boolean r(int localFieldId, int fieldId, Object object) {
        // No observed fields, so no change ever marks this binding dirty.
        return false;
    }

    @Override
    public final void h() {
        synchronized(this) {
            this.mDirtyFlags = 0L;
        }
    }

}
