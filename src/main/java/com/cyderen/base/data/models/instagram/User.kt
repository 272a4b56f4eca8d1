/*
 * Holds an Instagram profile as Gson parses it and moves it between Android components as a
 * Parcelable. The seven scalar fields are written as plain strings and boxed values. The eight
 * edge objects follow in a fixed order, each behind a 0/1 marker, so an absent edge costs a single
 * int. CREATOR reads the same sequence back and hands each present edge to that edge type's own
 * CREATOR.
 */
package com.cyderen.base.data.models.instagram

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as JsonKey

/**
 * An Instagram profile, as graphql.user of the profile response and as the user of a tag.
 */
@Keep
data class User(

	@JsonKey("id")
	val id: String? = null,

	@JsonKey("username")
	val username: String? = null,

	@JsonKey("full_name")
	val fullName: String? = null,

	@JsonKey("biography")
	val biography: String? = null,

	@JsonKey("profile_pic_url")
	val profilePicUrl: String? = null,

	@JsonKey("is_verified")
	val isVerified: Boolean? = null,

	@JsonKey("is_private")
	val isPrivate: Boolean? = null,

	@JsonKey("edge_followed_by")
	val edgeFollowedBy: EdgeFollowedBy? = null,

	@JsonKey("edge_follow")
	val edgeFollow: EdgeFollow? = null,

	@JsonKey("edge_mutual_followed_by")
	val edgeMutualFollowedBy: EdgeMutualFollowedBy? = null,

	@JsonKey("edge_owner_to_timeline_media")
	val edgeOwnerToTimelineMedia: EdgeOwnerToTimelineMedia? = null,

	@JsonKey("edge_felix_video_timeline")
	val edgeFelixVideoTimeline: EdgeFelixVideoTimeline? = null,

	@JsonKey("edge_saved_media")
	val edgeSavedMedia: EdgeSavedMedia? = null,

	@JsonKey("edge_media_collections")
	val edgeMediaCollections: EdgeMediaCollections? = null,

	@JsonKey("edge_related_profiles")
	val edgeRelatedProfiles: EdgeRelatedProfiles? = null
) : Parcelable {
	override fun describeContents() = 0

	// Each nullable value is preceded by a flag: 0 for null, 1 for present.
	override fun writeToParcel(dest: Parcel, flags: Int): Unit = with(dest) {
		// Strings need no marker, because writeString already records null and readString returns
		// it as null.
		writeString(id)
		writeString(username)
		writeString(fullName)
		writeString(biography)
		writeString(profilePicUrl)
		writeValue(isVerified)
		writeValue(isPrivate)
		// This list fixes the edge order, which must match the order of the readInt checks in
		// createFromParcel. For example, if only edgeFollow is null, the stream after isPrivate is
		// 1 plus the followed-by data, then 0, then 1 plus the data for each remaining edge.
		for (edge in listOf(edgeFollowedBy, edgeFollow, edgeMutualFollowedBy, edgeOwnerToTimelineMedia,
				edgeFelixVideoTimeline, edgeSavedMedia, edgeMediaCollections, edgeRelatedProfiles)) {
			if (edge == null) writeInt(0) else {
				writeInt(1)
				// The edge writes its own fields into the same parcel right after its marker, so
				// its CREATOR must start reading at that position.
				edge.writeToParcel(dest, flags)
			}
		}
	}

	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<User> = object : Parcelable.Creator<User> {
			// Reads in exactly the order writeToParcel writes.
			override fun createFromParcel(source: Parcel): User {
				val loader = User::class.java.classLoader
				return User(
					source.readString(),
					source.readString(),
					source.readString(),
					source.readString(),
					source.readString(),
					source.readValue(loader) as Boolean?,
					source.readValue(loader) as Boolean?,
					if (source.readInt() == 0) null else EdgeFollowedBy.CREATOR.createFromParcel(source),
					if (source.readInt() == 0) null else EdgeFollow.CREATOR.createFromParcel(source),
					if (source.readInt() == 0) null else EdgeMutualFollowedBy.CREATOR.createFromParcel(source),
					if (source.readInt() == 0) null else EdgeOwnerToTimelineMedia.CREATOR.createFromParcel(source),
					if (source.readInt() == 0) null else EdgeFelixVideoTimeline.CREATOR.createFromParcel(source),
					if (source.readInt() == 0) null else EdgeSavedMedia.CREATOR.createFromParcel(source),
					if (source.readInt() == 0) null else EdgeMediaCollections.CREATOR.createFromParcel(source),
					if (source.readInt() == 0) null else EdgeRelatedProfiles.CREATOR.createFromParcel(source)
				)
			}

			override fun newArray(size: Int) = arrayOfNulls<User?>(size)
		}
	}
}
