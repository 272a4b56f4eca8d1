package rtmp

/**
 * Receives connection lifecycle events for one endpoint. ConnectState keeps one instance alongside
 * its start and bitrate timestamps.
 */
interface ConnectChecker {

  /**
   * Called when connection with the endpoint starts.
   */
  fun onConnectionStarted()

  /**
   * Called when connection with the endpoint is established successfully.
   */
  fun onConnectionSuccess()

  /**
   * Called when connection with the endpoint can not be established.
   *
   * @param reason Message describing why the connection can not be established.
   */
  fun onConnectionFailed(reason: String)

  /**
   * Called when connection with the endpoint disconnects.
   *
   * @param reason Message describing why the connection is being disconnected.
   */
  fun onDisconnect(reason: String)

  /**
   * Called when there is an authentication error connecting to the endpoint.
   */
  fun onAuthError()

  /**
   * Called when there is an authentication success connecting to the endpoint.
   */
  fun onAuthSuccess()

  /**
   * Called when there is a new bitrate.
   *
   * @param bitrate The new bitrate.
   */
  fun onNewBitrate(bitrate: Long)
}
