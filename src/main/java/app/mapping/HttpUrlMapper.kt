/*
 * Converts an OkHttp HttpUrl to its string form for loading.
 */
package app.mapping

import coil.request.Options as RequestContext
import okhttp3.HttpUrl

class HttpUrlMapper : Mapper<HttpUrl, String> {

    override fun map(data: HttpUrl, requestContext: RequestContext): String {
        return data.toString()
    }

}
