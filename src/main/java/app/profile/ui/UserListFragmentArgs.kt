/*
 * Holds the two required navigation arguments of a user list screen, type and userId, and reads
 * them from a Bundle. fromBundle throws IllegalArgumentException when either key is absent or maps
 * to null, so a built instance always has both values. Equality and hashing use both fields.
 */
package app.profile.ui

import android.os.Bundle
import androidx.navigation.NavArgs

class UserListFragmentArgs(
val type: String,
val userId: String,
) : NavArgs {
companion object {
@JvmStatic
fun fromBundle(bundle: Bundle): UserListFragmentArgs {
// Set before any read so the Bundle unparcels its values with this app's class loader.
bundle.classLoader = UserListFragmentArgs::class.java.classLoader
val __type : String?
if (bundle.containsKey("type")) {
__type = bundle.getString("type")
if (__type == null) {
throw IllegalArgumentException("Argument \"type\" is marked as non-null but was passed a null value.")
}
} else {
throw IllegalArgumentException("Required argument \"type\" is missing and does not have an android:defaultValue")
}
val __userId : String?
if (bundle.containsKey("userId")) {
__userId = bundle.getString("userId")
if (__userId == null) {
throw IllegalArgumentException("Argument \"userId\" is marked as non-null but was passed a null value.")
}
} else {
throw IllegalArgumentException("Required argument \"userId\" is missing and does not have an android:defaultValue")
}
return UserListFragmentArgs(__type, __userId)
}
}
override fun equals(other: Any?): Boolean {
if (this === other) return true
// A subclass instance never counts as equal, even with the same values.
if (javaClass != other?.javaClass) return false
other as UserListFragmentArgs
if (this.type != other.type) return false
if (this.userId != other.userId) return false
return true
}
override fun hashCode(): Int {
// Combined as 31 * type.hashCode() + userId.hashCode(), matching the fields compared in equals.
var result = type.hashCode()
result = 31 * result + userId.hashCode()
return result
}
override fun toString(): String {
return "UserListFragmentArgs(type=$type, userId=$userId)"
}
}
