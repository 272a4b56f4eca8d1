package server

import com.sun.net.httpserver.HttpServer
import org.junit.rules.ExternalResource
import tv.heyo.app.HeyoApplication

/**
 * Test helper: the backend stand-in started for each test, and a fresh app signed in as [phone], past the app's
 * validity gate (a test's own setting, as the deep links' tests do).
 */
class SignedIn(private val phone: String = "+15550100001") : ExternalResource() {
    private var backend: HttpServer? = null

    override fun before() {
        backend = Server.start()
        freshApp()
        signInAs(phone)
        HeyoApplication.appValid = true
    }

    override fun after() {
        HeyoApplication.appValid = false
        backend?.stop(0)
        org.koin.core.context.stopKoin()
    }
}
