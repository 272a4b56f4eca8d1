/*
 * Handles two callbacks for the profile screen, chosen by action. Action 0 refreshes the view
 * model and clears the empty flag when given true. Any other action takes a search result and
 * fills the mention and hashtag suggestion lists with up to three entries each.
 */
package app.profile.ui

import app.ui.autocomplete.HashtagItem
import app.ui.autocomplete.MentionItem
import app.search4.SearchResult
import tv.heyo.app.feature.profile.view.ProfileFragment

class ProfileUpdateHandler(private val fragment: ProfileFragment, private val action:Int) : Function1<Any?,Unit>  {
override fun invoke(p1: Any?){
when(action){
0 -> {
val isNew = p1 as Boolean?
if (isNew == true) {
fragment.viewModel.refresh()
fragment.viewModel.mutableIsEmpty.setValue(false)
}
}
else -> {
val result = p1 as SearchResult
// Non-success results leave both lists untouched.
if (result is SearchResult.Success) {
if (result.users.isNotEmpty()) {
// A list is cleared only when new entries exist, so an empty result keeps the earlier suggestions.
fragment.sharedViewModel.clear()
fragment.sharedViewModel.addAll(result.users.take(3)
.map {
// Remember each suggested user's id by username
fragment.pendingRequests[it.username!!] = it.id!!.toInt()
MentionItem(it.id!!, it.username!!, it.pictureUri)
})
}
if (result.hashtags.isNotEmpty()) {
fragment.followAdapter.clear()
fragment.followAdapter.addAll(result.hashtags.take(3)
.map { HashtagItem(it.hashtag!!, it.videos!!, it.id!!) })
}
}
}
}
}
}
