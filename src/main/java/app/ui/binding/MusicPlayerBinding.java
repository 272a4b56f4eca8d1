package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.binding.GameNameBinding;

import glip.gg.R;

import tv.heyo.app.ui.editor.views.WaveformSeekBar;

/**
 * Binds play/pause, two time labels, a seek bar and an import button under a ConstraintLayout
 * root, with no bound expressions.
 */
public final class MusicPlayerBinding extends GameNameBinding {
    public static final SparseIntArray SPARSE_INDEXES;

    public long mDirtyFlags = -1L;

    static {
        SparseIntArray sViewsWithIds = new SparseIntArray();
        SPARSE_INDEXES = sViewsWithIds;
        sViewsWithIds.put(R.IdResources.bt_play_pause, 1);
        sViewsWithIds.put(R.IdResources.tv_current_play_time, 2);
        sViewsWithIds.put(R.IdResources.musicSeekbar, 3);
        sViewsWithIds.put(R.IdResources.tv_total_time, 4);
        sViewsWithIds.put(R.IdResources.bt_import_music_to_timeline, 5);
    }

    public MusicPlayerBinding(m5.c_2 bindingComponent, View root) {
        // 6 is root slot 0 plus five ids.
        Object[] bindings = m5.g_2.q(bindingComponent, root, 6, null, SPARSE_INDEXES);
        // A cast throws ClassCastException when the view in that slot has another type. The layout
        // must keep these types.
        ImageButton importButton = (ImageButton) bindings[5];
        ImageButton playPauseButton = (ImageButton) bindings[1];
        WaveformSeekBar musicSeekBar = (WaveformSeekBar) bindings[3];
        TextView currentPlayTimeView = (TextView) bindings[2];
        TextView totalTimeView = (TextView) bindings[4];
        // The base receives only the component and the root.
        super(bindingComponent, root);
        ((ConstraintLayout) bindings[0]).setTag(null);
        root.setTag(o5.a_2.dataBinding, this);
        o();
    }

    @Override
    public final void h() {
        synchronized(this) {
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
            // The only flag. h() sets it back to 0.
            mDirtyFlags = 1L;
        }
        t();
    }

    @Override
    public final boolean r(int localFieldId, int fieldId, Object object) {
        return false;
    }
}
