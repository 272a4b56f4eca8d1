/*
 * Records whether one permission was granted and permanently denied.
 */
package permission

class PermissionState(permission: String, val granted: Boolean, val permanentlyDenied: Boolean)
