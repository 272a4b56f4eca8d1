package app.window.layout

import androidx.window.sidecar.SidecarDisplayFeature

/**
 * Passes non-fold features, and folds only when their bounds have zero width or height.
 */
val NonFoldOrEmptyFilter: (feature: SidecarDisplayFeature) -> Boolean = { feature ->
    feature.type != SidecarDisplayFeature.TYPE_FOLD || feature.rect.width() == 0 ||
        feature.rect.height() == 0
}
