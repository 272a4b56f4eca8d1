/*
 * Node is a JSON record whose Gson keys come from SerializedName, imported as JsonKey, and it
 * implements Parcelable by hand so it can be written to an Android Parcel and rebuilt from one.
 * writeToParcel writes the properties in declaration order, and CREATOR.createFromParcel reads
 * them back in that same order. A Parcel carries no field names, so the two methods must stay in
 * lockstep: any added, removed or reordered property has to change both. Strings carry their own
 * null. Other nullable values and nested objects get a 0/1 presence int first, and lists also
 * write a size before their elements.
 */
package com.cyderen.base.data.models.instagram

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as JsonKey
import kotlinx.parcelize.parcelableCreator

@Keep
data class Node(
	@JsonKey("display_url")
	val displayUrl: String? = null,

	@JsonKey("has_upcoming_event")
	val hasUpcomingEvent: Boolean? = null,

	@JsonKey("edge_media_to_comment")
	val edgeMediaToComment: EdgeMediaToComment? = null,

	@JsonKey("thumbnail_src")
	val thumbnailSrc: String? = null,

	@JsonKey("video_duration")
	val videoDuration: Double? = null,

	@JsonKey("tracking_token")
	val trackingToken: String? = null,

	@JsonKey("has_audio")
	val hasAudio: Boolean? = null,

	@JsonKey("video_view_count")
	val videoViewCount: Int? = null,

	@JsonKey("is_published")
	val isPublished: Boolean? = null,

	@JsonKey("__typename")
	val typename: String? = null,

	@JsonKey("shortcode")
	val shortcode: String? = null,

	@JsonKey("title")
	val title: String? = null,

	@JsonKey("edge_liked_by")
	val edgeLikedBy: EdgeLikedBy? = null,

	@JsonKey("video_url")
	val videoUrl: String? = null,

	@JsonKey("id")
	val id: String? = null,

	@JsonKey("comments_disabled")
	val commentsDisabled: Boolean? = null,

	@JsonKey("thumbnail_resources")
	val thumbnailResources: List<ThumbnailResourcesItem?>? = null,

	@JsonKey("edge_media_preview_like")
	val edgeMediaPreviewLike: EdgeMediaPreviewLike? = null,

	@JsonKey("owner")
	val owner: Owner? = null,

	@JsonKey("dash_info")
	val dashInfo: DashInfo? = null,

	@JsonKey("taken_at_timestamp")
	val takenAtTimestamp: Int? = null,

	@JsonKey("edge_media_to_tagged_user")
	val edgeMediaToTaggedUser: EdgeMediaToTaggedUser? = null,

	@JsonKey("pinned_for_users")
	val pinnedForUsers: List<Any?>? = null,

	@JsonKey("sharing_friction_info")
	val sharingFrictionInfo: SharingFrictionInfo? = null,

	@JsonKey("is_video")
	val isVideo: Boolean? = null,

	@JsonKey("product_type")
	val productType: String? = null,

	@JsonKey("media_preview")
	val mediaPreview: String? = null,

	@JsonKey("edge_media_to_caption")
	val edgeMediaToCaption: EdgeMediaToCaption? = null,

	@JsonKey("dimensions")
	val dimensions: Dimensions? = null,

	@JsonKey("x")
	val X: Double? = null,

	@JsonKey("y")
	val Y: Double? = null,

	@JsonKey("user")
	val user: User? = null,

	@JsonKey("text")
	val text: String? = null
) : Parcelable {
	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<Node> = object : Parcelable.Creator<Node> {
			// Reads fields in the same order as writeToParcel; each nullable value is preceded by a presence flag
			override fun createFromParcel(source: Parcel): Node = with(source) {
				// readString returns null when writeString was given null, so plain strings need
				// no presence flag.
				val displayUrl = readString()
				// A Boolean takes two ints when present and one when absent: true is written as
				// 1,1, false as 1,0 and null as a lone 0. Any nonzero second int reads as true.
				val hasUpcomingEvent = if (readInt() == 0) null else readInt() != 0
				// The nested object's fields follow the flag directly, so
				// EdgeMediaToComment.CREATOR must read exactly what
				// EdgeMediaToComment.writeToParcel writes.
				val edgeMediaToComment = if (readInt() == 0) null else EdgeMediaToComment.CREATOR.createFromParcel(this)
				val thumbnailSrc = readString()
				val videoDuration = if (readInt() == 0) null else readDouble()
				val trackingToken = readString()
				val hasAudio = if (readInt() == 0) null else readInt() != 0
				val videoViewCount = if (readInt() == 0) null else readInt()
				val isPublished = if (readInt() == 0) null else readInt() != 0
				val typename = readString()
				val shortcode = readString()
				val title = readString()
				val edgeLikedBy = if (readInt() == 0) null else EdgeLikedBy.CREATOR.createFromParcel(this)
				val videoUrl = readString()
				val id = readString()
				val commentsDisabled = if (readInt() == 0) null else readInt() != 0
				val thumbnailResources: ArrayList<ThumbnailResourcesItem?>?
				if (readInt() == 0) {
					thumbnailResources = null
				} else {
					val size = readInt()
					// The list is presized with the capacity that was just read.
					thumbnailResources = ArrayList(size)
					repeat(size) {
						thumbnailResources.add(
							if (readInt() == 0) null else ThumbnailResourcesItem.CREATOR.createFromParcel(this)
						)
					}
				}
				val edgeMediaPreviewLike = if (readInt() == 0) null else EdgeMediaPreviewLike.CREATOR.createFromParcel(this)
				val owner = if (readInt() == 0) null else Owner.CREATOR.createFromParcel(this)
				// DashInfo's creator is looked up through kotlinx.parcelize's parcelableCreator
				// rather than a CREATOR field, but it still has to consume what
				// DashInfo.writeToParcel produced.
				val dashInfo = if (readInt() == 0) null else parcelableCreator<DashInfo>().createFromParcel(this)
				val takenAtTimestamp = if (readInt() == 0) null else readInt()
				val edgeMediaToTaggedUser = if (readInt() == 0) null else EdgeMediaToTaggedUser.CREATOR.createFromParcel(this)
				val pinnedForUsers: ArrayList<Any?>?
				if (readInt() == 0) {
					pinnedForUsers = null
				} else {
					val size = readInt()
					pinnedForUsers = ArrayList(size)
					repeat(size) {
						// readValue reads the type tag that writeValue stored ahead of each
						// element, including a null tag, so this list has no per-element presence
						// flag. Node's class loader is used to resolve any Parcelable element
						// classes.
						pinnedForUsers.add(readValue(Node::class.java.classLoader))
					}
				}
				val sharingFrictionInfo = if (readInt() == 0) null else SharingFrictionInfo.CREATOR.createFromParcel(this)
				val isVideo = if (readInt() == 0) null else readInt() != 0
				val productType = readString()
				val mediaPreview = readString()
				val edgeMediaToCaption = if (readInt() == 0) null else EdgeMediaToCaption.CREATOR.createFromParcel(this)
				val dimensions = if (readInt() == 0) null else Dimensions.CREATOR.createFromParcel(this)
				// The locals x and y fill the X and Y properties by position in the constructor
				// call below.
				val x = if (readInt() == 0) null else readDouble()
				val y = if (readInt() == 0) null else readDouble()
				val user = if (readInt() == 0) null else User.CREATOR.createFromParcel(this)
				val text = readString()
				// The arguments are positional, so their order must match the constructor's
				// parameter order exactly.
				Node(
					displayUrl, hasUpcomingEvent, edgeMediaToComment, thumbnailSrc, videoDuration, trackingToken,
					hasAudio, videoViewCount, isPublished, typename, shortcode, title, edgeLikedBy, videoUrl, id,
					commentsDisabled, thumbnailResources, edgeMediaPreviewLike, owner, dashInfo, takenAtTimestamp,
					edgeMediaToTaggedUser, pinnedForUsers, sharingFrictionInfo, isVideo, productType, mediaPreview,
					edgeMediaToCaption, dimensions, x, y, user, text
				)
			}

			// newArray sizes an array for the Parcel machinery; its slots start null.
			override fun newArray(size: Int): Array<Node?> = arrayOfNulls(size)
		}
	}

	// Zero declares no special content flags for this parcel.
	override fun describeContents() = 0

	// The incoming flags are passed unchanged to every nested writeToParcel call.
	override fun writeToParcel(dest: Parcel, flags: Int): Unit = with(dest) {
		writeString(displayUrl)
		// The pattern is a presence int, then the value only when it is non-null; createFromParcel
		// branches on that first int.
		writeInt((if (hasUpcomingEvent == null) 0 else 1))
		if (hasUpcomingEvent != null) {
			writeInt((if (hasUpcomingEvent) 1 else 0))
		}
		writeInt((if (edgeMediaToComment == null) 0 else 1))
		if (edgeMediaToComment != null) {
			edgeMediaToComment.writeToParcel(this, flags)
		}
		writeString(thumbnailSrc)
		writeInt((if (videoDuration == null) 0 else 1))
		if (videoDuration != null) {
			writeDouble(videoDuration)
		}
		writeString(trackingToken)
		writeInt((if (hasAudio == null) 0 else 1))
		if (hasAudio != null) {
			writeInt((if (hasAudio) 1 else 0))
		}
		writeInt((if (videoViewCount == null) 0 else 1))
		if (videoViewCount != null) {
			writeInt(videoViewCount)
		}
		writeInt((if (isPublished == null) 0 else 1))
		if (isPublished != null) {
			writeInt((if (isPublished) 1 else 0))
		}
		writeString(typename)
		writeString(shortcode)
		writeString(title)
		writeInt((if (edgeLikedBy == null) 0 else 1))
		if (edgeLikedBy != null) {
			edgeLikedBy.writeToParcel(this, flags)
		}
		writeString(videoUrl)
		writeString(id)
		writeInt((if (commentsDisabled == null) 0 else 1))
		if (commentsDisabled != null) {
			writeInt((if (commentsDisabled) 1 else 0))
		}
		// The null list writes only 0. Otherwise it writes 1 and the size, then for each element
		// either 0 or 1 followed by that element's own fields.
		if (thumbnailResources == null) {
			writeInt(0)
		} else {
			writeInt(1)
			writeInt(thumbnailResources.size)
			thumbnailResources.forEach {
				if (it == null) {
					writeInt(0)
				} else {
					writeInt(1)
					it.writeToParcel(this, flags)
				}
			}
		}
		writeInt((if (edgeMediaPreviewLike == null) 0 else 1))
		if (edgeMediaPreviewLike != null) {
			edgeMediaPreviewLike.writeToParcel(this, flags)
		}
		writeInt((if (owner == null) 0 else 1))
		if (owner != null) {
			owner.writeToParcel(this, flags)
		}
		writeInt((if (dashInfo == null) 0 else 1))
		if (dashInfo != null) {
			dashInfo.writeToParcel(this, flags)
		}
		writeInt((if (takenAtTimestamp == null) 0 else 1))
		if (takenAtTimestamp != null) {
			writeInt(takenAtTimestamp)
		}
		writeInt((if (edgeMediaToTaggedUser == null) 0 else 1))
		if (edgeMediaToTaggedUser != null) {
			edgeMediaToTaggedUser.writeToParcel(this, flags)
		}
		// Each element goes through writeValue, which prefixes a type tag. Elements must be of a
		// type Parcel.writeValue supports, or the write throws.
		if (pinnedForUsers == null) {
			writeInt(0)
		} else {
			writeInt(1)
			writeInt(pinnedForUsers.size)
			pinnedForUsers.forEach {
				if (it == null) {
					writeValue(null)
				} else {
					writeValue(it)
				}
			}
		}
		writeInt((if (sharingFrictionInfo == null) 0 else 1))
		if (sharingFrictionInfo != null) {
			sharingFrictionInfo.writeToParcel(this, flags)
		}
		writeInt((if (isVideo == null) 0 else 1))
		if (isVideo != null) {
			writeInt((if (isVideo) 1 else 0))
		}
		writeString(productType)
		writeString(mediaPreview)
		writeInt((if (edgeMediaToCaption == null) 0 else 1))
		if (edgeMediaToCaption != null) {
			edgeMediaToCaption.writeToParcel(this, flags)
		}
		writeInt((if (dimensions == null) 0 else 1))
		if (dimensions != null) {
			dimensions.writeToParcel(this, flags)
		}
		// The uppercase property X is written here and read back into the local x.
		writeInt((if (X == null) 0 else 1))
		if (X != null) {
			writeDouble(X)
		}
		writeInt((if (Y == null) 0 else 1))
		if (Y != null) {
			writeDouble(Y)
		}
		writeInt((if (user == null) 0 else 1))
		if (user != null) {
			user.writeToParcel(this, flags)
		}
		// text is the last value written and the last read; anything appended after it must be
		// added at the end of both methods.
		writeString(text)
	}
}
