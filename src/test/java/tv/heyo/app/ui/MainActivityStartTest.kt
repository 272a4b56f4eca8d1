package tv.heyo.app.ui

import android.Manifest
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.prefs.PrefStore
import glip.gg.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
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
import tv.heyo.app.HeyoApplication
import java.io.File

/**
 * The start command (README, "Start"): Robolectric is the host. It starts HeyoApplication, launches
 * MainActivity, selects each tab of the navigation bar and writes what shows (the window's view tree,
 * and a dialog's when one opens, and a PNG) to the folder that -Dstart.out names (target/start unless set).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MainActivityStartTest {

    /** The app's backend stand-in (stubs/server), started for this run when nothing listens on 8080. */
    private var backend: com.sun.net.httpserver.HttpServer? = null

    /** HeyoApplication starts Koin once per process; each Robolectric test is a new application. */
    @After
    fun tearDown() {
        backend?.stop(0)
        stopKoin()
    }

    @Test
    fun eachTabShowsItsScreen() {
        val app = RuntimeEnvironment.getApplication()
        assertTrue(app is HeyoApplication)
        // A new install, logged out: the key-value store of this run's app, not one that a test before left open.
        PrefStore.sharedPreferences = null
        // A device grants these install-time permissions of the manifest; Robolectric leaves it to the host.
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE)
        // Every device has an ANDROID_ID; the login sheet registers the device under it.
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "0123456789abcdef")

        backend = server.Server.startIfFree()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val out = File(System.getProperty("start.out", "target/start")).apply { mkdirs() }
        // Feed and search show in the tab's host; the creator opens its landing sheet, and the profile
        // asks a logged-out user to log in first.
        val tabs = listOf(
            Triple("feed", R.id.nav_feed, R.id.feed_container),
            Triple("search", R.id.nav_search, R.id.et_search_input),
            Triple("creator", R.id.nav_creator, 0),
            Triple("profile", R.id.nav_profile, 0),
        )
        for ((name, tabId, viewId) in tabs) {
            val dialogBefore = ShadowDialog.getLatestDialog()
            activity.onItemSelected(tabId)
            shadowOf(Looper.getMainLooper()).idle()
            // With the backend in this run, the screen's calls get their answers before it is shown.
            if (backend != null) repeat(100) { Thread.sleep(20); shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20)) }
            var window = activity.window.decorView.rootView
            if (viewId != 0) {
                assertNotNull(name, window.findViewById(viewId))
            } else {
                val dialog = ShadowDialog.getLatestDialog()
                assertTrue(name, dialog != null && dialog !== dialogBefore && dialog.isShowing)
                window = dialog.window!!.decorView
                dialog.dismiss()
            }
            // The profile tab waits for the login to finish.
            if (name == "profile") assertNotNull(activity.pendingLoginAction)
            File(out, "$name.txt").writeText(StringBuilder().also { dump(window, "", it) }.toString())
            val bitmap = Bitmap.createBitmap(window.width.coerceAtLeast(1), window.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
            window.draw(Canvas(bitmap))
            File(out, "$name.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
    }

    @Test
    fun backReturnsToTheTabBeforeThenClosesTheApp() {
        PrefStore.sharedPreferences = null
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.onItemSelected(R.id.nav_search)
        shadowOf(Looper.getMainLooper()).idle()

        activity.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(activity.isFinishing)
        assertEquals(R.id.nav_feed, activity.viewModel.selectedTab)
        assertNotNull(activity.findViewById(R.id.feed_container))
        activity.onBackPressed()
        assertTrue(activity.isFinishing)
    }

    private fun dump(view: View, indent: String, out: StringBuilder) {
        val id = if (view.id > 0) runCatching { view.resources.getResourceEntryName(view.id) }.getOrNull() else null
        out.append(indent).append(view.javaClass.simpleName)
        if (id != null) out.append(" #").append(id)
        if (view.visibility != View.VISIBLE) out.append(if (view.visibility == View.GONE) " gone" else " invisible")
        if (view is TextView && view.text.isNotEmpty()) out.append(" \"").append(view.text).append('"')
        out.append('\n')
        if (view is ViewGroup) for (i in 0 until view.childCount) dump(view.getChildAt(i), "$indent  ", out)
    }
}
