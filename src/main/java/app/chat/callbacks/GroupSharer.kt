package app.chat.callbacks

import android.content.Context
import app.callbacks.LambdaDispatcher
import tv.heyo.app.feature.chat.models.Group
import app.chat.callbacks.ChatActionCallback as GroupLinkCallback

object GroupSharer {
    fun shareGroup(context: Context, group: Group) {
        val callback = LambdaDispatcher(context, 7)
        val id = group.id
        // The link callback gets a type 7 LambdaDispatcher and is invoked with the group's link,
        // the https://glip.gg/groups/<id> form that DeeplinkHandler opens.
        val linkCallback = GroupLinkCallback(0, context, group, callback)
        linkCallback.invoke("https://glip.gg/groups/$id")
    }
}
