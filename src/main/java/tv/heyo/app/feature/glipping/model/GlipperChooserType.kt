/*
 * Three glipper chooser kinds; @Keep stops shrinkers removing or renaming them.
 */
package tv.heyo.app.feature.glipping.model

import androidx.annotation.Keep

@Keep
enum class GlipperChooserType {
    TYPE_DEFAULT,
    TYPE_PC_CONNECTION,
    TYPE_MOBILE
}
