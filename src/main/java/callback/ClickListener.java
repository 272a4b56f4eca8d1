package callback;

import android.view.View;

/**
 * Click listener of the data-binding classes: a click on the view reaches the binding's
 * {@link ClickCallback#onClick(int)} with the source id this listener was made with.
 */
public final class ClickListener implements View.OnClickListener {
    public final ClickCallback callback;
    public final int sourceId;

    public ClickListener(ClickCallback callback, int sourceId) {
        this.callback = callback;
        this.sourceId = sourceId;
    }

    @Override
    public void onClick(View view) {
        callback.onClick(sourceId);
    }

    public interface ClickCallback {
        void onClick(int sourceId);
    }
}
