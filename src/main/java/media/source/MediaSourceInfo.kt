/*
 * Describes playable media: required URI, optional type and DRM.
 */
package media.source

import android.net.Uri
import kohii.v1.media.MediaDrm

interface MediaSourceInfo {

    val type: String?
    val uri: Uri
    val drm: MediaDrm?
}
