package tv.heyo.app.feature.profile.view

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import java.io.File

/** Test helper: writes what [view] shows to <-Dprofile.out>/<name>.png when that folder is set. */
fun shot(view: View, name: String) {
    val out = System.getProperty("profile.out")?.let { File(it).apply { mkdirs() } } ?: return
    val bitmap = Bitmap.createBitmap(view.width.coerceAtLeast(1), view.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
    view.draw(Canvas(bitmap))
    File(out, "$name.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
}
