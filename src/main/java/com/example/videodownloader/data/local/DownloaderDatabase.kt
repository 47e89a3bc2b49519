/*
 * Supplies a single Room database for the whole process, built lazily on the first request, and
 * exposes the video DAO through it.
 */
package com.example.videodownloader.data.local

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase
import app.downloader.db.DownloaderDao

abstract class DownloaderDatabase : RoomDatabase() {
    abstract fun videoDao(): DownloaderDao

    companion object {
        @Volatile
        @JvmField
        var instance: DownloaderDatabase? = null

        fun getDatabase(context: Context): DownloaderDatabase {
            // The null check and the build both run under the companion lock, so concurrent first
            // callers share one instance, and later calls still take the lock.
            return synchronized(this) {
                // applicationContext keeps the database from holding on to an Activity.
                instance ?: Room.databaseBuilder(
                    context.applicationContext,
                    DownloaderDatabase::class.java,
                    "video_downloader_database_1_3",
                ).build().also { instance = it }
            }
        }
    }
}
