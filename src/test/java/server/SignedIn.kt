package server

import tv.heyo.app.HeyoApplication

/**
 * Test helper: the backend stand-in started for each test, and a fresh app signed in as [phone], past the app's
 * validity gate (a test's own setting, as the deep links' tests do).
 */
class SignedIn(private val phone: String = "+15550100001") : Backend() {
    override fun before() {
        super.before()
        freshApp()
        signInAs(phone)
        HeyoApplication.appValid = true
    }

    override fun after() {
        HeyoApplication.appValid = false
        super.after()
    }
}
