/*
 * Filters a ChatSearchActivity's group list as the search text changes and restores it when the
 * search is cleared. A non-empty query is pushed to the view model's queryRelay. It is also
 * matched case-insensitively against each group's title, and the matches are submitted to the
 * activity. An empty query resubmits the full groups list. Clearing does the same, and it also
 * empties the user list adapter and hides the user results and global-search header.
 */
package app.chat.callbacks

import android.view.View
import app.profile.ui.InviteContactViewModel
import app.logging.AppLogger
import com.ferfalk.simplesearchview.SimpleSearchView
import tv.heyo.app.feature.chat.ChatSearchActivity
import tv.heyo.app.feature.chat.getGroupTitleText
import tv.heyo.app.feature.chat.models.Group

class ChatSearchListener(val activity: ChatSearchActivity) : SimpleSearchView.OnQueryTextListener {

	override fun onQueryTextChange(newQuery: String?) {
		// A null query does nothing, so the list shown stays as it was.
		newQuery?.let { query ->
			if (query.isNotEmpty()) {
				val value1 = activity.viewModel.value as InviteContactViewModel
				val trueQuery = query.trim().toString()
				value1.queryRelay.onNext(trueQuery)

				val filteredList = ArrayList<Group>()
				val iterator: Iterator<Any?> = activity.groups.iterator()
				while (true) {
					if (!iterator.hasNext()) break

					val group = iterator.next() as Group
					val text = group.getGroupTitleText()
					// Matching uses the untrimmed query, so "abc " matches only titles that
					// contain that trailing space, while the relay receives "abc".
					if (text.contains(query, true)) {
						filteredList.add(group)
					}
				}
				activity.submitGroups(filteredList)
				AppLogger.LogTreeInstance.log("SEARCH - filtered list")
			} else {
				activity.submitGroups(activity.groups)
			}
		}
	}

	override fun onQueryTextSubmit(query: String?) {
	}

	override fun onQueryTextCleared() {
		activity.submitGroups(activity.groups)
		val state = activity.usersListAdapter

		state.users = emptyList()
		state.notifyDataSetChanged()

		val rvUserList = activity.binding.rvUserList
		rvUserList.visibility = View.GONE

		activity.binding.globalSearchHeader.visibility = View.GONE
		AppLogger.LogTreeInstance.log("SEARCH - previous list")
	}

}
