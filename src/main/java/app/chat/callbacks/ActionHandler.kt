/*
 * Implements a two-argument function whose kind, fixed at construction, picks one of three
 * actions: posting a livestream-link message to a chat group and storing the link on the group,
 * opening the media viewer from a profile's glip list, or a music-explorer state transition. The
 * target and both arguments are cast to the types that kind expects, so a mismatch throws
 * ClassCastException. Kinds 0 and 1 return Unit; any other kind returns the result of the
 * transition.
 */
package app.chat.callbacks

import app.callbacks5.DispatchFunction2 as DispatchLambda
import app.media3.showShortToast
import com.cyderen.base.data.models.Glip
import com.afollestad.materialdialogs.MaterialDialog as AlertDialogBuilder
import glip.gg.R
import com.tinder.StateMachine as StateEditor
import java.util.Date
import tv.heyo.app.feature.chat.MessageListActivity
import tv.heyo.app.feature.chat.ViewMediaActivity
import tv.heyo.app.feature.chat.getCurrentDisplayName
import tv.heyo.app.feature.chat.getCurrentSender
import tv.heyo.app.feature.chat.getCurrentUserAfterInit
import tv.heyo.app.feature.chat.getFirestore
import tv.heyo.app.feature.chat.getRoomMessagesPath
import tv.heyo.app.feature.chat.isFragmentActive
import tv.heyo.app.feature.chat.models.Livestream
import tv.heyo.app.feature.chat.models.Message
import tv.heyo.app.feature.chat.models.MessageMedia
import tv.heyo.app.feature.profile.view.ProfileFragmentV3
import tv.heyo.app.glip.IntentLauncher
import tv.heyo.app.ui.editor.music.explorer.MusicExplorerEffect
import tv.heyo.app.ui.editor.music.explorer.MusicExplorerEvent
import tv.heyo.app.ui.editor.music.explorer.MusicExplorerState

class ActionHandler(private val target: Any, private val kind: Int) : (Any?, Any?) -> Any? {

    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (kind) {
            0 -> {
                val activity = target as MessageListActivity
                val dialog = p1 as AlertDialogBuilder
                val text = p2 as CharSequence
                // The dialog is dismissed and the toast shown before any Firestore call is made,
                // so both happen even if the later writes fail.
                dialog.dismiss()
                activity.showShortToast(activity.getString(R.string.email_sent_to))
                val group = activity.group
                val livestreamLink = text.toString()
                val callback = DispatchLambda(6)
                // document() with no path gives a reference with a newly generated id; that one id
                // becomes the message uid, the media id and the last Livestream argument, which
                // ties the three records together.
                getFirestore().collection(getRoomMessagesPath(group.id)).let { collection ->
                    val doc = collection.document()
                    val message = Message(
                        message = activity.getString(R.string.create_group_dm, getCurrentDisplayName()),
                        sentby = getCurrentSender(),
                        groupId = group.id,
                        uid = doc.id,
                        type = 8,
                        media = listOf(
                            MessageMedia(
                                id = doc.id,
                                caption = activity.getString(R.string.create_group_inner_dm, getCurrentDisplayName()),
                                sentby = getCurrentUserAfterInit(),
                                groupId = group.id,
                                type = 5,
                                url = livestreamLink,
                                timestamp = Date()
                            )
                        ),
                    )
                    // The result of set is not awaited, so the group update below starts whether
                    // or not the message write succeeds.
                    doc.set(message)
                    val user = getCurrentUserAfterInit()
                    val livestream = Livestream(true, livestreamLink, user, doc.id)
                    // The Livestream value is written to the group's "livestream" field.
                    // MultiActionLambda kind 1 receives the group, the livestream and callback,
                    // and is reached only through the success listener.
                    getFirestore().collection("groups").document(group.id).update(
                        "livestream",
                        livestream
                    )
                        .addOnSuccessListener(SuccessForwarder(2, MultiActionLambda(1, group, livestream, callback)))
                }
                // Kind 0 returns Unit at once, while both Firestore writes complete later.
                return Unit
            }
            1 -> {
                val fragment = target as ProfileFragmentV3
                val glip = p1 as Glip
                val index = p2 as Int
                // requireContext is reached only when isFragmentActive returns true;
                // requireContext throws if the fragment has no context.
                if (fragment.isFragmentActive()) {
                    // The whole adapter list goes to the viewer together with the tapped index, so
                    // an index of 2 opens the viewer on the third glip of that list.
                    val videos = fragment.glipListAdapter.glips
                    IntentLauncher.openViewMedia(
                        fragment.requireContext(),
                        ViewMediaActivity.ViewMediaArgs(
                            position = index,
                            videos = videos,
                            source = "profile"
                        )
                    )
                }
                return Unit
            }
            else -> {
                // Any kind other than 0 and 1 lands here.
                val scope = target as StateEditor.GraphBuilder<MusicExplorerState, MusicExplorerEvent, MusicExplorerEffect>.StateDefinitionBuilder<MusicExplorerState.Empty>
                val state = p1 as MusicExplorerState.Empty
                val event = p2 as MusicExplorerEvent.SongDownloaded
                // Only an Empty state with a SongDownloaded event is accepted, because the casts
                // throw otherwise. It moves to Ready.
                return with(scope) { state.transitionTo(MusicExplorerState.Ready) }
            }
        }
    }
}
