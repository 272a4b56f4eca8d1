/*
 * Implements UserContactDao over a Room database and declares no members of its own.
 */
package dao

import androidx.room.RoomDatabase
import data.local.UserContactDao

class UserContactDaoImpl(val database: RoomDatabase) : UserContactDao
