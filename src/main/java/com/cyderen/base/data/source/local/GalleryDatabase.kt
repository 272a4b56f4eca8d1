/*
 * Hands out one shared Room database for the gallery.db file, built on first request. The
 * companion getInstance forwards to the provider, which reads the volatile field, locks on the
 * class and checks again, so threads racing on the first call still share one instance.
 */
package com.cyderen.base.data.source.local

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase
import data.local.GlipRepository

abstract class GalleryDatabase : RoomDatabase() {
    abstract fun glipDao(): GlipRepository

    object GalleryDatabaseProvider {
        @JvmStatic
        fun getInstance(context: Context): GalleryDatabase {
            if (instance == null) {
                synchronized(GalleryDatabase::class.java) {
                    if (instance == null) {
                        // The application context keeps the database from holding an Activity.
                        // Destructive fallback means that when no migration path reaches the
                        // current version, the tables are dropped and rebuilt, and all stored rows
                        // are lost.
                        instance = Room.databaseBuilder(
                            context.applicationContext,
                            GalleryDatabase::class.java,
                            "gallery.db"
                        ).fallbackToDestructiveMigration()
                            .build()
                    }
                }
            }
            return instance!!
        }
    }

    companion object {
        @Volatile
        @JvmField
        var instance: GalleryDatabase? = null

        fun getInstance(context: Context) = GalleryDatabaseProvider.getInstance(context)
    }
}
