package app.profile.ui

import com.cyderen.base.data.models.Glip

class GetUserGlipsCoroutine(
    private val viewModel: ProfileViewModel2,
    private val page: Int
) {
    suspend operator fun invoke() {
        val response = viewModel.repository.getGalleryPage(
            viewModel.userId,
            viewModel.friendsPage.toString(),
            page,
            viewModel.sortOrder
        )
        // Only a non-empty page advances friendsPage, so an empty or failed response repeats the
        // same page next time.
        if (response != null && !response.videos.isNullOrEmpty()) {
            viewModel.friendsPage += 1
            val glips = viewModel.glips.value as MutableList<Glip>
            glips.addAll(response.toGlips(response))
            viewModel.mutableGlips.postValue(glips)
        }
    }
}
