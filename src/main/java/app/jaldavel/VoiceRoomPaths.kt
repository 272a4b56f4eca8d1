/*
 * Builds the Firestore reference for one call at voiceRooms/{groupId}/calls/{callId}.
 */
package app.jaldavel

import com.google.firebase.firestore.DocumentReference
import tv.heyo.app.feature.chat.getFirestore

fun callDocument(groupId: String, callId: String): DocumentReference {
    return getFirestore()
        .collection("voiceRooms")
        .document(groupId)
        .collection("calls")
        .document(callId)
}
