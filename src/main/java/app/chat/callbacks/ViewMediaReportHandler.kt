/*
 * Handles two asynchronous results for ViewMediaFragment, chosen by kind. Kind 0 receives the
 * comment message list and refreshes the adapter, the action row, the local and remote comment
 * counts and the scroll position. Any other kind receives a Boolean report outcome. On success it
 * records the media id in a bounded reported-videos cache, writes the cache back through ApiCache
 * and shows a toast. Both paths read and write the fragment's state directly and dereference
 * binding with !!, so they throw if the fragment's view binding is null.
 */
package app.chat.callbacks

import app.callback2.ApiCache
import app.logging.AppLogger
import app.chat.model.Message2
import app.media3.hide
import app.media3.logException
import app.media3.show2
import app.media3.showShortToast
import com.google.gson.reflect.TypeToken
import glip.gg.R
import tv.heyo.app.feature.chat.ViewMediaFragment
import tv.heyo.app.feature.chat.getFirestore
import tv.heyo.app.feature.chat.helper.ReportedVideoCache
import tv.heyo.app.feature.chat.models.Message
import app.jaldavel.ForwardingSuccessListener
import unnamed.LambdaHandler

class ViewMediaReportHandler(
    private val fragment: ViewMediaFragment,
    private val kind: Int
) : Function1<Any?, Any?> {

    override fun invoke(arg: Any?): Any? {
        when (kind) {
            0 -> {
                val messages = arg as List<Message>?
                if (messages == null) {
                    // A null or an empty list clears the adapter. Both cases show the action row.
                    fragment.adapter.messages = ArrayList<Message2>()
                    fragment.binding!!.actionRow?.show2()
                } else if (messages.isEmpty()) {
                    fragment.adapter.messages = ArrayList<Message2>()
                    fragment.binding!!.actionRow?.show2()
                } else {
                    fragment.binding!!.actionRow?.hide()
                    // update comment count
                    if (messages.size != fragment.message!!.commentCount) {
                        fragment.showCommentCount(messages.size)
                        fragment.message!!.commentCount = messages.size
                        // The count is written only when it differs: 5 messages against a stored 4
                        // sets both the local and the remote commentCount to 5.
                        getFirestore().collection("rooms")
                            .document(fragment.message!!.groupId)
                            .collection("messages")
                            .document(fragment.message!!.uid)
                            .update("commentCount", messages.size)
                            .addOnSuccessListener(ForwardingSuccessListener(3, LambdaHandler(4)))
                    }
                    // The media repository is told the new total only when a video is loaded, its
                    // totalComments differs and its id matches the message uid.
                    if (fragment.video != null && fragment.video!!.totalComments != messages.size && fragment.video!!.id == fragment.message?.uid) {
                        fragment.mediaRepository
                            .sendInteraction(
                                fragment.video!!.id,
                                null,
                                null,
                                messages.size,
                                null
                            )
                    }
                    val toList = messages.toMutableList()
                    // The adapter receives the date-grouped result of a copy of the list, not the
                    // raw messages.
                    val groupedMessages = ChatUtils.groupMessagesByDate(ArrayList<Message2>(toList), false)
                    fragment.adapter.messages = groupedMessages
                    if (fragment.isLivestreamMessage) {
                        try {
                            // Livestream threads scroll to the last adapter entry so the newest
                            // message shows; exceptions are printed and ignored.
                            fragment.binding!!.listRecycler?.scrollToPosition(fragment.adapter.messages.size - 1)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            }

            else -> {
                val reported = arg as Boolean
                if (reported) {
                    // The !! throws when there is no current media, and this sits outside the try
                    // below.
                    val mediaId = fragment.currentMedia?.id!!
                    val cachedIds = ReportedVideoCache.reportedVideos
                    try {
                        // An id that is already cached skips eviction, insertion and the disk
                        // write entirely.
                        if (!cachedIds.contains(mediaId)) {
                            try {
                                // the cache holds at most 25 ids; evict the oldest one
                                if (cachedIds.size == 25) {
                                    // Eviction happens only at exactly 25 entries: with 25 cached
                                    // ids, first() is removed and the new id added, leaving 25.
                                    val removedId = cachedIds.first()
                                    AppLogger.log("ReportedVideoCache - removed from cache = $removedId")
                                    cachedIds.remove(removedId)
                                }
                            } catch (e: Exception) {
                                logException(e)
                            }
                            cachedIds.add(mediaId)
                            AppLogger.log("ReportedVideoCache - put in cache = $mediaId")
                            val type = object : TypeToken<LinkedHashSet<String>>() {}.type
                            // The whole set is persisted under reported_videos with a
                            // LinkedHashSet<String> type token each time an id is added.
                            ApiCache.writeCache(cachedIds, "reported_videos", type)
                        }
                    } catch (e: Exception) {
                    }
                    showShortToast(
                        fragment.requireContext(),
                        fragment.getString(R.string.report_success)
                    )
                    // On success the status text becomes a thanks message; on failure the bottom
                    // frame is hidden instead.
                    fragment.binding!!.countThreeView?.text =
                        fragment.getString(R.string.thanks_reporting_looking_into_it)
                } else {
                    fragment.binding!!.bottomFrame?.hide()
                    showShortToast(
                        fragment.requireContext(),
                        fragment.getString(R.string.unable_to_report)
                    )
                }
            }
        }
        return Unit
    }
}
