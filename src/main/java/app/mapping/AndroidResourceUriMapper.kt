package app.mapping

import android.net.Uri
import coil.request.Options as RequestContext
import unnamed.ScopeStringUtils
import app.util.parse.StringUtils2

class AndroidResourceUriMapper : Mapper<Uri, Uri> {

    override fun map(data: Uri, requestContext: RequestContext): Uri? {
        val uri = data
        val authority = uri.authority
        return if (uri.scheme != "android.resource" || authority == null || StringUtils2.isBlank(authority) || uri.pathSegments.size != 2)
            null
        else {
            val authority = uri.authority?: ""
            // Throws NameNotFoundException when no installed package matches the authority.
            val resources = requestContext.context.packageManager.getResourcesForApplication(authority)
            val segments = uri.pathSegments
            // segments[0] is the type and segments[1] is the name. A result of 0 means no such
            // resource.
            val id = resources.getIdentifier(segments[1], segments[0], authority)
            if (id == 0) throw IllegalStateException(ScopeStringUtils.appendUri("Invalid android.resource URI: ", uri))
            Uri.parse("android.resource://$authority/$id")
        }
    }
}
