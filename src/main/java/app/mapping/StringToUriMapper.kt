package app.mapping

import android.net.Uri
import coil.request.Options as RequestContext

/**
 * Parses [String] paths and file paths into [Uri]'s.
 */
class StringToUriMapper : Mapper<String, Uri> {

    /**
     * Uri.parse does not validate its input, so this never returns null.
     */
    override fun map(data: String, requestContext: RequestContext): Uri? {
        return Uri.parse(data)
    }


}
