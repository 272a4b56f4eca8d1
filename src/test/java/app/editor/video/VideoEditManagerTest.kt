/*
 * Drives the VideoEditManager singleton directly. Adding a second VideoLayer replaces the first at
 * the front, and audio and overlay layers are filtered by kind. Removing the selected layer clears
 * the selection and its LiveData, and replaceLayer keeps a layer's position while resetting
 * modified. Since layers is shared, tearDown empties it after each test.
 */
package app.editor.video

import app.editor.layer.AudioLayer
import app.editor.layer.OverlayLayer
import app.editor.layer.VideoLayer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class VideoEditManagerTest {

    @After
    fun tearDown() {
        VideoEditManager.layers.clear()
        org.koin.core.context.stopKoin()
    }

    @Test
    fun editorKeepsOneVideoFirstAndTracksTheSelectedLayer() {
        val video = VideoLayer("/clip.mp4")
        val music = AudioLayer("/song.mp3", "a1", "Song")
        val sfx = OverlayLayer("/boom.mp3")
        VideoEditManager.addLayer(video)
        VideoEditManager.addLayer(music)
        VideoEditManager.addLayer(sfx)
        val trimmed = VideoLayer("/trimmed.mp4")
        VideoEditManager.addLayer(trimmed)
        // The trimmed video takes the old video's place at index 0 instead of being appended.
        assertEquals(listOf(trimmed, music, sfx), VideoEditManager.layers)
        assertEquals(listOf(music), VideoEditManager.getAudioLayers())
        assertEquals(listOf(sfx), VideoEditManager.getOverlayLayers())

        VideoEditManager.setCurrentLayer(music)
        // The returned 1 matches music's position in the list. Because music was current, both
        // currentLayer and its LiveData become null.
        assertEquals(1, VideoEditManager.removeLayer(music))
        assertNull(VideoEditManager.currentLayer)
        assertNull(VideoEditManager.currentLayerLiveData.value)
        assertEquals(listOf(trimmed, sfx), VideoEditManager.layers)
    }

    @Test
    fun replacedLayerKeepsItsPlaceAndStartsUnmodified() {
        val video = VideoLayer("/clip.mp4")
        val sfx = OverlayLayer("/boom.mp3")
        VideoEditManager.addLayer(video)
        VideoEditManager.addLayer(sfx)
        // sfx is changed in place and marked modified, so replaceLayer gets the same object. It
        // must stay second and come out with modified false.
        sfx.path = "/boom_trimmed.mp3"
        sfx.modified = true
        VideoEditManager.replaceLayer(sfx)
        assertEquals(listOf(video, sfx), VideoEditManager.layers)
        assertFalse(sfx.modified)
    }
}
