/*
 * Gson model for a page of video comments. Each comment is joined with its author's profile and
 * its like state to build a Comment.
 */
package com.cyderen.base.data.models

import androidx.annotation.Keep
import com.google.gson.internal.LinkedTreeMap
import com.google.gson.annotations.SerializedName as JsonKey
import app.media4.UiUtils

@Keep
data class VideoCommentApiResponse(@JsonKey("comments") val apiComments: List<VideoComment>,
                                   @JsonKey("profiles") val profiles: Map<String, VideoFeedResponse.Profile> = HashMap(),
                                   @JsonKey("is_liked") val isLiked: Any,
                                   @JsonKey("page") val page: Int) {

	/**
	 * This is recomputed on every access. Each userId is looked up as a string key in profiles,
	 * and a missing profile throws through !!.
	 */
	val comments: List<Comment> get() = with(apiComments.map { apiComment ->
		val profile = profiles[apiComment.userId.toString()]!!
		// isLiked is only a list of like entries when the server sent an array
		val likeResponse = when (val isLiked = isLiked.apply { }) {
			is ArrayList<*> -> isLiked.isNotEmpty() &&
					isLiked.any { likeResponse ->
						likeResponse is LinkedTreeMap<*, *> &&
								likeResponse["comment"] == apiComment.id && likeResponse["liked"] == true
					}
			else -> false
		}
		// The comment counts as liked only if some map entry has comment equal to its id and liked
		// exactly true, so [{comment: "c1", liked: true}] marks only c1.
		Comment(apiComment.id,
				apiComment.videoId,
				apiComment.userId,
				apiComment.likes,
				apiComment.replyCount,
				apiComment.comment,
				apiComment.parentId,
				likeResponse,
				profile.username,
				UiUtils.sanitize(profile.picture),
				profile.videos,
				profile.followers,
				apiComment.createdAt)
	}){ this }
}
