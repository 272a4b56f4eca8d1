/*
 * Binds a music player row under a ConstraintLayout root: a play/pause button, current and total
 * time labels, a WaveformSeekBar and an import-to-timeline button. The base receives only the
 * component and the root, the views are cast into locals during construction, and a single dirty
 * bit tracks invalidation because the layout declares no variables.
 */
package app.ui.binding;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.binding.GameNameBinding;

import glip.gg.R;

import tv.heyo.app.ui.editor.views.WaveformSeekBar;

public final class MusicPlayerBinding extends GameNameBinding {
    public static final SparseIntArray SPARSE_INDEXES;

    public long mDirtyFlags = -1L;

    static {
        SparseIntArray sViewsWithIds = new SparseIntArray();
        SPARSE_INDEXES = sViewsWithIds;
        sViewsWithIds.put(R.id.bt_play_pause, 1);
        sViewsWithIds.put(R.id.tv_current_play_time, 2);
        sViewsWithIds.put(R.id.musicSeekbar, 3);
        sViewsWithIds.put(R.id.tv_total_time, 4);
        sViewsWithIds.put(R.id.bt_import_music_to_timeline, 5);
    }

    public MusicPlayerBinding(DataBindingComponent bindingComponent, View root) {
        // Six slots: slot 0 is the root, then the five ids above at 1 to 5 in their listed order.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, SPARSE_INDEXES));
    }

    private MusicPlayerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root);
        // These casts throw ClassCastException during construction if a slot's view has another
        // type, for example if slot 3 is not a WaveformSeekBar.
        ImageButton importButton = (ImageButton) bindings[5];
        ImageButton playPauseButton = (ImageButton) bindings[1];
        WaveformSeekBar musicSeekBar = (WaveformSeekBar) bindings[3];
        TextView currentPlayTimeView = (TextView) bindings[2];
        TextView totalTimeView = (TextView) bindings[4];
        ((ConstraintLayout) bindings[0]).setTag(null);
        // Stores this binding on the root so DataBindingUtil lookups on that view return it.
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
            // true right after construction, since the constructor's invalidateAll() sets the bit,
            // and false once a pass has run.
            if (mDirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // The only flag. executeBindings() sets it back to 0.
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
