package network

import app.click.ModuleSupplier
import okhttp3.Interceptor

/**
 * Builds the app's OkHttpClient on first use (ModuleSupplier kind 1): redirects followed, 300 s
 * timeouts, and [interceptors] added in order. [debugInterceptors] are the logging and inspection
 * interceptors of debug builds; the client built here does not add them.
 */
class OkHttpClientFactory(
    val debugInterceptors: List<Interceptor>?,
    val interceptors: List<Interceptor>?
) {
    val lazyClient: Lazy<Any?> = lazy(ModuleSupplier(this, 1))
}
