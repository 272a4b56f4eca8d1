/*
 * Picks a montage sound from the first playlist named Mini-Montage. A song already on disk is
 * selected first; then up to two random songs that are not yet on disk are downloaded. Because
 * selectSound keeps the first path it is given, later selections have no effect.
 */
package app.montage

import java.io.File
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

suspend fun AutoMontageViewModel.getMontageSound() = coroutineScope {
    val playlists = async { musicRepository.getPlaylists("") }.await()
    // Throws when no playlist has this name.
    val playlist = playlists.filter { it.name == "Mini-Montage" }[0]
    val sounds = async { musicRepository.getSongsByIds(playlist.songIds) }.await()
    val shuffledSounds = sounds.shuffled()
    shuffledSounds.firstOrNull { File(getSoundFilePath(it.id!!)).exists() }?.let {
        selectSound(it)
    }
    listOf(
        sounds.random(),
        sounds.random()
    ).distinct().forEach { soundsItem ->
        val soundId = soundsItem.id!!
        if (!File(getSoundFilePath(soundId)).exists()) {
            downloadRepository.downloadMusic(soundsItem.soundUri!!, getSoundFilePath(soundId))
            selectSound(soundsItem)
        }
    }
}
