/*
 * Groups Disposables so they can be disposed together. add and remove work on a lazily created
 * list under the instance lock, and the volatile disposed flag lets them return early without
 * locking. Once disposed, the container stays disposed: add disposes the incoming item at once and
 * returns false, and remove returns false. dispose takes the list out under the lock and disposes
 * each item outside it, collecting failures. One failure is rethrown through
 * ExceptionWrapper.wrap, several are thrown as a CompositeException.
 */
package disposables;

import app.media.ErrorHandler;

import helpers.ExceptionWrapper;

import io.reactivex.exceptions.CompositeException;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import observers.ObserverDisposable;

import reactive.Disposable;

public final class CompositeDisposable implements Disposable, DisposableContainer {
    
    /**
     * Null until the first add, and set back to null by dispose.
     */
    public LinkedList disposables;
    
    public volatile boolean disposed;
    
    @Override
    public final boolean remove(Disposable d) {
        if (d == null) {
            throw new NullPointerException("Disposable item is null");
        } else {
            if (disposed) {
                return false;
            }
            synchronized (this) {
                // Rechecked under the lock because dispose may have run after the unlocked check.
                if (disposed) {
                    return false;
                }
                LinkedList linkedList = disposables;
                // Removes only the first equal entry and does not dispose it; an item added twice
                // stays once.
                if (linkedList != null && linkedList.remove(d)) {
                    return true;
                }
                return false;
            }
        }
    }
    
    @Override
    public final boolean add(Disposable disposable) {
        if (!disposed) {
            synchronized (this) {
                if (!disposed) {
                    LinkedList linkedList = disposables;
                    if (linkedList == null) {
                        linkedList = new LinkedList<>();
                        disposables = linkedList;
                    }
                    linkedList.add(disposable);
                    return true;
                }
            }
        }
        // Reached only when the container is already disposed, so the item is disposed instead of
        // being kept.
        disposable.dispose();
        return false;
    }
    
    @Override
    public final boolean removeAndDispose(Disposable disposable) {
        // Disposes only items that were actually held, so removeAndDispose on an unknown item
        // leaves it untouched.
        if (remove(disposable)) {
            disposable.dispose();
            return true;
        }
        return false;
    }
    
    @Override
    public final void dispose() {
        if (disposed) {
            return;
        }
        List disposables;
        synchronized (this) {
            if (!disposed) {
                // Setting the flag and detaching the list in one locked step makes every later add
                // dispose its item instead of storing it.
                disposed = true;
                disposables = this.disposables;
                this.disposables = null;
            } else {
                return;
            }
        }
        // Items are disposed after the lock is released, so their dispose code never runs while
        // this monitor is held.
        if (disposables != null) {
            List list = null;
            for (Object obj : disposables) {
                try {
                    ((Disposable) obj).dispose();
                } catch (Throwable throwable) {
                    // Every item is still disposed even when an earlier one throws a non-fatal
                    // error.
                    ErrorHandler.throwIfFatal(throwable);
                    if (list == null) {
                        list = new ArrayList<>();
                    }
                    list.add(throwable);
                }
            }
            if (list != null) {
                // For example, one failing item yields its own wrapped error, while two failing
                // items yield one CompositeException holding both.
                if (list.size() == 1) {
                    throw ExceptionWrapper.wrap((Throwable) ((List<?>) list).get(0));
                }
                throw new CompositeException((List<Throwable>) list);
            }
        }
    }
}
