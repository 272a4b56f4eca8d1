/*
 * Runs Runnable tasks on a shared scheduled thread pool, optionally after a delay, and serializes
 * tasks that share a tag. enqueue starts a task unless a scheduled task with the same tag is still
 * pending, and keeps tagged or keyed tasks in a pending list. When a tracked task finishes, finish
 * drops it from that list and enqueues the first waiting task with the same tag. Both paths lock
 * the TaskScheduler object, so the list changes under one monitor.
 */
package app.concurrent

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.Future
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

object TaskScheduler {

    val executor: ScheduledExecutorService
        get() = scheduler

    /**
     * The pool has twice as many threads as there are available processors.
     */
    private val scheduler: ScheduledExecutorService = Executors.newScheduledThreadPool(Runtime.getRuntime().availableProcessors() * 2)
    private val pending = ArrayList<Task>()
    /**
     * Holds the running task's tag on its worker thread while doWork runs; finish clears it for
     * tracked tasks.
     */
    val currentTag = ThreadLocal<String>()

    @Synchronized fun enqueue(task: Task) {
        // The target time is set only on the first enqueue, so a task held back by its tag keeps
        // its original deadline.
        if (task.targetTimeMillis == 0L && task.delayMillis > 0) {
            task.targetTimeMillis = System.currentTimeMillis() + task.delayMillis
        }
        var future: Future<*>? = null
        // A task whose tag is already scheduled is only kept pending until that one finishes
        val duplicate = task.tag != null && pending.any { it.scheduled && task.tag == it.tag }
        if (!duplicate) {
            task.scheduled = true
            val executor = executor
            val delayMillis = task.delayMillis
            if (delayMillis > 0) {
                require(executor is ScheduledExecutorService) { "The executor set does not support scheduling" }
                future = executor.schedule(task, delayMillis, TimeUnit.MILLISECONDS)
            } else if (executor is ExecutorService) {
                future = executor.submit(task)
            } else {
                executor.execute(task)
            }
        }
        // Untracked tasks are not listed; a task that already started on a pool thread is not
        // added either, because its finish may already have run.
        if (task.key != null || task.tag != null) {
            if (!task.started.get()) {
                task.future = future
                pending.add(task)
            }
        }
    }

    abstract class Task : Runnable {

        internal var delayMillis: Long = 0
        internal var targetTimeMillis: Long = 0
        internal var key: String? = null
        internal var tag: String? = null

        internal var scheduled = false
        internal var future: Future<*>? = null
        internal val started = AtomicBoolean()

        abstract fun doWork()


        fun finish() {
            // Tasks with neither key nor tag were never listed, so there is nothing to release.
            if (key == null && tag == null) return
            currentTag.set(null)
            synchronized(TaskScheduler) {
                val pending = pending
                pending.remove(this)
                if (tag != null) {
                    // Start the next pending task with the same tag
                    val size = pending.size
                    // Only the first waiting task with this tag is started. The loop must break
                    // after removeAt, because indices shift and size is stale. enqueue takes the
                    // same monitor again, which is allowed because it is reentrant.
                    for (i in 0 until size) {
                        if (tag == pending[i].tag) {
                            val task = pending.removeAt(i)
                            if (task.delayMillis != 0L) {
                                // Delay 500 enqueued at 1000 gives target 1500. If the previous
                                // task finishes at 1300 the delay becomes 200. If it finishes at
                                // 1700, -200 is clamped to 0.
                                task.delayMillis = task.targetTimeMillis - System.currentTimeMillis()
                                task.delayMillis = Math.max(0, task.delayMillis)
                            }
                            enqueue(task)
                            break
                        }
                    }
                }

            }
        }


        override fun run() {
            // Ensures doWork runs at most once, even if run is called again.
            if (started.getAndSet(true)) return
            try {
                currentTag.set(tag)
                doWork()
            } finally {
                finish()
            }
        }

    }
}
