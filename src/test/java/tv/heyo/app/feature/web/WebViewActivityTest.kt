/*
 * Exercises two gates of the in-app web view under Robolectric. DeeplinkHandler reads an openWeb
 * link whose page and script URLs arrive base64-encoded, and it must start WebViewActivity only
 * when both lie on glip.gg. ChromeWindowClient.onPermissionRequest must grant camera or mic only
 * to a glip.gg origin. The app's Koin container and its appValid flag are shared across tests, so
 * tearDown resets both after each test.
 */
package tv.heyo.app.feature.web

import android.Manifest
import android.net.Uri
import android.util.Base64
import android.webkit.PermissionRequest
import androidx.appcompat.app.AppCompatActivity
import app.web.chrome.ChromeWindowClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import tv.heyo.app.HeyoApplication
import tv.heyo.app.glip.DeeplinkHandler

/** The in-app web view: the pages and scripts its openWeb link may open, and the pages that may use camera and mic. */
@RunWith(RobolectricTestRunner::class)
class WebViewActivityTest {

    @After
    fun tearDown() {
        // Closing the gate again keeps a later test from inheriting it, and stopping Koin lets the
        // next test's application start its container afresh.
        HeyoApplication.appValid = false
        org.koin.core.context.stopKoin()
    }

    /**
     * A permission request for one resource kind from one origin. It records the client's reply in
     * answer: "granted" or "denied", or it stays "none" if neither method is called.
     */
    private class Ask(origin: String, private val kind: String) : PermissionRequest() {
        private val from = Uri.parse(origin)
        var answer = "none"
        override fun getOrigin(): Uri = from
        override fun getResources(): Array<String> = arrayOf(kind)
        override fun grant(resources: Array<String>) { answer = "granted" }
        override fun deny() { answer = "denied" }
    }

    @Test
    fun theOpenWebLinkOpensOnlyTheAppsOwnPagesAndScripts() {
        HeyoApplication.appValid = true // the app's validity gate, which a device passes at start
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // NO_WRAP keeps the base64 on one line. Uri.encode then escapes its '+', '/' and '=' so
        // that they are not read as query syntax.
        fun b64(s: String) = Uri.encode(Base64.encodeToString(s.toByteArray(), Base64.NO_WRAP))
        fun open(page: String, script: String) = DeeplinkHandler.handleDeeplink(host, Uri.parse("https://glip.gg/openWeb?url=${b64(page)}&injectJsUrl=${b64(script)}"))
        open("https://glip.gg/quiz", "https://glip.gg/quiz.js")
        // Both URLs are on glip.gg, so exactly one WebViewActivity start is expected, carrying
        // both URLs in WebViewArgs under "args".
        assertEquals(WebViewActivity.WebViewArgs("https://glip.gg/quiz", "https://glip.gg/quiz.js"),
            shadowOf(host).nextStartedActivity.getParcelableExtra<WebViewActivity.WebViewArgs>("args"))
        open("https://other.example/", "https://glip.gg/quiz.js")
        open("https://glip.gg/quiz", "https://other.example/x.js")
        // nextStartedActivity consumes each start, so null here means neither of the two off-site
        // links started anything.
        assertNull(shadowOf(host).nextStartedActivity)
    }

    @Test
    fun onlyTheAppsOwnPagesGetTheCameraMicAndProtectedMedia() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // With the app's own permissions granted, a denial below can only come from the origin
        // check.
        shadowOf(activity.application).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        val client = ChromeWindowClient(activity)
        val asks = listOf(Ask("https://glip.gg", PermissionRequest.RESOURCE_VIDEO_CAPTURE),
            Ask("https://other.example", PermissionRequest.RESOURCE_AUDIO_CAPTURE),
            Ask("https://other.example", PermissionRequest.RESOURCE_PROTECTED_MEDIA_ID))
        asks.forEach { client.onPermissionRequest(it) }
        // The glip.gg video request is granted, while other.example is refused for audio and for
        // protected media alike.
        assertEquals(listOf("granted", "denied", "denied"), asks.map { it.answer })
    }
}
