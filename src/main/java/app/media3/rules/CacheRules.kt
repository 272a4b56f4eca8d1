package app.media3.rules

/** File extensions that the web cache always stores, and ones it never stores (media streams). */
object CacheRules {
    val cacheExtensions: Set<String> = setOf(
        "html", "htm", "js", "ico", "css", "png", "jpg", "jpeg", "gif", "bmp", "ttf", "woff",
        "woff2", "otf", "eot", "svg", "xml", "swf", "txt", "text", "conf", "webp"
    )
    val skipExtensions: Set<String> = setOf("mp4", "mp3", "ogg", "avi", "wmv", "flv", "rmvb", "3gp", "m3u8", "ts")
}
