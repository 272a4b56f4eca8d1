/*
 * Keeps a sidecar display feature only when its type is fold or hinge.
 */
package app.window.layout

import androidx.window.sidecar.SidecarDisplayFeature

val FoldOrHingeFilter: (feature: SidecarDisplayFeature) -> Boolean = { feature ->
    feature.type == SidecarDisplayFeature.TYPE_FOLD ||
        feature.type == SidecarDisplayFeature.TYPE_HINGE
}
