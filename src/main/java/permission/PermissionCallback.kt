package permission

/**
 * Each request ends in exactly one of these calls. Permanent denial defaults to a no-op, so
 * implementers may ignore it.
 */
interface PermissionCallback {
    /**
     * This callback will be invoked with the result when none of the requested permissions
     * has been permanently denied.
     */
    fun onPermissionsResult(result: PermissionResult)

    /**
     * This callback will be invoked when one or more requested permissions have been permanently
     * denied.
     *
     * NOTE: This callback is valid only when request source activity is an instance of [ComponentActivity].
     * **it never gets invoked when request source activity is any other type**
     */
    fun onPermissionsPermanentlyDenied(permissions: ArrayList<PermissionState>) {}
}
