package server

import com.sun.net.httpserver.HttpServer
import org.junit.rules.ExternalResource

/** Test helper: the backend stand-in started for each test, stopped after it with the test's Koin. */
open class Backend : ExternalResource() {
    private var backend: HttpServer? = null

    override fun before() {
        backend = Server.start()
    }

    override fun after() {
        backend?.stop(0)
        org.koin.core.context.stopKoin()
    }
}
