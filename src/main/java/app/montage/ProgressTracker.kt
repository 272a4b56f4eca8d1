package app.montage

import java.util.LinkedList

class ProgressTracker {

  val steps = LinkedList<MontageProgressData>()
  // Read by the progress loop on a worker thread while the screen sets them.
  @Volatile
  var active = true
  /**
   * Fixed at construction, in epoch milliseconds.
   */
  val startTime = System.currentTimeMillis()
  var lastUpdate: Long = 0L

  @Volatile
  var completed = false
}
