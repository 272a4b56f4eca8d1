package app.montage

import java.util.LinkedList

class ProgressTracker {

  val steps = LinkedList<MontageProgressData>()
  var active = true
  /**
   * Fixed at construction, in epoch milliseconds.
   */
  val startTime = System.currentTimeMillis()
  var lastUpdate: Long = 0L

  var completed = false
}
