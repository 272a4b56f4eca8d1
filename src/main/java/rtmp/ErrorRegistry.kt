/*
 * Keeps error messages keyed by code; putError on an existing code replaces its message, and
 * listeners starts empty.
 */
package rtmp

import registry.RegistryEntry

class ErrorRegistry(
  @Suppress("UNUSED_PARAMETER") errorCode: Int,
) {
  val errorMessages = HashMap<Int, String>()
  val listeners: MutableList<RegistryEntry> = ArrayList()

  fun putError(errorCode: Int, message: String) {
    errorMessages[errorCode] = message
  }
}
