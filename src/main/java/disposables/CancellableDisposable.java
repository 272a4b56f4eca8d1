/*
 * Wraps a Subscription2 as a Disposable. dispose swaps the reference to null atomically so that
 * cancel runs at most once across threads. Any exception from cancel goes to
 * ErrorHandler.throwIfFatal and then ErrorLogger.onError instead of being thrown directly.
 */
package disposables;

import app.media.ErrorHandler;

import subscriptions.Subscription2;

import plugins.ErrorLogger;

import reactive.Disposable;

import java.util.concurrent.atomic.AtomicReference;

public final class CancellableDisposable extends AtomicReference<Subscription2> implements Disposable {

    public CancellableDisposable(Subscription2 value) {
        super(value);
    }

    @Override
    public final void dispose() {
        // Skips the atomic swap when the reference is already cleared.
        if (get() != null) {
            // Only the caller that receives the non-null value goes on to cancel it.
            Subscription2 andSet = getAndSet(null);
            if (andSet != null) {
                try {
                    andSet.cancel();
                } catch (Exception e) {
                    ErrorHandler.throwIfFatal(e);
                    ErrorLogger.onError(e);
                }
            }
        }
    }
}
