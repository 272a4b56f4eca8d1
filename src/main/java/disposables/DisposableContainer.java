/*
 * Operations for holding Disposables: adding, removing, and removing then disposing, each
 * reporting success as a boolean.
 */
package disposables;

import reactive.Disposable;

public interface DisposableContainer {
    boolean remove(Disposable disposable);
    boolean add(Disposable disposable);
    boolean removeAndDispose(Disposable disposable);
}
