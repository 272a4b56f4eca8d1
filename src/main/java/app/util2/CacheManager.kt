/*
 * Schedules a one-time cache load and repeated cache writes to disk on the IO executor for a
 * CleverTap config. The firstTimeRequest flag is shared with CacheTask, which overwrites it from
 * preferences when the load runs.
 */
package app.util2

import android.content.Context
import com.clevertap.android.sdk.CleverTapInstanceConfig
import executor.TaskRunnerProvider

class CacheManager {
    companion object {
        @Volatile
        private var instance: CacheManager? = null
        @JvmField
        var firstTimeRequest = true

        @JvmStatic
        fun initCache(context: Context, config: CleverTapInstanceConfig) {
            if (instance == null) {
                synchronized(this) {
                    // Checked again under the lock so concurrent callers schedule the load only
                    // once.
                    if (instance == null) {
                        TaskRunnerProvider.executors(config).ioTask().execute(
                            "buildCache",
                            CacheTask(context, 0)
                        )
                        instance = CacheManager()
                    }
                }
            }
        }

        @JvmStatic
        fun saveCache(context: Context, config: CleverTapInstanceConfig) {
            TaskRunnerProvider.executors(config).ioTask().execute(
                "updateCacheToDisk",
                UpdateCacheTask(context, 0)
            )
        }
    }
}
