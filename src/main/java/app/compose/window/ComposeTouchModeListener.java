/*
 * Pushes each touch mode change into the AndroidComposeView's U0 state holder as a new StateValue:
 * 1 when touch mode is entered, 2 when it is left.
 */
package app.compose.window;

import android.view.ViewTreeObserver;

import androidx.compose.ui.platform.AndroidComposeView;

import input.MutableStateHolder;
import input.StateValue;

public final class ComposeTouchModeListener implements ViewTreeObserver.OnTouchModeChangeListener {
    public final AndroidComposeView view;

    public ComposeTouchModeListener(AndroidComposeView androidComposeView) {
        this.view = androidComposeView;
    }


    @Override
    public void onTouchModeChanged(boolean z) {
        MutableStateHolder inputModeManagerImpl = this.view.U0;
        int i = z ? 1 : 2;
        // getClass() serves only as a null check on U0.
        inputModeManagerImpl.getClass();
        StateValue value = new StateValue(i);
        inputModeManagerImpl.state.setValue(value);
    }
}
