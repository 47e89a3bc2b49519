/*
 * Deletes a saved link history entry by its id; an entry without an id is skipped.
 */
package app.shorts

import app.model.LinkHistory
import com.example.videodownloader.domain.repository.LocalRepository

suspend fun deleteLinkHistory(localRepository: LocalRepository, item: LinkHistory) {
    item.id?.let { localRepository.deleteLinkHistory(it) }
}
