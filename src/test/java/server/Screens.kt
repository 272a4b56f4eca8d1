package server

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import java.io.File
import org.robolectric.Shadows.shadowOf

/** Test helper: draws [activity]'s window to <screens.out>/<name>.png (target/screens unless set), to look at. */
fun writeScreen(activity: Activity, name: String) {
    val out = File(System.getProperty("screens.out", "target/screens")).apply { mkdirs() }
    shadowOf(android.os.Looper.getMainLooper()).idle()
    val root = activity.window.decorView
    val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
    root.draw(Canvas(bitmap))
    File(out, "$name.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
}
