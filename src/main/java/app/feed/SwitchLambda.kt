/*
 * One function object whose work depends on the case number: most cases only cast the argument and
 * return Unit, cases 3 and 4 turn a search Result into a single-value Rx source, and case 6
 * dismisses a dialog.
 */
package app.feed

import app.api.Result
import com.afollestad.materialdialogs.MaterialDialog as AlertDialogBuilder
import app.follow.EmptySearchCallable
import app.follow.HashtagSearchCallable
import app.search4.Resource
import com.cyderen.base.data.models.search.GlobalSearchResult
import io.reactivex.internal.operators.single.SingleJust as ResourceWrapper
import io.reactivex.internal.operators.single.SingleFromCallable as ResultWrapper
import kohii.v1.core.Playback as k_2

// Several small callbacks share this class; caseId picks which one runs.
class SwitchLambda(val caseId: Int) : (Any?) -> Any? {

    override fun invoke(value: Any?): Any? {
        when (caseId) {
            0 -> {
                // The cast fails on a wrong-typed argument even though the value is unused.
                value as k_2
                return Unit
            }
            1 -> {
                // Void? also accepts null, so this case tolerates a null argument.
                value as Void?
                return Unit
            }
            2 -> {
                value as Boolean
                return Unit
            }
            3 -> {
                val result = value as Result<*>
                // Success defers the hashtag search to a callable run on subscription; any other
                // result uses the empty-search callable.
                return if (result is Result.Success<*>) {
                    ResultWrapper(HashtagSearchCallable(result))
                } else {
                    ResultWrapper(EmptySearchCallable())
                }
            }
            4 -> {
                val result = value as Result<*>
                return if (result is Result.Success<*>) {
                    // A Success with no items becomes Empty, otherwise Data2 with the data; any
                    // other result becomes an Error.
                    ResourceWrapper(if ((result.data as GlobalSearchResult).items.isEmpty()) Resource.Empty<Any?>() else Resource.Data2(result.data))
                } else {
                    ResourceWrapper(Resource.Error<Any?>(Exception("Failure")))
                }
            }
            5 -> {
                value as Throwable
                return Unit
            }
            6 -> {
                val dialog = value as AlertDialogBuilder
                dialog.dismiss()
                return Unit
            }
            else -> {
                value
                return Unit
            }
        }
    }

}
