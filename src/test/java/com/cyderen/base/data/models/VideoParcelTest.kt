/*
 * Writes a fully populated Video into a Parcel, rewinds it, reads it back through CREATOR and
 * compares the two with equals. Every field is given a value, with streamingUrl as the one null,
 * so a field that is written or read out of order, or dropped, makes the two objects differ.
 */
package com.cyderen.base.data.models

import android.os.Parcel
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.koin.core.context.stopKoin

/** Screens hand a video to each other as a Parcelable: every field must come back as it went in. */
@RunWith(RobolectricTestRunner::class)
class VideoParcelTest {

    /** HeyoApplication starts Koin for each test's application. */
    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun videoSurvivesTheParcel() {
        val video = Video(
            type = "clip", id = "v1", url = "https://example.invalid/v1.mp4", fallbackUrl = "f", downloadUrl = "d",
            streamingUrl = null, thumbnail = "t", caption = "hello", gameId = "g1", gameName = "Game",
            soundId = "s1", soundThumbnail = "st", soundTitle = "Song", userId = "u1", userName = "user",
            userPicture = "p", followingUser = true, followers = 3, following = 4, videos = 5, liked = true,
            totalLikes = 6, totalComments = 7, lts = 8L, watched = true, channelId = 9, timestamp = 10L,
            views = 11L, groups = listOf("a", "b"), device = "phone", messageId = "m1", isPublic = true,
            selfFavorite = true, tipped = true, totalTips = 12, duration = 13L, mentions = listOf(1, 2)
        )
        val parcel = Parcel.obtain()
        video.writeToParcel(parcel, 0)
        // Reading starts where the position stands, so without rewinding to 0 CREATOR would read
        // from the end of the written data.
        parcel.setDataPosition(0)

        assertEquals(video, Video.CREATOR.createFromParcel(parcel))
        // Returns the parcel to Android's pool once the comparison is done.
        parcel.recycle()
    }
}
