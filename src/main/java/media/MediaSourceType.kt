/*
 * Says whether media comes from the gallery, the camera or both.
 */
package media

enum class MediaSourceType {
    GALLERY,

    CAMERA,

    BOTH
}
