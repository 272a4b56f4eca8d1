/*
 * Handles every configuration and memory callback alike: it trims the cache's entries while
 * holding the cache's lock, so trims don't interleave with other code synchronized on the cache.
 */
package app.compose.window

import android.content.ComponentCallbacks2
import android.content.res.Configuration
import app.resources.ResourceCache

// Trims the cache's entries on configuration changes and under memory pressure.
class MemoryTrimCallbacks(
    val cache: ResourceCache
) : ComponentCallbacks2 {
  override fun onConfigurationChanged(newConfig: Configuration) {
    synchronized(cache) { cache.entries.trim() }
  }

  /**
   * The level is ignored, so every pressure level triggers the same trim.
   */
  override fun onTrimMemory(level: Int) {
    synchronized(cache) { cache.entries.trim() }
  }

  override fun onLowMemory() {
    synchronized(cache) { cache.entries.trim() }
  }
}
