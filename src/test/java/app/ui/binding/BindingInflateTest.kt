package app.ui.binding

import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.widget.NestedScrollView
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.viewbinding.ViewBinding
import glip.gg.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.xmlpull.v1.XmlPullParser
import java.io.File
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.lang.reflect.Modifier

/**
 * Every compiled binding class (ViewBinding, ViewDataBinding and hand-written ones, in any package) inflates its
 * layout under the app's theme: the layout holds each view the binding looks up, of the type it casts to,
 * in the include / merge structure (and for data bindings, the view tags) that the binding reads. Each
 * data-binding layout (root tag "layout/...") also binds through DataBindingUtil, in both orientations.
 */
@RunWith(RobolectricTestRunner::class)
class BindingInflateTest {

    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun everyBindingInflatesItsLayout() {
        val app = RuntimeEnvironment.getApplication()
        val loader = javaClass.classLoader!!
        val classes = File(loader.getResource("glip/gg/R.class")!!.toURI()).parentFile.parentFile.parentFile
        val bindings = classes.walk().filter { it.isFile && it.name.endsWith(".class") }.mapNotNull { file ->
            val name = file.relativeTo(classes).path.removeSuffix(".class").replace(File.separatorChar, '.')
            runCatching { Class.forName(name, false, loader) }.getOrNull()?.let { type -> inflateMethod(type)?.let { type to it } }
        }.toList()
        // Every layout; those in the data binding compiler's form (root tag "layout/...") bind through the mappers.
        val layouts = R.layout::class.java.fields.map { it.name to it.getInt(null) }
        val failures = mutableListOf<String>()
        var inflated = 0
        fun check(what: String, inflate: () -> Any?) = try {
            inflate()
            inflated++
        } catch (e: Throwable) {
            val cause = (e as? InvocationTargetException)?.targetException ?: e
            val rootCause = generateSequence(cause) { it.cause }.last()
            failures += "$what: $cause" + (if (rootCause !== cause) " <- $rootCause" else "") +
                " at " + rootCause.stackTrace.take(3).joinToString(" < ")
        }
        for (orientation in listOf("port", "land")) {
            RuntimeEnvironment.setQualifiers(orientation)
            val context = ContextThemeWrapper(app, app.applicationInfo.theme.takeIf { it != 0 } ?: R.style.AppTheme)
            val inflater = LayoutInflater.from(context)
            for ((type, inflate) in bindings) check("${type.name} ($orientation)") {
                val parent = FrameLayout(context)
                val binding = when (inflate.parameterCount) {
                    3 -> inflate.invoke(null, inflater, parent, false)
                    2 -> inflate.invoke(null, inflater, parent)
                    else -> inflate.invoke(null, inflater)
                }
                assertNotNull("no root", type.getMethod("getRoot").invoke(binding))
            }
            for ((name, id) in layouts) {
                // A layout of one orientation only has no file in the other.
                val tag = runCatching { context.resources.getLayout(id) }.getOrNull()?.use { parser ->
                    while (parser.next() != XmlPullParser.START_TAG) Unit
                    parser.getAttributeValue(ANDROID, "tag")
                }
                if (tag == null || !tag.startsWith("layout")) continue
                check("layout $name ($orientation, $tag)") {
                    assertNotNull("no binding class", DataBindingUtil.inflate<ViewDataBinding>(inflater, id, FrameLayout(context), false))
                }
            }
        }
        if (failures.isNotEmpty()) fail("${failures.size} of ${failures.size + inflated} inflations fail:\n" + failures.joinToString("\n"))
        assertTrue("no binding classes found under $classes", bindings.isNotEmpty())
    }

    /** Hand-written bindings keep each view in the field of its name, and give the root of each layout variant. */
    @Test
    fun bindingsKeepEachViewInItsFieldAndRoot() {
        val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)
        // The reply preview's scroll-view variant (1), as its constructor takes it.
        val scroll = NestedScrollView(context)
        val reply = ReplyPreviewBinding(scroll, AppCompatButton(context), AppCompatButton(context), ImageView(context),
            AppCompatTextView(context), AppCompatTextView(context), AppCompatTextView(context), scroll, ProgressBar(context))
        assertSame(scroll, reply.getRoot())
        val item = DataBindingUtil.inflate<ThumbnailItemBinding>(LayoutInflater.from(context), R.layout.item_streak_info_item, FrameLayout(context), false)
        assertEquals(listOf(R.id.title, R.id.sub_title), listOf(item.titleText.id, item.subtitleText.id))
    }

    /**
     * A binding class (a ViewBinding, or a hand-written one in that style: a View getRoot()) and its
     * inflate(LayoutInflater, ViewGroup?, boolean), else a merge binding's inflate(LayoutInflater, ViewGroup),
     * else inflate(LayoutInflater).
     */
    private fun inflateMethod(type: Class<*>): Method? {
        val isBinding = ViewBinding::class.java.isAssignableFrom(type) ||
            runCatching { View::class.java.isAssignableFrom(type.getMethod("getRoot").returnType) }.getOrDefault(false)
        if (!isBinding) return null
        val candidates = type.declaredMethods.filter {
            it.name == "inflate" && Modifier.isPublic(it.modifiers) && Modifier.isStatic(it.modifiers) &&
                it.parameterTypes.firstOrNull() == LayoutInflater::class.java && type.isAssignableFrom(it.returnType)
        }
        return listOf(
            listOf(LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.javaPrimitiveType),
            listOf(LayoutInflater::class.java, ViewGroup::class.java),
            listOf(LayoutInflater::class.java),
        ).firstNotNullOfOrNull { params -> candidates.firstOrNull { it.parameterTypes.toList() == params } }
    }

    private companion object {
        const val ANDROID = "http://schemas.android.com/apk/res/android"
    }
}
