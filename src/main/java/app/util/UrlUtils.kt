package app.util

object UrlUtils {
    /** The extension of the URL's last path segment, without query or fragment; "" when it has none. */
    fun getExtension(url: String): String {
        val path = url.substringBefore('#').substringBefore('?')
        val name = path.substringAfterLast('/')
        val dot = name.lastIndexOf('.')
        return if (dot < 0 || dot == name.length - 1) "" else name.substring(dot + 1)
    }
}
