/*
 * Turns an Android resource id into an android.resource URI under the context's own package. It
 * returns null when the id has no entry name in the context's resources.
 */
package app.mapping

import android.content.res.Resources
import android.net.Uri
import coil.request.Options as RequestContext

class ResourceIdMapper : Mapper<Int, Uri> {

    override fun map(data: Int, requestContext: RequestContext): Uri? {
        val context = requestContext.context

        // The name serves only to check that the id exists; a NotFoundException becomes null
        // instead of failing the request.
        val name = try {
            context.resources.getResourceEntryName(data)
        }
        catch (ex: Resources.NotFoundException) {
            null
        }

        return if (name == null)
            null
        else
            Uri.parse("android.resource://${context.packageName}/$data")
    }
}
