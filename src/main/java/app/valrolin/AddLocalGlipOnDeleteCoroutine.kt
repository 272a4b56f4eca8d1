/*
 * Forwards a glip to the view model's gallery repository as a suspending call.
 */
package app.valrolin

import com.cyderen.base.data.models.Glip

internal suspend fun addLocalGlipOnDeleteCoroutine(viewModel: InteractionViewModel, glip: Glip) {
    viewModel.galleryRepository.addLocalGlipOnDeleteFromCloud(glip)
}
