package com.example.videodownloader.data.local

import androidx.room.RoomDatabase
import app.downloader.db.DownloaderDao

abstract class DownloaderDatabase : RoomDatabase() {
    abstract fun videoDao(): DownloaderDao

    companion object {
        @Volatile private var INSTANCE: DownloaderDatabase? = null
    }
}
