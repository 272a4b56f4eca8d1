/*
 * Loads the feed from `userRepository` into `mutableTopClips`. Each entry is mapped to a
 * `YoutubeVideo`; a null `data` list yields null, and any non-success result yields an empty list.
 */
package app.eltevia

import feed.result.NetworkResult
import tv.heyo.app.feature.youtube.YoutubeVideo

 suspend fun TopClipsViewModel.fetchTopGLips(){
    when(val rc = userRepository.youtubeFeed()){
        is NetworkResult.Success -> {
            mutableTopClips.value = rc.data.data?.map {
                YoutubeVideo(it!!.id, it.title, it.authorName, it.authorUrl)
            }
        }
        else -> mutableTopClips.value = listOf()
    }
}
