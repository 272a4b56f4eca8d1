package app.ui.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import app.callback.ClickListener;
import app.ui.publish.RecorderSettingsViewModel;

import glip.gg.R;

/**
 * Binds a LinearLayout root, a back button at slot 1 and the included settings binding at slot 2.
 * Bit 0x4 means full rebind, 0x2 view model changed, 0x1 a change on the included binding.
 */
public final class BraleVexSettingPrefBinding extends ImageButtonBinding implements ClickListener.ClickCallback {
    public static final m5.g_2.d_2 INCLUDES = new m5.g_2.d_2(3);

    public long mDirtyFlags = -1L;
    public final ClickListener mCallback;

    static {
        // the settings layout is included at index 2 of the root
        String[] layoutNames = {"live_clip_settting_pref_layout"};
        int[] indexes = {2};
        int[] layoutIds = {R.layout.live_clip_settting_pref_layout};
        INCLUDES.a[0] = layoutNames;
        INCLUDES.b[0] = indexes;
        INCLUDES.c[0] = layoutIds;
    }

    public BraleVexSettingPrefBinding(m5.c_2 bindingComponent, View root) {
        // The 3 must cover slots 0 to 2. Slot 2 comes from INCLUDES, so it holds a binding rather
        // than a plain view.
        Object[] bindings = m5.g_2.q(bindingComponent, root, 3, INCLUDES, null);
        super(bindingComponent, root, (ImageButton) bindings[1], (BraleVexSettingPrefLayoutBinding) bindings[2]);
        backButton.setTag(null);
        ((LinearLayout) bindings[0]).setTag(null);
        m5.g_2 settingsBinding = this.settingsLayout;
        // Skipped when the include did not resolve.
        if (settingsBinding != null) {
            settingsBinding.m = this;
        }
        root.setTag(o5.a_2.dataBinding, this);
        mCallback = new ClickListener(this, 1);
        o();
    }

    @Override
    public final void onClick(int _idClose) {
        // localize variables for thread safety
        final RecorderSettingsViewModel viewModel = this.viewModel;
        // True when a view model is set. A click before setViewModel does nothing.
        boolean viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
            viewModel.setSelectedTab(R.IdResources.back_btn);
        }
    }

    @Override
    public final void h() {
        long dirtyFlags;
        // Read and clear under the lock, so a bit that setViewModel sets after this block stays
        // set for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        RecorderSettingsViewModel viewModel = this.viewModel;
        // 0x4: full rebind, 0x2: view model changed
        if ((dirtyFlags & 0x4L) != 0) {
            backButton.setOnClickListener(mCallback);
        }
        // 0x6 is 0x4 or 0x2. Bit 0x1 alone does not push the view model again.
        if ((dirtyFlags & 0x6L) != 0) {
            settingsLayout.setViewModel(viewModel);
        }
        // Runs on every pass, whichever bits were set.
        settingsLayout.i();
    }

    @Override
    public final boolean m() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        if (settingsLayout.m()) {
            return true;
        }
        return false;
    }

    @Override
    public final void o() {
        synchronized (this) {
            // This replaces pending bits rather than adding to them. 4 matches both checks in h().
            mDirtyFlags = 4L;
        }
        settingsLayout.o();
        t();
    }

    @Override
    public final boolean r(int localFieldId, int fieldId, Object object) {
        boolean changed = false;
        // Only local field 0, the settings include, is observed. Only fieldId 0 counts as a
        // change.
        if (localFieldId != 0) {
            return false;
        }
        BraleVexSettingPrefLayoutBinding settingsBinding = (BraleVexSettingPrefLayoutBinding) object;
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 1L;
                changed = true;
            }
        }
        return changed;
    }

    @Override
    public final void v(androidx.lifecycle.t_2 owner) {
        super.v(owner);
        settingsLayout.v(owner);
    }

    @Override
    public final void setViewModel(RecorderSettingsViewModel newId) {
        this.viewModel = newId;
        // The view model field is written before the bit is set. A pass that sees bit 2 therefore
        // reads the new value.
        synchronized (this) {
            mDirtyFlags |= 2L;
        }
        g(3);
        t();
    }
}
