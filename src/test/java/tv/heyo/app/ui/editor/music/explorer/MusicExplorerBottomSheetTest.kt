package tv.heyo.app.ui.editor.music.explorer

import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import glip.gg.R
import org.junit.After
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The editor's music sheet closes on "Update". */
@RunWith(RobolectricTestRunner::class)
class MusicExplorerBottomSheetTest {

    @After
    fun tearDown() = org.koin.core.context.stopKoin()

    @Test
    fun updateClosesTheSheet() {
        val editor = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        MusicExplorerBottomSheet().show(editor.supportFragmentManager, "MUSIC_PICKER")
        shadowOf(Looper.getMainLooper()).idle()
        val sheet = editor.supportFragmentManager.findFragmentByTag("MUSIC_PICKER") as MusicExplorerBottomSheet

        sheet.requireView().findViewById<View>(R.id.update_btn).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertNull(editor.supportFragmentManager.findFragmentByTag("MUSIC_PICKER"))
    }
}
