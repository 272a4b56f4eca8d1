package app.chat.callbacks

import android.content.Context
import app.callbacks.LambdaDispatcher
import tv.heyo.app.feature.chat.models.Group

object GroupSharer {
    fun shareGroup(context: Context, group: Group) {
        val callback = LambdaDispatcher(context, 7)
        val id = group.id
        val title = group.title
        val description = group.description
        // The link callback gets a type 7 LambdaDispatcher and is invoked with null as its input.
        val linkCallback = GroupLinkCallback(0, context, group, callback)
        // Runs the link callback directly, without a link.
        linkCallback.invoke(null)
    }
}
