/*
 * Converts request data of one type into another, given the request options; null means not
 * handled.
 */
package app.mapping

import coil.request.Options as RequestContext

interface Mapper<T: Any, V: Any> {

    fun map(data: T, requestContext: RequestContext): V?

}
