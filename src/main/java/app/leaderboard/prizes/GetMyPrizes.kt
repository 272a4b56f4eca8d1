/*
 * Loads the next page of prizes after viewModel.lastId, appends unopened lootboxes and then prizes
 * to the current list, and posts that list.
 */
package app.leaderboard.prizes

import tv.heyo.app.data.model.lootbox.MyPrize

suspend fun getMyPrizes(viewModel: PrizesViewModel, pageSize: Int) {
    viewModel.repository.loadMyPrizes(viewModel.lastId, pageSize)
        ?.let {
            // The list is appended to in place, so each page adds onto earlier ones.
            val list = viewModel.prizes.value as MutableList<MyPrize>

            it.prizes?.let { prizeList ->
                /**
                 * add unopened lootbox to the list
                 */
                if (!it.unopenedLootboxes.isNullOrEmpty()) {
                    list.addAll(it.unopenedLootboxes!!)
                }

                /**
                 * add prizes to the list
                 */
                list.addAll(prizeList)

                // Nothing is posted when prizes is null, even if there are unopened lootboxes, but
                // lastId still advances.
                viewModel.mutablePrizes.postValue(list)
            }

            /**
             * Store last id for pagination
             */
            viewModel.lastId = it.lastId
        }
}
