/*
 * Binds the clip editor layout, whose root FrameLayout holds a player view, timing labels, play
 * and fullscreen buttons, a scrolling layer area and save and replace buttons. The layout declares
 * no variables, so the class only maps views into slots, hands the container frame and scrub view
 * to its base, and keeps one dirty bit that invalidateAll() sets and executeBindings() clears.
 */
package app.ui.binding;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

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

public final class ClipEditorBinding extends FrameBinding {
    /**
     * Maps each view id to its slot in the bindings array, 1 through 15; slot 0 is the root
     * FrameLayout, which has no entry here.
     */
    public static final SparseIntArray SPARSE_INDEXES;
    public final FrameLayout mboundview0;

    public long mDirtyFlags = -1L;

    static {
        SparseIntArray sViewsWithIds = new SparseIntArray();
        SPARSE_INDEXES = sViewsWithIds;
        sViewsWithIds.put(R.id.ivClipPreview, 1);
        sViewsWithIds.put(R.id.tvCurrentPosition, 2);
        sViewsWithIds.put(R.id.tvDuration, 3);
        sViewsWithIds.put(R.id.ivPlay, 4);
        sViewsWithIds.put(R.id.ivFullscreen, 5);
        sViewsWithIds.put(R.id.containerFrame, 6);
        sViewsWithIds.put(R.id.containerScrollView, 7);
        sViewsWithIds.put(R.id.rvVideoTimestamp, 8);
        sViewsWithIds.put(R.id.layersContainerView, 9);
        sViewsWithIds.put(R.id.scrubView, 10);
        sViewsWithIds.put(R.id.layerNavigationView, 11);
        sViewsWithIds.put(R.id.processingVideoView, 12);
        sViewsWithIds.put(R.id.buttons_layout, 13);
        sViewsWithIds.put(R.id.save, 14);
        sViewsWithIds.put(R.id.replace, 15);
    }

    public ClipEditorBinding(DataBindingComponent bindingComponent, View root) {
        // 16 slots: the root plus the 15 ids listed above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, null, SPARSE_INDEXES));
    }

    private ClipEditorBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base receives slot 6 (containerFrame) and slot 10 (scrubView); the same slots are
        // cast again below.
        super(bindingComponent, root, (FrameLayout) bindings[6], (View) bindings[10]);
        // Each cast throws ClassCastException during construction if the view in that slot has a
        // different type in the layout.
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
        mboundview0 = (FrameLayout) bindings[0];
        mboundview0.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Bit 1 is the only flag. hasPendingBindings() reports pending until executeBindings() clears it.
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // This layout declares no variables.
        return false;
    }
}
