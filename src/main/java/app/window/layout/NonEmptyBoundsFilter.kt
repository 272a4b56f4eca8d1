/*
 * Accepts a feature unless its rectangle has both zero width and height.
 */
package app.window.layout

import androidx.window.sidecar.SidecarDisplayFeature

val NonEmptyBoundsFilter: (feature: SidecarDisplayFeature) -> Boolean = { feature ->
    feature.rect.width() != 0 || feature.rect.height() != 0
}
