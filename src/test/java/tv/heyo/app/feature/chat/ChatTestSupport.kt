package tv.heyo.app.feature.chat

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import androidx.startup.InitializationProvider
import app.prefs.PrefStore
import app.prefs.UserPrefs
import java.io.File
import org.robolectric.Robolectric

/** Test helper: Ann ("me") is signed in, and the manifest's start-up provider (EmojiCompat among its initializers) has run, as the system runs it. */
fun signedInAsAnn() {
    PrefStore.sharedPreferences = null
    UserPrefs.isLogin = true
    UserPrefs.userId = "me"
    UserPrefs.userName = "Ann"
    Robolectric.setupContentProvider(InitializationProvider::class.java, "glip.gg.androidx-startup")
}

/** Test helper: what [root] shows, written to target/chat-png/[name].png. */
fun writePng(root: View, name: String) {
    val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
    root.draw(Canvas(bitmap))
    File("target/chat-png").apply { mkdirs() }.resolve("$name.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
}
