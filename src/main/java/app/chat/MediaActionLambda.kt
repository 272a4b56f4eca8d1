/*
 * Handles the results of media and paging calls, with the follow-up chosen by action and its
 * context cast from data1, data2 and data3 into a fixed set of types per action. Action 0
 * completes a later page of a sound-track search, and action 1 starts removing a member whose
 * outcome ChatActionLambda action 4 handles. Action 2 shows a resolved media URI, and any other
 * action treats the call as a failure to get upload URLs.
 */
package app.chat

import android.app.ProgressDialog
import android.net.Uri
import app.api.Result
import app.callbacks7.showFragmentToast
import app.chat.callbacks.MessageDatabase
import com.afollestad.materialdialogs.MaterialDialog as AlertDialogBuilder
import app.selvedex.clips.GlipLogger
import app.media3.showShortToast
import search.users.UserSearchCallbackHandler
import state.LoadState
import com.bumptech.glide.Glide
import com.cyderen.base.data.models.MasterResponse
import com.cyderen.base.data.models.search.SearchMusicResponse
import glip.gg.R
import kotlin.NoWhenBranchMatchedException
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import tv.heyo.app.feature.chat.MessageListFragment
import tv.heyo.app.feature.chat.ViewMediaFragment
import tv.heyo.app.feature.chat.ViewMediaFragmentV2
import tv.heyo.app.feature.chat.getCurrentUserId
import tv.heyo.app.feature.chat.isFragmentActive
import tv.heyo.app.feature.chat.isPrivateGroup
import tv.heyo.app.feature.chat.models.MessageMedia
import tv.heyo.app.feature.chat.models.User
import tv.heyo.app.ui.publish.PublishViewModel
import androidx.paging.PageKeyedDataSource as h_2
import com.cyderen.base.data.models.search.SoundTracksItem

class MediaActionLambda(
    val action: Int,
    val data1: Any?,
    val data2: Any?,
    val data3: Any?
) : (Any?) -> Unit {

    override fun invoke(result: Any?) {
        when (action) {
            0 -> {
                // Counterpart of ChatActionLambda action 0 for
                // SearchSoundTrackDataSource.loadAfter: Loading is ignored, Error posts ERROR, and
                // a Success without tracks posts EMPTY without calling the callback.
                val params = data1 as h_2.LoadParams<Int>
                val requestCallback = data2 as h_2.LoadCallback<Int, SoundTracksItem>
                val dataSource = data3 as SearchSoundTrackDataSource

                when (val result2 = result as Result<MasterResponse<SearchMusicResponse>>) {
                    is Result.Success -> {
                        if (!result2.data.data?.soundTracks.isNullOrEmpty()) {
                            // The track list is known non-empty here, so the next key is params.key
                            // + 1: after page 3 the key is 4.
                            requestCallback.onResult(
                                result2.data.data?.soundTracks?.toMutableList()
                                    ?: arrayListOf(), if (result2.data.data?.soundTracks.isNullOrEmpty()) null
                                else params.key + 1
                            )
                        } else {
                            dataSource.state.postValue(LoadState.EMPTY)
                        }
                    }
                    is Result.Loading -> {}
                    is Result.Error -> {
                        dataSource.state.postValue(LoadState.ERROR)
                    }
                    else -> throw NoWhenBranchMatchedException()
                }
            }
            1 -> {
                val fragment = data1 as MessageListFragment
                val userToRemove = data2 as User
                val alertDialogBuilder = data3 as AlertDialogBuilder
                val alertDialogBuilder2 = result as AlertDialogBuilder
                fragment.showFragmentToast(fragment.getString(R.string.removing_user_group))
                // The outcome is handled by ChatActionLambda action 4 with the same
                // fragment and user.
                MessageDatabase.removeUserFromGroup(
                    userToRemove.uid, fragment.group.id, fragment.group.isPrivateGroup, true,
                    ChatActionLambda(4, fragment, userToRemove)
                )
                // The confirmation dialog from data3 is closed as soon as the removal is
                // requested, without waiting for its result.
                alertDialogBuilder.dismiss()
            }
            2 -> {
                val activity = data1 as ViewMediaFragment
                // A shared reference: writing element lets the code that created it read the
                // resolved URL afterwards.
                val imageSrc = data2 as Ref.ObjectRef<String>
                val mainMedia = data3 as MessageMedia
                val uri = result as Uri
                // A URI that arrives after the fragment stops being active is dropped.
                if (activity.isFragmentActive()) {
                    imageSrc.element = uri.toString()
                    Glide.with(activity).load(imageSrc.element).into(activity.binding!!.imageZoom)
                    // Type 1 loads the URI as video and type 0 sets up sharing as an image; any
                    // other type only gets the Glide preview.
                    if (mainMedia.type == 1) {
                        activity.loadUriVideo(uri, mainMedia.id)
                    } else if (mainMedia.type == 0) {
                        activity.setupShareButton(mainMedia.id, uri.toString(), "image")
                    }
                }
            }
            else -> {
                val model = data1 as PublishViewModel
                val error = data3 as ((String) -> Unit)?
                val attempt = data2 as String

                // The call's result is ignored. The model is marked cancelled, the attempt is
                // logged, and the optional error callback, when given, receives a fixed message.
                model.isCancelled = true
                GlipLogger.writeLog("error getting upload urls", attempt)
                error?.invoke("failure getting upload urls")
            }
        }
    }
}
