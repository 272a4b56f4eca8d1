/*
 * Opens a fixed list of activities, and the creator tab's bottom sheet, under Robolectric. It
 * walks each view tree with check, which collects visible text into words and records problems
 * into faults. A screen fails if it shows no text, or if a view with a click listener has zero
 * width or height. It also fails if a Button has blank text, or if a clickable view shows no text,
 * hint or drawable anywhere in its visible subtree. Faults from every screen are gathered before
 * one assertion, so a single run reports every broken screen at once.
 */
package tv.heyo.app.ui

import android.Manifest
import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import glip.gg.R
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.io.File

/**
 * Screens a person can use: each activity opened as the app opens it shows words, and every control that its
 * code listens to has size. -Dscreens.out=<folder> also writes each screen's PNG there.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ScreensUsableTest {

    @After
    fun tearDown() {
        // Each built activity runs in a new application that starts Koin, so the context is
        // stopped after the test.
        stopKoin()
    }

    /**
     * Each class is built from a plain launch intent with no extras. A screen whose creation
     * throws on that intent fails the whole test instead of adding a fault.
     */
    private val screens: List<Class<out Activity>> = listOf(
        tv.heyo.app.feature.gameselection.GameSelectionActivity::class.java,
        tv.heyo.app.feature.glipping.AdditionalSettingsActivity::class.java,
        tv.heyo.app.glip.GlipFeaturesActivity::class.java,
        tv.heyo.app.feature.glipping.RecordedGlipsActivity::class.java,
        tv.heyo.app.util.ForceUpdateActivity::class.java,
        tv.heyo.app.wallet.WalletConnectActivity::class.java,
        tv.heyo.app.feature.profile.avatar.CreateAvatarInfoActivity::class.java,
        tv.heyo.app.feature.leaderboard.LeaderboardListingActivity::class.java,
        tv.heyo.app.feature.glipping.model.PcGlippingConfigActivity::class.java,
        tv.heyo.app.ui.login.LoginSelectorActivity::class.java,
        tv.heyo.app.feature.editor.videopicker.VideoPickerActivity::class.java,
        tv.heyo.app.feature.guild.ScholarshipEntryDetailActivity::class.java,
        tv.heyo.app.glip.FullScreenCallActivity::class.java,
        com.cyderen.heyocam.ui.musicexplorer.MusicExploreActivity::class.java,
    )

    @Test
    fun eachScreenShowsWordsAndPressableControls() {
        // Without the property, out is null and no PNG is written; with it, the folder is created
        // before any file goes into it.
        val out = System.getProperty("screens.out")?.let { File(it).apply { mkdirs() } }
        val faults = mutableListOf<String>()
        for (screen in screens) {
            val activity = Robolectric.buildActivity(screen).setup().get()
            // Idling after setup lets work posted during creation fill and lay out the views
            // before their sizes and texts are read.
            shadowOf(Looper.getMainLooper()).idle()
            val root = activity.window.decorView
            val words = mutableListOf<String>()
            check(root, screen.simpleName, words, faults)
            if (words.isEmpty()) faults.add("${screen.simpleName}: no words shown")
            if (out != null) {
                // coerceAtLeast(1) keeps createBitmap from rejecting a 0 by 0 size when the decor
                // view was never laid out.
                val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
                root.draw(Canvas(bitmap))
                File(out, "${screen.simpleName}.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            }
            // All screens are built one after another in the same test, so each is finished once
            // it has been checked.
            activity.finish()
        }
        // The failure message lists every fault, one per line, across all screens.
        assertTrue(faults.joinToString("\n"), faults.isEmpty())
    }

    /** The creator tab's sheet: its actions (record, montage, publish, the how-to guides) carry words and can be pressed. */
    @Test
    fun creatorSheetShowsItsActions() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE)
        // The network permissions and a fixed ANDROID_ID are set before MainActivity is built, the
        // same way the start test prepares the device.
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "0123456789abcdef")
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.onItemSelected(R.id.nav_creator)
        shadowOf(Looper.getMainLooper()).idle()
        // The creator tab opens its landing sheet in a dialog, so the checks walk the dialog's
        // window rather than the activity's.
        val sheet = ShadowDialog.getLatestDialog().window!!.decorView
        val words = mutableListOf<String>()
        val faults = mutableListOf<String>()
        check(sheet, "creator sheet", words, faults)
        assertTrue(faults.joinToString("\n"), faults.isEmpty())
        // Beyond the general check, each of these five actions must have a click listener and a
        // non-zero size.
        for (id in listOf(R.id.view_recorder, R.id.view_montage, R.id.view_publish, R.id.view_ht_montage, R.id.view_ht_replay)) {
            val target = sheet.findViewById<View>(id)
            assertTrue(target.resources.getResourceEntryName(id), target.hasOnClickListeners() && target.width > 0 && target.height > 0)
        }
        // containsAll only requires these labels to appear somewhere among the collected texts, in
        // any order.
        assertTrue(words.toString(), words.containsAll(listOf("Record", "Montage", "Publish")))
    }

    private fun check(view: View, screen: String, words: MutableList<String>, faults: MutableList<String>) {
        // A view that is not VISIBLE is skipped along with its whole subtree, so controls inside a
        // hidden container are neither counted nor faulted.
        if (view.visibility != View.VISIBLE) return
        // A view with no id, or an id without a resource entry, is named null in fault messages.
        val name = if (view.id > 0) runCatching { view.resources.getResourceEntryName(view.id) }.getOrNull() else null
        // EditText content is left out of words, so typed or prefilled input does not count as the
        // screen showing words.
        if (view is TextView && view !is EditText && view.text.isNotBlank()) words.add(view.text.toString())
        // A width or height of zero is enough for this fault; for example, a clickable view laid
        // out at 200 by 0 is reported.
        if (view.hasOnClickListeners() && (view.width == 0 || view.height == 0)) faults.add("$screen: $name is pressable but has no size")
        if (view is Button && view.text.isBlank()) faults.add("$screen: button $name has no word")
        // (touch_outside is the bottom sheet's own area around it, which dismisses the sheet.)
        if (view.hasOnClickListeners() && name != "touch_outside" && !showsSomething(view)) faults.add("$screen: $name is pressable but shows no word or picture")
        // Recursion passes the same lists down, so every fault carries the screen name given at
        // the top.
        if (view is ViewGroup) for (i in 0 until view.childCount) check(view.getChildAt(i), screen, words, faults)
    }

    /** A control shows what it does: a word, a picture, or a part that holds one. */
    private fun showsSomething(view: View): Boolean = view.visibility == View.VISIBLE && when (view) {
        is TextView -> view.text.isNotBlank() || !view.hint.isNullOrBlank()
        is ImageView -> view.drawable != null
        is ViewGroup -> (0 until view.childCount).any { showsSomething(view.getChildAt(it)) }
        else -> false
    }
}
