/*
 * Contract for loading one user's profile by id, possibly null.
 */
package app.repository.adapter

import com.cyderen.base.data.models.UserProfile

interface UserSource {
    suspend fun getUserProfile(userId: String): UserProfile?
}
