/*
 * Accepts a feature whose rectangle has a left or top coordinate of zero.
 */
package app.window.layout

import androidx.window.sidecar.SidecarDisplayFeature

val OriginAtEdgeFilter: (feature: SidecarDisplayFeature) -> Boolean = { feature ->
    feature.rect.left == 0 || feature.rect.top == 0
}
