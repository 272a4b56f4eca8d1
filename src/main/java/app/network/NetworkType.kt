package app.network

/**
 * Represents different network types
 */
enum class NetworkType {
    NONE,
    MOBILE,
    WIFI,
    /**
     * Kept separate from MOBILE so callers can tell a slow mobile link apart from a normal one.
     */
    SLOW_MOBILE
}
