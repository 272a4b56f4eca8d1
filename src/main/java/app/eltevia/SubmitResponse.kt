/*
 * Sends the current `clipTitle` and `clipUrl` to `userRepository`, so both must be set first.
 */
package app.eltevia

import tv.heyo.app.feature.chat.eltevia.model.ElteViaModel

 suspend fun TopClipsViewModel.submitResponse(){
    // The repository result itself is stored in `mutableSubmitting`.
    mutableSubmitting.value = userRepository.elteVia(ElteViaModel(clipTitle, clipUrl))
}
