// Stand-in for Android Upload Service 4.x's ServerResponse (net.gotev:uploadservice), not the library.
package net.gotev.uploadservice.network

data class ServerResponse(val code: Int, val body: ByteArray, val headers: LinkedHashMap<String, String>) {
    val bodyString: String get() = String(body)

    val isSuccessful: Boolean get() = code in 200..399

    override fun toString() = "ServerResponse(code=$code, body=$bodyString)"
}
