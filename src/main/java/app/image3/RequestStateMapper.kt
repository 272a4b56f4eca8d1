/*
 * Turns image request states into the states to display, filling in drawables given at
 * construction. Loading gets the placeholder. An error caused by missing request data gets
 * fallback, and any other error gets errorFallback. Every other state passes through unchanged.
 */
package app.image3

import coil.request.NullRequestDataException
import graphics.ImageGraphic

class RequestStateMapper(
    private val placeholder: ImageGraphic?,
    private val errorFallback: ImageGraphic?,
    private val fallback: ImageGraphic?
) : (RequestState) -> RequestState {
    override fun invoke(state: RequestState): RequestState {
        return when (state) {
            is RequestState.Loading -> {
                // A null placeholder keeps the incoming Loading state as it is.
                placeholder?.let { RequestState.Loading(placeholder = it) } ?: state
            }

            is RequestState.Error -> {
                val data = state.data
                // Missing request data gets its own fallback; any other failure uses the general one.
                if (data.throwable is NullRequestDataException) {
                    fallback?.let {
                        RequestState.Error(
                            drawable = it,
                            data = data
                        )
                    } ?: state
                } else {
                    // Both error branches keep the original data, so the throwable stays with the
                    // new state. A null drawable returns the state untouched.
                    errorFallback?.let {
                        RequestState.Error(
                            drawable = it,
                            data = data
                        )
                    } ?: state
                }
            }

            else -> {
                state
            }
        }
    }
}
