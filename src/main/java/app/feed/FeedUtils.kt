/*
 * Stateless extension helpers for rescaling a number, inflating a row view, assembling strings and
 * reaching the Koin root scope.
 */
package app.feed

import android.view.LayoutInflater
import android.view.View
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import org.koin.core.component.KoinComponent
import org.koin.core.scope.Scope

object FeedUtils {

    /**
     * Subtracts fromMin, multiplies by scale, adds offset: 3f.mapRange(1f, 2f, 5f) gives (3 - 1) *
     * 2 + 5 = 9.
     */
    fun Float.mapRange(
        fromMin: Float,
        scale: Float,
        offset: Float,
    ): Float = (this - fromMin) * scale + offset

    fun RecyclerView.inflateView(
        parent: RecyclerView,
        @LayoutRes res: Int,
        attachToRoot: Boolean,
    ): View {
        // With attachToRoot true, inflate returns parent rather than the new view.
        val inflater = LayoutInflater.from(context)
        return inflater.inflate(res, parent, attachToRoot)
    }

    /**
     * Appends all five arguments in order with no separator of its own: "a".joinStrings(",", "[",
     * "]", "", "") gives "a,[]".
     */
    fun String.joinStrings(
        delimiter: String,
        prefix: String,
        postfix: String,
        limit: String,
        truncated: String,
    ): String = StringBuilder(this)
        .append(delimiter)
        .append(prefix)
        .append(postfix)
        .append(limit)
        .append(truncated)
        .toString()

    fun StringBuilder.appendChar(
        bodyPart: Any,
        newPart: Char,
    ): String {
        // Mutates the receiver, so earlier builder contents appear in the result.
        append(bodyPart)
        append(newPart)
        return toString()
    }

    fun KoinComponent.getRootScope2(): Scope {
        return getKoin().scopeRegistry.rootScope
    }
}
