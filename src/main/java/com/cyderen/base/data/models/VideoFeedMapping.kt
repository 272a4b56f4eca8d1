/*
 * Turns a feed response into lists of StoryBundle. toVideos flattens each feed item into a Video
 * by joining it with the response's side maps, which are keyed by user or by video id.
 * buildStoryBundles then groups those videos by the request type: one bundle holding every video,
 * one bundle per distinct group name, or one bundle per profile key. The per-group and per-user
 * branches call toVideos again for each bundle, so every bundle gets its own freshly mapped Video
 * objects.
 */
package com.cyderen.base.data.models

import app.media4.GameRegistry
import app.media4.StringSets
import app.media4.UiUtils
import app.video.VideoTimestampComparator
import app.video.VideoTimestampOrderComparator
import com.cyderen.base.data.models.bralevex.StoryBundle

/** Groups the feed's videos into story bundles by the requested type ("video", "group" or "user"). */
fun buildStoryBundles(
    data: VideoFeedResponse.FeedData?,
    requestType: String,
): ArrayList<StoryBundle>? {
    // Any other requestType leaves this list empty, and it is returned as is rather than null.
    val out = ArrayList<StoryBundle>()
    when (requestType) {
        "video" -> {
            // The bundle id joins every video id with commas, so ids a and b give "a,b".
            val videos = toVideos(data)
            out.add(
                StoryBundle(
                    type = "video",
                    bundleId = videos.joinToString(",") { v -> v.id },
                    stories = videos.sortedWith(VideoTimestampComparator()),
                ),
            )
        }
        "group" -> {
            // Names are collected from every item, duplicates included, and distinct() keeps
            // first-seen order, so bundles follow the order in which groups first appear in the
            // feed.
            val groups = mutableListOf<String>()
            data?.videoItems?.forEach { vi ->
                vi.groups?.let { groups.addAll(it) }
            }
            val unique = groups.distinct()
            // Each name filters a fresh full list, so a video tagged with two groups lands in both
            // bundles.
            unique.forEach { name ->
                val videos =
                    toVideos(data).filter { v -> v.groups?.contains(name) == true }
                        .sortedWith(VideoTimestampOrderComparator())
                // A group missing from storyLastIds gets lastVideoId 0.
                val last = data?.storyLastIds?.get(name) ?: 0L
                out.add(StoryBundle(type = "group", bundleId = name, stories = videos, lastVideoId = last))
            }
        }
        "user" -> {
            // With no profiles, no user bundles are built, even when videos exist.
            val profiles = data?.profiles
            if (profiles.isNullOrEmpty()) {
                out.addAll(emptyList())
                return out
            }
            // Each profile key gets a bundle, even if it has no videos. Videos are matched by
            // userId ignoring case, so "Ann" matches "ann". Videos whose user has no profile go
            // into no bundle.
            val users = profiles.keys.toList()
            out.addAll(
                users.map { user ->
                    StoryBundle(
                        type = "user",
                        bundleId = user,
                        stories =
                            toVideos(data).filter { v -> v.userId.equals(user, ignoreCase = true) }.toMutableList(),
                    )
                },
            )
        }
    }
    return out
}

/**
 * Returns a new list with one Video per feed item, in feed order, minus hidden ids.
 */
fun toVideos(data: VideoFeedResponse.FeedData?): ArrayList<Video> {
    val videoItems = data?.videoItems
    if (data != null && videoItems != null) {
        // Ids in StringSets.stringSetA (hidden videos) are dropped after mapping, so they reach no bundle.
        val videos =
            videoItems.map { item ->
                val profile = data.profiles[item.user]
                // Missing entries in these maps leave nulls, which become false, 0 or an empty
                // string in the Video.
                val following = data.followings[item.user]
                val like = data.likes[item.id]
                val comment = data.comments[item.id]
                var view: Long? = data.views[item.id]
                val tip = data.tips[item.id]
                val viewsData = data.view
                var viewed = false
                // A non-empty view map overrides views completely. An item absent from it gets 0
                // views, even if views had a count for that item.
                if (!viewsData.isNullOrEmpty()) {
                    view = viewsData[item.id]?.totalViews ?: 0L
                    viewed = viewsData[item.id]?.viewed ?: false
                }
                val type = item.type ?: ""
                // The download URL prefers the 480 alternate, then the 720 alternate, then
                // item.video. With only a 720 entry, its url is used. With no altFiles, the main
                // video URL is used.
                val mp4Video =
                    item.altFiles?.get("480")?.url
                        ?: if (item.altFiles != null) {
                            val a = item.altFiles["720"]
                            if (a == null) {
                                item.video
                            } else {
                                a.url
                            }
                        } else {
                            item.video
                        }
                // timestamp and lts both come from createdAt. isPublic and selfFavorite are true
                // only for the exact string "true". channelId and duration become 0 when empty;
                // otherwise they are parsed with toInt and toLong, which throw on non-numeric
                // text. gameName falls back to the raw category when the registry has no title.
                Video(
                    type = type,
                    id = item.id,
                    url = UiUtils.sanitize(item.video),
                    fallbackUrl = UiUtils.sanitize(item.videoFallback),
                    downloadUrl = UiUtils.sanitize(mp4Video),
                    streamingUrl = UiUtils.sanitize(item.hlsVideo),
                    thumbnail = UiUtils.sanitize(item.picture),
                    caption = item.caption,
                    gameId = item.category,
                    gameName = GameRegistry.getGameTitle(item.category) ?: (item.category),
                    soundId = item.trId,
                    soundThumbnail = UiUtils.sanitize(item.trPicture),
                    soundTitle = item.trTitle,
                    userId = item.user,
                    userName = profile?.username ?: "",
                    userPicture =
                        if (profile?.picture.isNullOrEmpty()) {
                            // A missing or empty profile picture falls back to the game cover for
                            // the item's category.
                            GameRegistry.getGameCover(item.category)
                        } else {
                            UiUtils.sanitize(profile?.picture ?: "")
                        },
                    followingUser = following?.following ?: false,
                    followers = profile?.followers ?: 0,
                    following = following?.totalFollowings ?: 0,
                    videos = profile?.videos ?: 0,
                    liked = like?.liked ?: false,
                    totalLikes = like?.totalLikes ?: 0,
                    totalComments = comment?.toInt() ?: 0,
                    timestamp = UiUtils.parseDateMillis(item.createdAt),
                    watched = viewed,
                    channelId = if (!item.channelId.isNullOrEmpty()) item.channelId?.toInt() else 0,
                    lts = UiUtils.parseDateMillis(item.createdAt),
                    views = view ?: 0L,
                    groups = item.groups,
                    device = item.device,
                    messageId = item.messageId,
                    isPublic = item.isPublic == "true",
                    selfFavorite = item.selfFavorite == "true",
                    tipped = tip?.tipped ?: false,
                    totalTips = tip?.totalTips ?: 0,
                    duration = if (item.duration.isNotEmpty()) item.duration.toLong() else 0L,
                    mentions = item.mentions,
                )
            }.filterNotTo(ArrayList()) { v -> StringSets.stringSetA.contains(v.id) }
        return videos
    }
    // A null response or null videoItems gives an empty list.
    return ArrayList()
}
