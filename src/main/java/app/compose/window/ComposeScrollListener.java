/*
 * Calls the AndroidComposeView's P method on every scroll change in the view tree, the same call
 * ComposeGlobalLayoutListener makes after each layout pass.
 */
package app.compose.window;

import android.view.ViewTreeObserver;

import androidx.compose.ui.platform.AndroidComposeView;

public final class ComposeScrollListener implements ViewTreeObserver.OnScrollChangedListener {
    public final AndroidComposeView view;

    public ComposeScrollListener(AndroidComposeView androidComposeView) {
        this.view = androidComposeView;
    }


    @Override
    public void onScrollChanged() {
        AndroidComposeView androidComposeView = this.view;
        Class<?> cls = AndroidComposeView.j1;
        androidComposeView.P();
    }
}
