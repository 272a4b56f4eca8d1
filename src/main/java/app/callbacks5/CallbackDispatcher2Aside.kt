// Branches of CallbackDispatcher2 that no caller builds; they need another version's classes. Not compiled
// (tools/excluded.txt).
package app.callbacks5

import datasource.PagedDataSource

object CallbackDispatcher2Aside {
    fun asideBranches(kind: Int, target: Any?, arg: Any?) {
        when (kind) {
      1 -> {
        val dataSource = target as PagedDataSource
        dataSource.loadState.postValue(LoadState.ERROR)

        return Unit
      }
        // end of moved branches
        }
    }
}
