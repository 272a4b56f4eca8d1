/*
 * Declares the Room database with four DAO getters and a process-wide singleton that is built
 * once, on the first request.
 */
package com.cyderen.base.data.source.local

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase
import app.data.bookmark.BookmarkDao
import data.local.UserContactDao
import data.local.VideoRepository
import data.local.VideoViewEventDao

abstract class AppDatabase : RoomDatabase() {

    abstract fun getUserContactDao(): BookmarkDao

    abstract fun getVideoViewEventDao(): UserContactDao

    abstract fun getBookmarkDao(): VideoRepository

    abstract fun getForYouFeedDao(): VideoViewEventDao

    companion object AppDatabaseProvider {
        @JvmField
        @Volatile
        var instance: AppDatabase? = null

        /**
         * The unlocked volatile read skips the lock after the first build, and the second check
         * stops two threads from building two databases. applicationContext keeps a shorter-lived
         * context out of the singleton. The destructive fallback drops and recreates every table
         * when no migration fits the stored version.
         */
        fun getInstance(context: Context): AppDatabase {
            if (instance == null) {
                synchronized(AppDatabase::class.java) {
                    if (instance == null) {
                        instance = Room.databaseBuilder(
                            context.applicationContext, AppDatabase::class.java, "ggtv.db"
                        ).fallbackToDestructiveMigration().build()
                    }
                }
            }
            return instance!!
        }
    }
}
