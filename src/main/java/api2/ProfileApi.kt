package api2

/**
 * Profile API service that the Koin API module creates from Retrofit (ProfileDefinitions kind 1).
 * No caller in the app declares a request on it.
 */
interface ProfileApi
