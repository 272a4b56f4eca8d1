/*
 * Loads profiles for all group members, using the keys of the members map as user ids. It passes
 * the resulting id-to-profile map to callback once the suspend call returns.
 */
package app.bralevex.profile

import com.cyderen.base.data.models.UserProfile
import tv.heyo.app.feature.chat.models.Group
import tv.heyo.app.feature.livecliping.viewmodel.BraleVexProfileViewModel

suspend fun fetchMembersDetailCoroutine(currentGroup: Group, callback: (HashMap<String, UserProfile>) -> Unit, model: BraleVexProfileViewModel) {
    val ids = currentGroup.members.keys.toList()
    val v = model.userRepository.getUserProfilesByIds(ids)
    callback(v)
}
