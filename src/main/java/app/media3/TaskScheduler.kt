package app.media3

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.Future
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.math.max

/**
 * Runs [Task]s on a shared thread pool. Tasks that share a non-null group are run one after another.
 */
object TaskScheduler {
    /**
     * The pool size is twice the processor count, and `scheduler` is the same pool, so delayed and
     * immediate tasks share its threads.
     */
    val threadPool: ScheduledExecutorService =
        Executors.newScheduledThreadPool(Runtime.getRuntime().availableProcessors() * 2)
    val scheduler: ScheduledExecutorService = threadPool
    val activeTasks = ArrayList<Task>()
    val currentTag = ThreadLocal<String?>()

    /**
     * Cancels the tracked tasks whose tag is empty; tasks that were never scheduled are dropped.
     */
    @Synchronized
    fun cancelUntagged() {
        // Walks backwards so that removeAt(i) only shifts entries that have already been visited.
        val listSize = activeTasks.size
        var i = listSize - 1
        while (i >= 0) {
            val task = activeTasks[i]
            if ("" == task.tag) {
                if (task.future != null) {
                    task.future!!.cancel(true)
                    // Marking the task started makes any later run() return at once. finish() is
                    // called here only if the task never began, so it still leaves the list and
                    // hands off to the next task in its group.
                    if (!task.started.getAndSet(true)) {
                        task.finish()
                    }
                } else if (!task.scheduled) {
                    activeTasks.removeAt(i)
                }
            }
            i--
        }
    }

    @Synchronized
    fun schedule(task: Task) {
        // A task waits while another task of its group is already scheduled
        val suppressed = task.group != null && activeTasks.any { it.scheduled && task.group == it.group }
        var future: Future<*>? = null
        if (!suppressed) {
            val delay = task.delayMillis
            task.scheduled = true
            if (delay > 0) {
                val activity = scheduler
                if (activity !is ScheduledExecutorService) {
                    throw IllegalArgumentException("The executor set does not support scheduling")
                }
                future = activity.schedule(task, delay, TimeUnit.MILLISECONDS)
            } else {
                val activity = scheduler
                if (activity is ExecutorService) {
                    future = (activity as? ExecutorService)?.submit(task)
                } else {
                    activity.execute(task)
                }
            }
        }
        // Tasks that are already running on the pool are not added, because their finish() may
        // already have run and would not remove them again.
        if ((task.tag != null || task.group != null) && !task.started.get()) {
            task.future = future
            activeTasks.add(task)
        }
    }

    abstract class Task : Runnable {
        var delayMillis: Long = 0L
        val tag: String?
        val group: String?
        val started = AtomicBoolean()
        var scheduled: Boolean
        var future: Future<*>? = null
        val scheduledAt: Long

        /**
         * Tag and group are always "" here. The null checks in schedule() and finish() therefore
         * never skip a task, and all tasks share one group.
         */
        init {
            scheduledAt = System.currentTimeMillis()
            scheduled = false
            tag = ""
            group = ""
        }

        /**
         * Removes this task from the tracked tasks and schedules the next waiting task of its group.
         */
        fun finish() {
            if (tag == null && group == null) {
                return
            }
            // Clears the group that run() stored for this thread before the next task is handed
            // off.
            currentTag.set(null)
            synchronized(TaskScheduler) {
                activeTasks.remove(this)
                if (group != null) {
                    var task: Task? = null
                    val listSize = activeTasks.size
                    run {
                        var i = 0
                        while (i < listSize) {
                            if (group == activeTasks[i].group) {
                                // Takes the earliest-added waiting task of the group. It is
                                // removed first because schedule() adds it again with its new
                                // future.
                                task = activeTasks.removeAt(i)
                                break
                            }
                            i++
                        }
                    }
                    if (task != null) {
                        // The remaining delay is the waiting task's scheduledAt plus its delay
                        // minus now, never below 0. For example, with a target of 5000 and now
                        // 3000 the delay becomes 2000, and once that time has passed it becomes 0.
                        if (task!!.delayMillis != 0L) {
                            task!!.delayMillis =
                                max(0L, task!!.scheduledAt + task!!.delayMillis - System.currentTimeMillis())
                        }
                        schedule(task!!)
                    }
                }
            }
        }

        override fun run() {
            // Keeps the body from running twice, for example after cancelUntagged() has already
            // marked the task started.
            if (started.getAndSet(true)) {
                return
            }
            try {
                currentTag.set(group)
                execute()
            } finally {
                // Runs in finally so the next task of the group is scheduled even if execute()
                // throws.
                finish()
            }
        }

        abstract fun execute()
    }
}
