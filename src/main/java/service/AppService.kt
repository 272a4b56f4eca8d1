package service

/**
 * The app service OtpFragment injects. Nothing on that screen calls it yet, so it has no members
 * and no Koin definition (the lazy injection is never resolved).
 */
interface AppService
