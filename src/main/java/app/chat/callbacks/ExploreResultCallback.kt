/*
 * Handles one of two results, chosen by constructor: a group list that is sorted, filtered and
 * handed to a callback, or an explore-feed resource that updates the search view model and the
 * cache. The private primary constructor fixes `kind`, so each public constructor pairs its target
 * type with the branch that casts it.
 */
package app.chat.callbacks

import app.chat.sorting.GroupComparator
import app.callback2.ApiCache
import app.prefs.PrefStore
import app.search4.Resource
import com.google.gson.reflect.TypeToken
import com.cyderen.base.data.models.ExploreFeedResponse
import java.lang.reflect.Type
import tv.heyo.app.feature.chat.models.Group
import tv.heyo.app.feature.search.ui.SearchScreenViewModel
import unnamed.GroupListComparator
import unnamed.KoinModuleDispatcher

class ExploreResultCallback private constructor(val kind: Int, val force: Boolean, val target: Any?) : Function1<Any?, Any?> {

	constructor(force: Boolean, callback: (Any?) -> Any?) : this(0, force, callback)

	constructor(force: Boolean, searchScreenViewModel: SearchScreenViewModel) : this(1, force, searchScreenViewModel)

	override public fun invoke(t: Any?): Any? {
		when (this.kind) {
		0 -> {
			val function1 = this.target as (Any?) -> Any?
			val list = t as List<Group>?
			if (list != null) {
				val arrayList = list.toMutableList()
				// The list is sorted by a key first and then by GroupComparator; sortWith is
				// stable, so groups that tie under the second order keep their key order.
				arrayList.sortWith(compareBy { KoinModuleDispatcher(4)(it) as Comparable<*>? })
				arrayList.sortWith(GroupComparator(4))
				var group: Group? = null
				val it = arrayList.iterator()
				// Only the first group whose type is 2 is removed; any later ones stay in the
				// list.
				while (it.hasNext()) {
					val any = it.next()
					if (any.type == 2) {
						group = any
						break
					}
				}
				if (group != null) {
					arrayList.remove(group)
				}
				if (this.force) {
					arrayList.sortWith(GroupListComparator(4))
				}
				function1(arrayList)
				return Unit
			}
			// A null list is passed through to the callback as null.
			function1(null)
			return Unit
		}
		else -> {
			val searchScreenViewModel = this.target as SearchScreenViewModel
			val dataResult = t as Resource<ExploreFeedResponse>?
			if (dataResult is Resource.Data2) {
				if (!this.force) {
					// Without force, the feed is published only when its timestamp is newer than
					// the stored one, with a missing value treated as 0. For example, stored 100
					// and new 150 updates, but new 100 does not.
					if ((PrefStore.getValue(0L, "explore_pref_update_time") ?: 0L) < dataResult.value.games.lastUpdatedTS) {
						PrefStore.putValue(dataResult.value.games.lastUpdatedTS, "explore_pref_update_time")
						searchScreenViewModel.exploreFeedLiveData.setValue(dataResult)
					}
				}
				 else {
					PrefStore.putValue(dataResult.value.games.lastUpdatedTS, "explore_pref_update_time")
					searchScreenViewModel.exploreFeedLiveData.setValue(dataResult)
				}
				// The cache is written for every Data2 result, even when the live data was left
				// unchanged.
				val type: Type = object : TypeToken<ExploreFeedResponse>() {}.getType()
				ApiCache.submitTransaction(dataResult.value, "explore_feed_cache", type)
			}
			return Unit
		}
		}
	}

}
