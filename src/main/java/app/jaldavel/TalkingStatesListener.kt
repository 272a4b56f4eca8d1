/*
 * Turns a Realtime Database snapshot of call participants into a map of user id to talking flag
 * and hands it to the callback on every change.
 */
package app.jaldavel

import java.util.HashMap
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.ValueEventListener

class TalkingStatesListener(
    private val callback: (HashMap<String, Boolean>) -> Unit
) : ValueEventListener {

    override fun onCancelled(error: DatabaseError) {
    }

    /**
     * A missing or childless snapshot gives no callback; a child without a boolean talking value
     * maps to false, and any exception while building the map is printed and the callback skipped.
     */
    override fun onDataChange(snapshot: DataSnapshot) {
        if (snapshot.exists()) {
            if (snapshot.hasChildren()) {
                try {
                    val stateMap = hashMapOf<String, Boolean>()
                    for (single in snapshot.children) {
                        val userId = single.key!!
                        val talking = single.child("talking").getValue(Boolean::class.java)
                        stateMap[userId] = talking ?: false
                    }
                    callback.invoke(stateMap)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }
}
