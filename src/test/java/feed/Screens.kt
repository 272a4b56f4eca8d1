package feed

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import java.io.File

/** Test helper: draws [view] (laid out at its size) into target/screens/[name].png, to look at the screen as a person would. */
fun writePng(view: View, name: String) {
    val bitmap = Bitmap.createBitmap(view.width.coerceAtLeast(1), view.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
    view.draw(Canvas(bitmap))
    val out = File("target/screens").apply { mkdirs() }
    File(out, "$name.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
}

/** Test helper: the fragments [fm] holds, with those their own managers hold, at any depth. */
fun allFragments(fm: FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + allFragments(it.childFragmentManager) }

/**
 * Test helper: drops the app's stores that static fields keep (its preferences, with the signed-in user, and its database),
 * so that the next test's app, which may share this class loader, starts signed out and empty.
 */
fun forgetSession() {
    app.prefs.PrefStore.sharedPreferences = null
    com.cyderen.base.data.source.local.AppDatabase.instance = null
}
