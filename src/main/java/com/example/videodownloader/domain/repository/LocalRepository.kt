package com.example.videodownloader.domain.repository

import kotlinx.coroutines.flow.Flow
import app.model.LinkHistory
import app.model.SearchEngine
import androidx.annotation.Keep
import com.example.videodownloader.domain.model.CompletedDownload
import com.example.videodownloader.domain.model.PendingDownload
import com.example.videodownloader.domain.model.WatchLater

/**
 * Methods returning Flow are plain functions; the rest suspend and must be called from a
 * coroutine.
 */
@Keep
interface LocalRepository {

    // saving a search engine
    suspend fun insertSearchEngine(search: SearchEngine)

    // updating search engine info
    suspend fun updateSearchEngine(uid: Int, text: String, icon: String)

    // getting all search engines
    fun getSearchEngine(): Flow<List<SearchEngine>>

    // deleting a search engine item
    suspend fun deleteTab(search: SearchEngine)

    // deleting all search engines
    suspend fun deleteAllTabs()

    // search engine count
    suspend fun getSearchEngineCount(): Int?

    suspend fun getSearchEngineById(id: Int): SearchEngine?

    // saving download
    suspend fun insertDownload(download: CompletedDownload)

    // updating download
    suspend fun updateCompletedDownload(id: Int, path: String, isDeleted: Boolean)

    suspend fun updateDownloadPauseState(id: Int, isPaused: Boolean)

    // getting downloads
    fun getDownloads(): Flow<List<CompletedDownload>>

    suspend fun insertLinkHistory(linkHistory: LinkHistory)

    fun getLinkHistory(): Flow<List<LinkHistory>>

    /**
     * Suspends even though it returns a Flow, so it can only be called from a coroutine, unlike
     * getDownloads.
     */
    suspend fun getLocalDownloads(): Flow<List<CompletedDownload>>

    // deleting download
    suspend fun deleteDownload(download: CompletedDownload)

    // Check If download Exists
    suspend fun downloadExists(id: String): CompletedDownload?


    suspend fun downloadExistsUrl(url: String): CompletedDownload?


    // Check If pending download Exists
    suspend fun downloadExistsPending(id: String): PendingDownload?


    suspend fun downloadExistsPendingUrl(url: String): PendingDownload?


    fun getPendingDownloads(): Flow<List<PendingDownload>>

    // deleting from watch later
    suspend fun deleteWatchLater(watchLater: WatchLater)

    /**
     * Overload that deletes by thumbnail url rather than by the whole entity.
     */
    suspend fun deleteWatchLater(thumbUrl: String)

    /**
     * Nullable result, so callers must handle the case where nothing matches.
     */
    suspend fun checkWatchLaterExists(url: String): WatchLater?

    fun getWatchLaterVideos(): Flow<List<WatchLater>>

    // inserting into watch later
    suspend fun insertWatchLater(watchLater: WatchLater)


    /**
     * Deletes by id rather than by entity.
     */
    suspend fun deleteLinkHistory(id: Int)

    // checking if a link is already saved or not
    suspend fun linkExists(link: String): Int?


    /** Whether a completed download already has this file name. */
    suspend fun isNameExists(name: String): Boolean
}
