/*
 * Turns two kinds of item click, each given an item and its position, into the launch of a screen
 * for browsing. The type set at construction decides what target, p1 and p2 are cast to. Both
 * branches pass the adapter's whole list and the clicked position, so the opened screen starts at
 * that item within the list.
 */
package app.profile.avatar

import android.content.Context
import com.cyderen.base.data.models.Glip
import tv.heyo.app.feature.chat.ViewMediaActivity
import tv.heyo.app.feature.chat.isFragmentActive
import tv.heyo.app.feature.profile.avatar.AvatarData
import tv.heyo.app.feature.profile.avatar.AvatarDetailsActivity
import tv.heyo.app.feature.profile.avatar.MyAvatarsActivity
import tv.heyo.app.feature.profile.view.ProfileGlipsFragment
import tv.heyo.app.glip.IntentLauncher
import tv.heyo.app.ui.publish.PublishViewModel

// Type 0: avatar click in my avatars, 1: glip click on a profile, else: upload notification config
internal class ActivityCallbackHandler(private val target: Any, private val type: Int) :
    Function2<Any?, Any?, Any?> {
    /**
     * The avatar and glip branches return Unit; the upload branch, which no caller builds, is in
     * ActivityCallbackHandlerAside.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        // The casts are unchecked, so a target or argument that does not match the type throws
        // ClassCastException.
        when (type) {
            0 -> {
                target as MyAvatarsActivity
                val avatar = p1 as AvatarData
                val position = p2 as Int
                // The source tag is "my_avatar", and the list is the adapter's current avatars,
                // indexed by position.
                val avatarDetailArgs = AvatarDetailsActivity.AvatarDetailArgs(
                    "my_avatar",
                    position,
                    target.adapter.avatars,
                    null
                )
                IntentLauncher.openAvatarDetails(target, avatarDetailArgs)
            }
            1 -> {
                target as ProfileGlipsFragment
                val glip = p1 as Glip
                val position = p2 as Int
                // The launch happens only while isFragmentActive is true; requireContext throws if
                // the fragment has no context.
                if (target.isFragmentActive()) {
                    val videoIds = target.glipListAdapter.glips
                    IntentLauncher.openViewMedia(target.requireContext(),
                        ViewMediaActivity.ViewMediaArgs(
                            source = "profile",
                            position = position,
                            videos = videoIds
                        )
                    )
                }
            }
        }
        // Unit comes back for every type, and a type matching neither branch does nothing.
        return Unit
    }
}
