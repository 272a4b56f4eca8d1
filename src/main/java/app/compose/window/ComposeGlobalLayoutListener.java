/*
 * Forwards each global layout pass of the view tree to the AndroidComposeView's P method, so the
 * view reacts whenever layout finishes; ComposeScrollListener makes the same call on scroll
 * changes.
 */
package app.compose.window;

import android.view.ViewTreeObserver;

import androidx.compose.ui.platform.AndroidComposeView;

public final class ComposeGlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final AndroidComposeView view;

    public ComposeGlobalLayoutListener(AndroidComposeView androidComposeView) {
        this.view = androidComposeView;
    }


    @Override
    public void onGlobalLayout() {
        AndroidComposeView androidComposeView = this.view;
        Class<?> cls = AndroidComposeView.j1;
        androidComposeView.P();
    }
}
