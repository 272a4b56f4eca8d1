// Part of the app's backend stand-in (stubs/server; see Server.kt): comments on videos (api2/ValroLinApi.kt): the
// list, adding, liking, unliking and deleting. The seed's "comments" array holds the records. The app reads a
// comment's user and video as numbers: each is the record's place in its table (from 1).
package server

import com.cyderen.base.data.models.AddComment
import com.cyderen.base.data.models.VideoComment
import com.cyderen.base.data.models.VideoCommentApiResponse
import com.cyderen.base.data.models.VideoCommentLike

/** A comment by [user] on [videoId] (a reply names its [parentId]); likes hold user ids. */
class CommentRecord(
    var id: String = "",
    var videoId: String = "",
    var user: String = "",
    var text: String = "",
    var parentId: String? = null,
    var createdAt: String = "",
    var likes: MutableSet<String> = LinkedHashSet(),
)

fun registerComments(router: Router, store: Store) {
    val comments = store.table<CommentRecord>("comments")
    fun userNumber(id: String) = store.users().indexOfFirst { it.id == id } + 1
    fun comment(call: Call): CommentRecord {
        val video = store.video(call.params.getValue("videoId"))
        return comments.firstOrNull { it.id == call.params["commentId"] && it.videoId == video.id } ?: throw Refused(404, "No such comment.")
    }

    // Newest first, size a page; is_liked lists the signed-in user's likes among them.
    router.get("v1/video/{videoId}/comment/") { call ->
        val video = store.video(call.params.getValue("videoId"))
        val page = call.int("page", 1)
        val size = call.int("size", 20)
        val shown = comments.filter { it.videoId == video.id }.sortedByDescending { it.createdAt }.drop(call.pageIndex() * size).take(size)
        val videoNumber = store.videos().indexOf(video) + 1
        val me = call.userId
        ok(VideoCommentApiResponse(
            shown.map { c ->
                VideoComment(c.likes.size, comments.count { it.parentId == c.id }, c.id, videoNumber, userNumber(c.user), c.text, c.parentId, c.createdAt)
            },
            shown.map { it.user }.distinct().associate { id -> userNumber(id).toString() to store.user(id).toProfile(call, store) },
            shown.filter { me != null && me in it.likes }.map { VideoCommentLike(true, it.id) },
            page,
        ))
    }
    router.post("v1/video/{videoId}/comment/") { call ->
        val video = store.video(call.params.getValue("videoId"))
        val me = store.user(call.user())
        val body = call.body(AddComment::class.java)?.takeIf { it.comment.isNotBlank() } ?: throw Refused(400, "Empty comment.")
        val record = CommentRecord(store.newId(), video.id, me.id, body.comment, body.parentId, store.now())
        comments += record
        store.notify(video.user, me.id, "comment", video.id, "${me.username} commented: ${body.comment}")
        ok(VideoComment(0, 0, record.id, store.videos().indexOf(video) + 1, userNumber(me.id), record.text, record.parentId, record.createdAt))
    }
    router.post("v1/video/{videoId}/comment/{commentId}/like/") { call ->
        val c = comment(call)
        c.likes += call.user()
        ok(VideoCommentLike(true, c.id))
    }
    router.post("v1/video/{videoId}/comment/{commentId}/unlike/") { call ->
        val c = comment(call)
        c.likes -= call.user()
        ok(VideoCommentLike(false, c.id))
    }
    // Its writer or the video's creator may delete a comment; its replies go with it.
    router.delete("v1/video/{videoId}/comment/{commentId}/") { call ->
        val c = comment(call)
        val me = call.user()
        if (c.user != me && store.video(c.videoId).user != me) throw Refused(403, "Only its writer or the creator may delete this comment.")
        comments.removeAll { it.id == c.id || it.parentId == c.id }
        ok(null)
    }
}
