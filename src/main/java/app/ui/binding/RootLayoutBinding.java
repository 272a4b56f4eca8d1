package app.ui.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Binding for a layout with only a root view: no id map and a single slot.
 */
public final class RootLayoutBinding extends RootLayoutBaseBinding {

    public long mDirtyFlags = -1;

    public RootLayoutBinding(m5.c_2 bindingComponent, View root) {
        // 1 is slot 0 alone, the root ConstraintLayout.
        this(bindingComponent, root, m5.g_2.q(bindingComponent, root, 1, null, null));
    }

    private RootLayoutBinding(m5.c_2 bindingComponent, View root, Object[] bindings) {
        super(root, bindingComponent);
        ((androidx.constraintlayout.widget.ConstraintLayout) bindings[0]).setTag(null);
        root.setTag(o5.a_2.dataBinding, this);
        o();
    }

    @Override
    public final void o() {
        synchronized (this) {
            mDirtyFlags = 1;
        }
        t();
    }

    @Override
    public final boolean m() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final void h() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public final boolean r(int localFieldId, int fieldId, Object object) {
        // Nothing is observed, so every change is reported as not handled.
        return false;
    }

}
