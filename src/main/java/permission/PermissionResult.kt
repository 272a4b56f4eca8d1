/*
 * Wraps the per-permission states handed to a PermissionCallback.
 */
package permission

class PermissionResult(val permissionStates: List<PermissionState>)
