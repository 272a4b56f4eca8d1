package app.ui.layouts

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextSwitcher
import android.widget.TextView
import androidx.startup.InitializationProvider
import glip.gg.R
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The list rows and parts (every layout but the activities' and fragments'), laid out on a phone's width as their
 * screens inflate them, can be read and pressed: each text shows words (or is one that its code fills, marked
 * tools:text in the layout), each button has a word and size, each picture shows art, and each click target
 * (btn_, button_, view_, layout_, container_, cl_, ll_) has size. -Dparts.out=<folder> writes a PNG of each.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class LayoutPartsUsableTest {

    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun rowsAndPartsShowWordsArtAndPressableControls() {
        val app = RuntimeEnvironment.getApplication()
        // The chat rows' emoji texts need EmojiCompat, which the manifest's start-up provider sets up on a device;
        // Robolectric creates no provider by itself.
        Robolectric.setupContentProvider(InitializationProvider::class.java, "glip.gg.androidx-startup")
        val context = ContextThemeWrapper(app, R.style.AppTheme)
        val inflater = LayoutInflater.from(context)
        val background = context.obtainStyledAttributes(intArrayOf(android.R.attr.colorBackground)).run { getColor(0, Color.BLACK).also { recycle() } }
        val out = System.getProperty("parts.out")?.let { File(it).apply { mkdirs() } }
        val files = File("src/main/res/layout").listFiles()!!.map { it.name.removeSuffix(".xml") }
            .filterNot { it.startsWith("activity_") || it.startsWith("fragment_") || it.startsWith("frag_") }.sorted()
        val faults = mutableListOf<String>()
        for (name in files) {
            val xml = File("src/main/res/layout/$name.xml").readText()
            if (xml.contains("<merge")) continue
            // Texts the code fills: marked tools:text in the layout or in a layout it includes.
            val included = Regex("""layout="@layout/(\w+)"""").findAll(xml).map { File("src/main/res/layout/${it.groupValues[1]}.xml").readText() }
            val filled = (sequenceOf(xml) + included).flatMap { text ->
                Regex("""android:id="@\+id/(\w+)"[^>]*?tools:text""").findAll(text).map { it.groupValues[1] }
            }.toSet()
            val id = R.layout::class.java.getField(name).getInt(null)
            val parent = FrameLayout(context)
            val view = try {
                inflater.inflate(id, parent, false)
            } catch (e: Exception) {
                val cause = generateSequence<Throwable>(e) { it.cause }.last()
                faults += "$name: does not inflate: ${cause.javaClass.name} at " + cause.stackTrace.take(6).joinToString(" < ")
                continue
            }
            parent.addView(view)
            // A screen fills the window; a row takes the height it needs.
            val fills = view.layoutParams.height == ViewGroup.LayoutParams.MATCH_PARENT
            parent.measure(
                View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2340, if (fills) View.MeasureSpec.EXACTLY else View.MeasureSpec.AT_MOST),
            )
            parent.layout(0, 0, parent.measuredWidth, parent.measuredHeight)
            check(name, view, filled, faults)
            if (out != null && parent.width > 0 && parent.height > 0) {
                val bitmap = Bitmap.createBitmap(parent.width, parent.height, Bitmap.Config.ARGB_8888)
                bitmap.eraseColor(background)
                parent.draw(Canvas(bitmap))
                File(out, "$name.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            }
        }
        assertTrue("${faults.size} faults:\n" + faults.joinToString("\n"), faults.isEmpty())
    }

    private fun check(layout: String, view: View, filled: Set<String>, faults: MutableList<String>) {
        if (view.visibility != View.VISIBLE) return
        val name = if (view.id > 0) runCatching { view.resources.getResourceEntryName(view.id) }.getOrNull() else null
        val what = "$layout #${name ?: view.javaClass.simpleName}"
        // Views that a data binding fills (tag binding_N, or the root's layout/...), or whose words the code sets.
        val bound = (view.tag as? String)?.let { it.startsWith("binding_") || it.startsWith("layout/") } == true || name in filled ||
            view.parent is TextSwitcher
        when (view) {
            is EditText -> if (view.text.isEmpty() && view.hint.isNullOrEmpty()) faults += "$what: a field with no hint"
            is TextView -> {
                if (view.text.isEmpty() && !bound) faults += "$what: no words"
                if (view is Button && !bound && (view.width == 0 || view.height == 0)) faults += "$what: a button of no size"
            }
            is ImageView -> if (view.drawable == null && name != null && view.javaClass.simpleName == "ImageView") faults += "$what: no art"
        }
        if (name != null && CLICK_TARGET.matches(name) && !bound && view !is EditText && (view.width == 0 || view.height == 0)) {
            faults += "$what: a click target of no size"
        }
        if (view is ViewGroup) for (i in 0 until view.childCount) check(layout, view.getChildAt(i), filled, faults)
    }

    private companion object {
        val CLICK_TARGET = Regex("(btn|button|view|layout|container|cl|ll)[_A-Z].*")
    }
}
