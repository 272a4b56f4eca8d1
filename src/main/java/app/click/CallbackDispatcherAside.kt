// Branches of CallbackDispatcher that no caller builds; they need another version's classes. Not compiled
// (tools/excluded.txt).
package app.click

import app.callbacks4.ActionCallback
import app.media3.logException
import com.google.gson.internal.LinkedTreeMap
import com.cyderen.base.data.models.SocialData
import com.cyderen.base.data.models.FavoriteItem as FavoriteItem2
import tv.heyo.app.feature.profile.view.ProfileFragmentV5
import tv.heyo.app.feature.profile.view.favorite.hashtag.FavoriteHashtagFragment
import tv.heyo.app.feature.profile.view.favorite.music.FavoriteMusicFragment

object CallbackDispatcherAside {
    fun asideBranches(kind: Int, target: Any?, arg: Any?) {
        when (kind) {
            // Kind 19 stores the result as the current user's YouTube link, whatever shape social
            // has. A String is replaced by a SocialData that holds only youtube. A SocialData is
            // changed in place. A null or unknown social gets a new SocialData with only youtube.
            19 -> {
                val fragment = receiver as ProfileFragmentV5
                val result = p as String?
                try {
                    val item = fragment.viewModel.currentUser
                    when (val social = item?.social) {
                        is String -> item!!.social = SocialData(youtube = result!!)
                        is SocialData -> social.youtube = result!!
                        is LinkedTreeMap<*, *> -> item?.let {
                            // A Gson map is rebuilt into SocialData, keeping twitch, instagram,
                            // discord and snapchat. Any of those that is not a String becomes
                            // null.
                            it.social = SocialData(
                                (it.social as LinkedTreeMap<*, *>)["twitch"] as? String,
                                (it.social as LinkedTreeMap<*, *>)["instagram"] as? String,
                                result!!,
                                (it.social as LinkedTreeMap<*, *>)["discord"] as? String,
                                (it.social as LinkedTreeMap<*, *>)["snapchat"] as? String
                            )
                        }

                        else -> item?.let { it.social = SocialData(youtube = result!!) }
                    }
                    // The profile is saved only when currentUser is non-null, and ActionCallback
                    // with kind 14 receives the result.
                    item?.let { fragment.viewModel.updateProfile(it, ActionCallback(fragment, 14)::invoke) }
                } catch (e: Exception) {
                    // Any exception, such as a null result reaching !!, is logged. In that case
                    // updateProfile is not called.
                    e.logException()
                }
            }

            // Kinds 22 and 23 work the same way: the favourite item is added to the fragment's
            // adapter, for hashtags and for music.
            22 -> {
                val n = receiver as FavoriteHashtagFragment
                val favHtag = p as FavoriteItem2
                n.adapter.addItem(favHtag)
            }

            23 -> {
                val n = receiver as FavoriteMusicFragment
                val favMusic = p as FavoriteItem2
                n.adapter.addItem(favMusic)
            }

        }
    }
}
