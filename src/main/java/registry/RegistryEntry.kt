package registry

/**
 * A listener kept by rtmp.ErrorRegistry.
 */
interface RegistryEntry
