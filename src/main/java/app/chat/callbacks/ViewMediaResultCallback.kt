/*
 * Handles results for the media viewer, chosen by kind. Kind 0 stores the received group, which
 * may be null, and then loads the message. Any other kind treats the value as a delete Result and
 * updates the screen for success or error; Loading does nothing.
 */
package app.chat.callbacks

import app.api.Result
import app.media3.hide
import app.media3.showShortToast
import analytics.TaskSupplier
import glip.gg.R
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import tv.heyo.app.feature.chat.ViewMediaFragment
import tv.heyo.app.feature.chat.getCurrentUserId
import tv.heyo.app.feature.chat.models.Group

class ViewMediaResultCallback(private val fragment: ViewMediaFragment, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(e: Any?) {
        when (kind) {
            0 -> {
                val group = e as Group?
                fragment.group = group
                fragment.loadMessage()
            }
            else -> {
                when (e as Result<*>) {
                    is Result.Success -> {
                        fragment.requireContext().showShortToast(fragment.getString(R.string.video_deleted))
                        // finish only schedules the activity's closing, so the steps below still
                        // run while the fragment is attached.
                        fragment.requireActivity().finish()
                        fragment.message?.let {
                            MessageDatabase.fetchMessage(it, fragment.messageCollectionRef!!, TaskSupplier(3))
                        }

                        if(fragment.video?.userId == getCurrentUserId()) {
                            // The video is deleted only by its owner. GlobalScope keeps this IO
                            // job running after the activity finishes; it is not cancelled with
                            // the fragment.
                            GlobalScope.launch(kotlinx.coroutines.Dispatchers.IO) {
                                DeleteVideoCoroutine(fragment).invokeSuspend()
                            }
                        }
                    }
                    is Result.Loading -> {

                    }
                    is Result.Error -> {
                        // Either binding view may be absent; the safe calls skip it, but a null
                        // binding itself throws.
                        fragment.binding!!.bottomFrame?.hide()
                        fragment.binding!!.countThreeView?.text = fragment.getString(R.string.unable_delete_video)
                        fragment.requireContext().showShortToast(fragment.getString(R.string.unable_delete_video))
                    }
                }
            }
        }
    }
}
