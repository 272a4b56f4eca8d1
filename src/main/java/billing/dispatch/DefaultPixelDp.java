/*
 * An implementation of CorePixelDp that adds no members of its own.
 */
package billing.dispatch;

import androidx.constraintlayout.core.state.CorePixelDp;

public final class DefaultPixelDp implements CorePixelDp {
}
