package app.compose.window

import app.drawing.RenderScope

// Hands the scope's canvas and layer to the host's render callback, if one is set.
class LayerHostLambda(
    val host: LayerHost
) : (RenderScope) -> Unit {
  override fun invoke(scope: RenderScope) {
    val canvas = scope.drawContext.canvas
    // A null render skips drawing for this frame.
    host.render?.invoke(canvas, scope.drawContext.graphicsLayer)
  }
}
