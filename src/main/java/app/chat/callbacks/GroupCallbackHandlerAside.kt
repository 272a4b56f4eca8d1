// Branches of GroupCallbackHandler that no caller builds; they need another version's classes. Not compiled
// (tools/excluded.txt).
package app.chat.callbacks

import tv.heyo.app.feature.chat.CreateGroupActivity

object GroupCallbackHandlerAside {
    fun asideBranches(kind: Int, target: Any?, arg: Any?) {
        when (kind) {
            0 -> {
                val group = payload as Group
                val imageUri = arg as Uri
                // Writes the URI's string form to the "image" field of groups/{id}. On success,
                // the forwarder with 0 hands off to GroupImageResultHandler kind 0 with the
                // activity, URI and progress dialog.
                getFirestore().collection("groups")
                    .document(group.id)
                    .update("image", imageUri.toString())
                    .addOnSuccessListener(
                        GroupTaskSuccessForwarder(
                            GroupImageResultHandler(0, context as CreateGroupActivity, imageUri, extra as ProgressDialog),
                            0
                        )
                    )
            }
        }
    }
}
