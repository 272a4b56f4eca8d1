package app.mapping

import android.net.Uri
import coil.request.Options as RequestContext
import app.util.parse.StringUtils2
import java.io.File

class UriToFileMapper : Mapper<Uri, File> {

    override fun map(data: Uri, requestContext: RequestContext): File? {
        val uri: Uri = data
        // Other schemes, paths without a slash, or URIs with no segments map to null.
        return when {
            uri.scheme == "file" && uri.pathSegments.lastOrNull() == "android_asset" -> null
            (uri.scheme != null && uri.scheme != "file") || !StringUtils2.containsChar(uri.path?: "", '/') || uri.pathSegments.lastOrNull() == null -> null
            // Reached only when the scheme is null, so the whole string becomes the path.
            uri.scheme != "file" -> File(uri.toString())
            else -> uri.path?.let { File(it) }
        }
    }
}
