package tv.heyo.app.feature.chat

import androidx.startup.InitializationProvider
import app.prefs.PrefStore
import app.prefs.UserPrefs
import org.robolectric.Robolectric

/** Test helper: Ann ("me") is signed in, and the manifest's start-up provider (EmojiCompat among its initializers) has run, as the system runs it. */
fun signedInAsAnn() {
    PrefStore.sharedPreferences = null
    UserPrefs.isLogin = true
    UserPrefs.userId = "me"
    UserPrefs.userName = "Ann"
    Robolectric.setupContentProvider(InitializationProvider::class.java, "glip.gg.androidx-startup")
}
