/*
 * An atomic slot holding one Disposable. Both the state check and disposal are passed to
 * DisposalHelper, which reads or changes this reference.
 */
package disposables;

import java.util.concurrent.atomic.AtomicReference;

import reactive.Disposable;

public final class DisposableReference extends AtomicReference<Disposable> implements Disposable {

    public DisposableReference() {
    }

    public final boolean isDisposed() {
        return DisposalHelper.isDisposed(get());
    }

    @Override
    public final void dispose() {
        DisposalHelper.dispose(this);
    }

    public DisposableReference(DisposableReference reference) {
        // lazySet stores the given reference as this one's value through an ordered write, with no
        // guarantee that other threads see it at once.
        lazySet(reference);
    }
}
