/*
 * Turns Firestore snapshot results into model lists for a callback. Missing documents never reach
 * the callback.
 */
package app.chat.callbacks

import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.QuerySnapshot
import tv.heyo.app.feature.chat.models.Message
import tv.heyo.app.feature.chat.models.SlashCommand

/**
 * Mode 0 handles Firestore query snapshots, and any other mode handles DocumentSnapshot values carrying slash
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
                val value = p1 as DocumentSnapshot?
                if (value != null && value.exists()) {
                    try {
                        // The commands field must be a list of maps with command and description
                        // keys. An absent field, a wrong type or a missing key throws, and the
                        // catch below handles it.
                        val commands = value.get("commands") as List<HashMap<String, String>>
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
                        // On any parsing error the callback receives null instead of a partial
                        // list.
                        callback.invoke(null)
                    }
                }
            }
        }
    }
}
