/*
 * Six task kinds, video to scratch, each holding a snake_case type string.
 */
package app.rewards

enum class TaskKind(val type: String) {
    VIDEO_TASK("video_task"),
    MCQ_TASK("mcq_task"),
    SINGLE_MCQ_TASK("single_mcq_task"),
    MULTI_MCQ_TASK("multi_mcq_task"),
    DOWNLOAD_TASK("download_task"),
    SCRATCH_TASK("scratch_task")
}
