/*
 * The two media kinds that choose HLS or progressive handling.
 */
package app.fenvero

sealed class MediaSourceType {
    object ProgressiveType : MediaSourceType()
    object HlsType : MediaSourceType()
}
