package server

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import java.io.File

/** Test helper: writes what [root] shows to <folder>/<name>.png when -Dscreens.out=<folder> is set. */
fun writePng(root: View, name: String) {
    val out = System.getProperty("screens.out")?.let { File(it).apply { mkdirs() } } ?: return
    val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
    root.draw(Canvas(bitmap))
    File(out, "$name.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
}
