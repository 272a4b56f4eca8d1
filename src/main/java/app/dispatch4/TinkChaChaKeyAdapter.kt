package app.dispatch4

import app.paging.NotificationDataSource

// Shared callback object; [kind] selects which behaviour apply runs.
class TinkChaChaKeyAdapter(val kind: Int) : androidx.arch.core.util.Function<Any?, Any?> {

    override fun apply(t: Any?): Any? {
        when (kind) {
            else -> {
                // All kinds not listed above are treated as NotificationDataSource.
                val dataSource = t as NotificationDataSource
                return dataSource.loadState
            }
        }
    }
}
