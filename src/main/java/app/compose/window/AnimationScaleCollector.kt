/*
 * Turns change signals into a flow of animator duration scale values: invoke registers the
 * observer, then reads and emits the global setting once for each signal received on the channel.
 */
package app.compose.window

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.provider.Settings
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.flow.FlowCollector

// Emits the current animator duration scale each time the observer signals a change.
class AnimationScaleCollector(
    val resolver: ContentResolver,
    val uri: Uri,
    val observer: ScaleChangeObserver,
    val scaleFlow: ReceiveChannel<Unit>,
    val context: Context
) : suspend (FlowCollector<Float>) -> Unit {
  override suspend fun invoke(collector: FlowCollector<Float>) {
    resolver.registerContentObserver(uri, false, observer)
    try {
      for (unit in scaleFlow) {
        // Falls back to 1.0, the normal animation speed, when the setting is absent.
        val newScale =
            Settings.Global.getFloat(
                context.getContentResolver(),
                Settings.Global.ANIMATOR_DURATION_SCALE,
                1.0f
            )
        collector.emit(newScale)
      }
    } finally {
      // Runs on channel close, cancellation or an emit failure, so the observer is not left
      // registered after collection ends.
      resolver.unregisterContentObserver(observer)
    }
  }
}
