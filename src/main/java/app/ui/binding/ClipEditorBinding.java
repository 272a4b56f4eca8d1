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
 * Binds a FrameLayout root and 15 id'd views with no bound expressions, so the dirty flag only
 * covers the first pass.
 */
public final class ClipEditorBinding extends FrameBinding {
    public static final SparseIntArray SPARSE_INDEXES;
    public final FrameLayout mboundview0;

    public long mDirtyFlags = -1L;

    static {
        // Each id maps to a slot in the bindings array. Slot 0 is the root, so ids start at 1.
        SparseIntArray sViewsWithIds = new SparseIntArray();
        SPARSE_INDEXES = sViewsWithIds;
        sViewsWithIds.put(R.IdResources.ivClipPreview, 1);
        sViewsWithIds.put(R.IdResources.tvCurrentPosition, 2);
        sViewsWithIds.put(R.IdResources.tvDuration, 3);
        sViewsWithIds.put(R.IdResources.ivPlay, 4);
        sViewsWithIds.put(R.IdResources.ivFullscreen, 5);
        sViewsWithIds.put(R.IdResources.containerFrame, 6);
        sViewsWithIds.put(R.IdResources.containerScrollView, 7);
        sViewsWithIds.put(R.IdResources.rvVideoTimestamp, 8);
        sViewsWithIds.put(R.IdResources.layersContainerView, 9);
        sViewsWithIds.put(R.IdResources.scrubView, 10);
        sViewsWithIds.put(R.IdResources.layerNavigationView, 11);
        sViewsWithIds.put(R.IdResources.processingVideoView, 12);
        sViewsWithIds.put(R.IdResources.buttons_layout, 13);
        sViewsWithIds.put(R.IdResources.save, 14);
        sViewsWithIds.put(R.IdResources.replace, 15);
    }

    public ClipEditorBinding(m5.c_2 bindingComponent, View root) {
        // 16 is the root plus the 15 ids. It must stay one more than the highest slot, or
        // bindings[15] is out of range.
        Object[] bindings = m5.g_2.q(bindingComponent, root, 16, null, SPARSE_INDEXES);
        // A cast throws ClassCastException when the view at that slot has another type, so these
        // types must match the layout.
        LinearLayout buttonsLayout = (LinearLayout) bindings[13];
        FrameLayout containerFrame = (FrameLayout) bindings[6];
        EditorScrollView containerScrollView = (EditorScrollView) bindings[7];
        PlayerView clipPreview = (PlayerView) bindings[1];
        ImageButton fullscreenButton = (ImageButton) bindings[5];
        ImageButton playButton = (ImageButton) bindings[4];
        LayerNavigationView layerNavigationView = (LayerNavigationView) bindings[11];
        LinearLayout layersContainerView = (LinearLayout) bindings[9];
        LinearLayout processingVideoView = (LinearLayout) bindings[12];
        TextView replaceButton = (TextView) bindings[15];
        RecyclerView videoTimestampList = (RecyclerView) bindings[8];
        TextView saveButton = (TextView) bindings[14];
        View scrubView = (View) bindings[10];
        TextView currentPositionView = (TextView) bindings[2];
        TextView durationView = (TextView) bindings[3];
        // The base receives only containerFrame (slot 6) and scrubView (slot 10).
        super(bindingComponent, root, containerFrame, scrubView);
        mboundview0 = (FrameLayout) bindings[0];
        mboundview0.setTag(null);
        root.setTag(o5.a_2.dataBinding, this);
        o();
    }

    @Override
    public final void h() {
        synchronized(this) {
            // With no expressions, running the pass only clears the flag.
            mDirtyFlags = 0L;
        }
    }

    @Override
    public final boolean m() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final void o() {
        synchronized (this) {
            // Bit 1 is the only flag. m() reports pending until h() clears it.
            mDirtyFlags = 1L;
        }
        t();
    }

    @Override
    public final boolean r(int localFieldId, int fieldId, Object object) {
        // Nothing is observed, so no change is ever reported.
        return false;
    }
}
