package app.chat.callbacks

import com.google.firebase.firestore.QuerySnapshot
import com.google.firebase.firestore.g_2
import tv.heyo.app.feature.chat.models.Message
import tv.heyo.app.feature.chat.models.SlashCommand

/**
 * Mode 0 handles Firestore query snapshots, and any other mode handles g_2 values carrying slash
 * commands.
 */
class SnapshotCallbackHandler(private val mode: Int, private val callback: (Any?) -> Unit) :
    Function1<Any?, Unit> {

    override fun invoke(p1: Any?) {
        when (mode) {
            0 -> {
                val value = p1 as QuerySnapshot?
                if (value != null && value.isEmpty.not()) {
                    callback.invoke(value.toObjects(Message::class.java))
                }
            }
            else -> {
                val value = p1 as g_2?
                if (value != null && value.a()) {
                    try {
                        // Each map needs "command" and "description". A missing key or wrong type
                        // lands in the catch, which passes null instead of a partial list.
                        val commands = value.b() as List<HashMap<String, String>>
                        val slashCommands = arrayListOf<SlashCommand>()
                        commands.forEach {
                            slashCommands.add(
                                SlashCommand(
                                    it["command"]!!,
                                    it["description"]!!
                                )
                            )
                        }
                        callback.invoke(slashCommands)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        callback.invoke(null)
                    }
                }
            }
        }
    }
}
