/*
 * Pairs a ConnectChecker with timing fields; startTimeMillis is stamped at construction.
 */
package rtmp

class ConnectState(
  val connectChecker: ConnectChecker
) {

  var startTimeMillis = System.currentTimeMillis()
  var lastBitrateTimeMillis: Long = 0
}
