// Stand-in for Android Upload Service 4.x's errors (net.gotev:uploadservice), not the library.
package net.gotev.uploadservice.exceptions

import net.gotev.uploadservice.network.ServerResponse

/** The server answered with an error status. */
class UploadError(val serverResponse: ServerResponse) : Throwable("Upload error: HTTP ${serverResponse.code}")

class UserCancelledUploadException : Throwable("User cancelled upload")
