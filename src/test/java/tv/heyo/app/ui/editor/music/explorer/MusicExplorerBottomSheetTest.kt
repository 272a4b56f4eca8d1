/*
 * Exercises the music pickers under Robolectric: it shows the editor's music sheet, drives a small
 * explorer state machine, and recreates activities to see which dialogs and tabs come back. The UI
 * tests share one pattern: build an activity, show or find a fragment by its tag, then idle the
 * main looper so pending fragment transactions run before anything is asserted. The state-machine
 * test defines its own graph around ActionDispatcher and checks only the state it ends in. Koin's
 * global context is stopped after every test.
 */
package tv.heyo.app.ui.editor.music.explorer

import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import app.feed.callbacks.ActionDispatcher
import app.song.Song
import com.tinder.StateMachine
import com.cyderen.base.ui.dialogue.MusicSelectionDialog
import com.cyderen.heyocam.ui.musicexplorer.MusicExploreActivity
import com.cyderen.heyocam.ui.musicexplorer.MusicExplorerFragment
import glip.gg.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The music pickers: the editor's music sheet closes on "Update"; the music source dialog and the explorer's tabs outlive a rotation. */
@RunWith(RobolectricTestRunner::class)
class MusicExplorerBottomSheetTest {

    @After
    fun tearDown() = org.koin.core.context.stopKoin()

    @Test
    fun updateClosesTheSheet() {
        val editor = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // show() commits its fragment transaction asynchronously, so the sheet cannot be found by
        // its tag until the looper is idled on the next line.
        MusicExplorerBottomSheet().show(editor.supportFragmentManager, "MUSIC_PICKER")
        shadowOf(Looper.getMainLooper()).idle()
        // The non-null cast fails the test at once if the sheet was never added.
        val sheet = editor.supportFragmentManager.findFragmentByTag("MUSIC_PICKER") as MusicExplorerBottomSheet

        // requireView throws if the sheet has no view, so this also checks that the sheet's layout
        // was inflated.
        sheet.requireView().findViewById<View>(R.id.update_btn).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        // A null lookup means the click dismissed the sheet and the dismissal transaction has run.
        assertNull(editor.supportFragmentManager.findFragmentByTag("MUSIC_PICKER"))
    }

    /** Pressing the selected-music button while the list still loads moves the explorer to the chosen songs. */
    @Test
    fun selectingMusicWhileLoadingGivesTheChosenSongs() {
        // A single-song list is the payload. The expected state below is built from the same list,
        // so the equality check holds only if the event's songs reach the new state unchanged.
        val songs = listOf(Song("s1", "", "Song one", "Artist", "", "0:30", false))
        // The graph is declared here, starting in Loading, with one handled event.
        val explorer = StateMachine.create<MusicExplorerState, MusicExplorerEvent, MusicExplorerEffect> {
            initialState(MusicExplorerState.Loading)
            state(StateMachine.Matcher.any(MusicExplorerState.Loading::class.java)) {
                // The handler is an ActionDispatcher built from the graph builder and 2, then cast
                // to the handler's function type. The compiler cannot check that generic cast,
                // hence the suppression.
                @Suppress("UNCHECKED_CAST")
                on(
                    StateMachine.Matcher.any(MusicExplorerEvent.OnSelectedMusicButtonClicked::class.java),
                    ActionDispatcher(this, 2) as MusicExplorerState.Loading.(MusicExplorerEvent.OnSelectedMusicButtonClicked) -> StateMachine.Graph.State.TransitionTo<MusicExplorerState, MusicExplorerEffect>
                )
            }
            // SelectedMusic is declared with no events so that the machine has a definition for
            // the state it enters.
            state(StateMachine.Matcher.any(MusicExplorerState.SelectedMusic::class.java)) {}
        }
        explorer.transition(MusicExplorerEvent.OnSelectedMusicButtonClicked(songs))
        // assertEquals compares with equals, so the machine must be in SelectedMusic holding the
        // same songs.
        assertEquals(MusicExplorerState.SelectedMusic(songs), explorer.state)
    }

    /** Rebuilt after a rotation, the music source dialog has lost the montage's actions it would run, so it closes. */
    @Test
    fun theMusicSourceDialogClosesWhenARotationLosesItsActions() {
        val montage = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        // Both lambdas the dialog receives return null.
        MusicSelectionDialog({ null }, { null }).show(montage.get().supportFragmentManager, "MUSIC_SOURCE_SELECTION")
        shadowOf(Looper.getMainLooper()).idle()
        // recreate() destroys the activity and builds a new one, and the fragment manager restores
        // the dialog from saved state.
        montage.recreate()
        shadowOf(Looper.getMainLooper()).idle()
        // A null lookup means the restored dialog removed itself rather than showing again.
        assertNull(montage.get().supportFragmentManager.findFragmentByTag("MUSIC_SOURCE_SELECTION"))
    }

    /** Rebuilt after a rotation, each explorer tab keeps its own category, and the torn-down list lets go of the tab's adapter. */
    @Test
    fun theExplorerTabsKeepTheirCategoriesAcrossARotation() {
        val explorer = Robolectric.buildActivity(MusicExploreActivity::class.java).setup()
        shadowOf(Looper.getMainLooper()).idle()
        // This is a lambda rather than a value because recreating the activity replaces every
        // fragment instance, so the tabs must be queried again each time.
        val tabs = { explorer.get().supportFragmentManager.fragments.filterIsInstance<MusicExplorerFragment>() }
        val categories = tabs().map { it.category }
        // The pre-rotation RecyclerViews are kept so they can be inspected after their fragments
        // are torn down.
        val lists = tabs().map { it.requireView() as RecyclerView }
        // The category list is used as the failure message, so a failing run shows which
        // categories were present.
        assertTrue(categories.toString(), "memes" in categories)

        explorer.recreate()
        shadowOf(Looper.getMainLooper()).idle()
        // This checks the same categories in the same order after the rotation.
        assertEquals(categories, tabs().map { it.category })
        // distinct() over the old lists' adapters must equal exactly [null]. Every old list has to
        // have dropped its adapter, and an empty tab list also fails, because its distinct() is []
        // rather than [null].
        assertEquals(listOf<RecyclerView.Adapter<*>?>(null), lists.map { it.adapter }.distinct())
    }
}
