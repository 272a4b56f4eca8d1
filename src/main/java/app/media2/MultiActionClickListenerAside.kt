// Branches of MultiActionClickListener that no caller builds; they need another version's classes. Not compiled
// (tools/excluded.txt).
package app.media2

import app.tasks.TaskViewHolder



object MultiActionClickListenerAside {
    fun asideBranches(kind: Int, target: Any?, arg: Any?) {
        when (kind) {
            4 -> {
                val holder = first as TaskViewHolder
                val job = second as JobData
                val task = third as TaskData
                // bindingAdapterPosition is RecyclerView.NO_POSITION (-1) if the holder is no
                // longer bound.
                holder.videoOptionClickListener.onVideoOptionClick(holder.bindingAdapterPosition, job.id, task.id)
            }
        // end of moved branches
        }
    }
}
