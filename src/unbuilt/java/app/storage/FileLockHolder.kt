/*
 * Gives each filename one shared ReentrantLock kept in a companion map, so holders made for the
 * same name lock the same object. The map is filled while holding the lockCache monitor, and a
 * journal is created only when useJournal is true.
 */
package app.storage

import app.dispatch.AsyncMediaCodecFactory
import app.download2.DownloadHelper
import java.util.concurrent.locks.ReentrantLock

class FileLockHolder(filename: String, useJournal: Boolean) {

    val fileLock: ReentrantLock
    val journal: AsyncMediaCodecFactory?

    companion object {
        val locks = mutableMapOf<String, ReentrantLock>()
        val lockCache = DownloadHelper(10)
    }

    init {
        val lock = synchronized(lockCache) {
            locks.getOrPut(filename) { ReentrantLock() }
        }
        fileLock = lock
        journal = if (useJournal) AsyncMediaCodecFactory(filename) else null
    }
}
