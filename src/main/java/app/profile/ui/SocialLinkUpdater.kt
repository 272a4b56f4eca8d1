/*
 * Writes a social link typed by the user into the current user's profile and saves it: action 0
 * handles TikTok and any other action handles YouTube. Each branch fits the link into whichever
 * shape the social field holds, then calls updateProfile with ProfileV7Callback action 1 for
 * TikTok or 2 for YouTube. Exceptions, including a null link hitting !!, are logged and the save
 * is skipped.
 */
package app.profile.ui

import com.google.gson.internal.LinkedTreeMap
import com.cyderen.base.data.models.SocialData
import com.cyderen.base.data.models.User
import tv.heyo.app.feature.profile.view.ProfileFragmentV7
import app.media3.logException

class SocialLinkUpdater(private val fragment: ProfileFragmentV7, private val action: Int) : Function1<Any?, Unit>{
override fun invoke(p1: Any?) {
 when(action) {
0 -> {
val tiktokLink = p1 as String?
try {
val profile: User? =
    fragment.viewModel.currentUser
// The social field may hold a string, a SocialData or a map parsed by Gson
when (profile?.social) {
    is String -> {
        // A String field is replaced outright, so only the TikTok link remains afterwards.
        profile.social =
            SocialData(
                tiktok = tiktokLink!!
            )
    }

    is SocialData -> {
        (profile.social as SocialData).also {
            // SocialData is changed in place, keeping every other link.
            it.tiktok = tiktokLink!!
        }
    }

    is LinkedTreeMap<*, *> -> {
        (profile?.social as LinkedTreeMap<*, *>?).also {
            if (profile != null) {
                // Arguments go in the order twitch, instagram, youtube, discord, snapchat,
                // facebook, tiktok; any map value that is not a String becomes null.
                profile.social =
                    SocialData(
                        it?.get("twitch") as? String,
                        it?.get("instagram") as? String,
                        it?.get("youtube") as? String,
                        it?.get("discord") as? String,
                        it?.get("snapchat") as? String,
                        it?.get("facebook") as? String,
                        tiktokLink!!,
                    )
            }
        }
    }

    else -> profile?.social =
        SocialData(
            tiktok = tiktokLink!!
        )
}

// A null currentUser skips the save without any message.
if (profile != null) {
    fragment.viewModel.updateProfile(
        profile,
        ProfileV7Callback(fragment, 1)
    )
}
} catch (e: Exception) {
logException(e)
}
}
else -> {
val youTubeLink= p1 as String?
try {
val profile: User? =
fragment.viewModel.currentUser
when (profile?.social) {
is String -> {
profile.social = SocialData(youtube = youTubeLink!!)
}
is SocialData -> {
(profile.social as SocialData).also {
it.youtube = youTubeLink!!
}
}
is LinkedTreeMap<*, *> -> {
(profile?.social as LinkedTreeMap<*, *>?).also {
    if (profile != null) {
        // Same positional order as the TikTok branch, with the new YouTube link in the third slot
        // in place of the map's value.
        profile.social =
            SocialData(
                it?.get("twitch") as? String,
                it?.get("instagram") as? String,
                youTubeLink!!,
                it?.get("discord") as? String,
                it?.get("snapchat") as? String,
                it?.get("facebook") as? String,
                it?.get("tiktok") as? String
            )
    }
}
}
else -> profile?.social = SocialData(youtube = youTubeLink!!)
}

if (profile != null) {
fragment.viewModel.updateProfile(profile, ProfileV7Callback(fragment, 2))
}
} catch (e: Exception) {
logException(e)
}
}
}
}
}
