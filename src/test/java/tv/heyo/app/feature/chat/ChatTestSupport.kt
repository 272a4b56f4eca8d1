package tv.heyo.app.feature.chat

import androidx.startup.InitializationProvider
import app.prefs.PrefStore
import app.prefs.UserPrefs
import org.junit.rules.ExternalResource
import org.robolectric.Robolectric

/** Test helper: Ann ("me") is signed in, and the manifest's start-up provider (EmojiCompat among its initializers) has run, as the system runs it. */
fun signedInAsAnn() {
    PrefStore.sharedPreferences = null
    UserPrefs.isLogin = true
    UserPrefs.userId = "me"
    UserPrefs.userName = "Ann"
    Robolectric.setupContentProvider(InitializationProvider::class.java, "glip.gg.androidx-startup")
}

/** Test helper: Ann signed in for each test (as [signedInAsAnn]), the test's Koin stopped after it. */
class AnnSignedIn : ExternalResource() {
    override fun before() = signedInAsAnn()

    override fun after() = org.koin.core.context.stopKoin()
}
