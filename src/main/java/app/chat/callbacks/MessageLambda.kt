/*
 * Appends a reaction to a freshly fetched message and writes the whole reactions list back to
 * Firestore. Outcomes are reported through a caller-supplied callback. The fetched message arrives
 * as p. If p is null, nothing is written and the callback is never called.
 */
package app.chat.callbacks

import android.content.Context
import analytics.AnalyticsManager
import app.jaldavel.TagSuccessListener
import app.jaldavel.VoiceChatCallback
import events.EventBus
import app.selvedex.clips.GlipLogger
import app.selvedex.clips.LocalGlipStore
import app.valrolin.InteractionViewModel
import app.upload.GlobalUploadObserver
import com.cyderen.base.data.models.FinalizeUpload
import com.cyderen.base.data.models.FinalizeUploadResult
import com.cyderen.base.data.models.MasterResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import net.gotev.uploadservice.data.UploadInfo
import com.google.android.gms.tasks.TaskExecutors
import tv.heyo.app.feature.chat.getCurrentDisplayName
import tv.heyo.app.feature.chat.getCurrentUser
import tv.heyo.app.feature.chat.getFirestore
import tv.heyo.app.feature.chat.getIgnoredGroups
import tv.heyo.app.feature.chat.models.Message
import tv.heyo.app.feature.chat.models.MessageMedia
import tv.heyo.app.ui.publish.PublishViewModel
import java.util.Date

/**
 * mode 0 adds a reaction to a message; other modes do nothing.
 */
class MessageLambda(val arg0: Any?, val arg1: Any?, val arg2: Any?, val arg3: Any?, val mode: Int) : (Any?) -> Any? {
    override fun invoke(p: Any?): Any? {
        when (mode) {
            0 -> {
                val reaction: Message.Reaction = arg0 as Message.Reaction
                val messageCollectionRef: String = arg1 as String
                val message: Message = arg2 as Message
                val callback: (Any?) -> Unit = arg3 as (Any?) -> Unit
                val fetched: Message? = p as Message?
                fetched?.also { current ->
                    if (current.reactions == null) current.reactions = listOf(reaction)
                    else
                        current.reactions =
                            current.reactions!!.toMutableList().also { it.add(reaction) }.toList()

                    // The document id comes from the original message, and the update replaces the
                    // reactions field with the full list.
                    val task = getFirestore().collection(messageCollectionRef).document(message.uid)
                        .update("reactions", current.reactions)
                    // The success listener runs on the main thread executor and wraps the
                    // callback.
                    task.addOnSuccessListener(TaskExecutors.MAIN_THREAD, TagSuccessListener(4, VoiceChatCallback(2, callback)))
                    task.addOnFailureListener(FailureCallbackAdapter(callback))
                }
            }
        }
        return Unit
    }
}
