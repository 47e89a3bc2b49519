package app.shorts

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import app.model.LinkHistory
import com.example.videodownloader.domain.repository.LocalRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class LinkHistoryViewModel(
    val localRepository: LocalRepository,
    application: Application
) : AndroidViewModel(application) {
    val historyState = MutableStateFlow<List<LinkHistory>>(emptyList())
    val historyFlow = historyState.asStateFlow()

    /** Emits after a link was deleted, so the history screen loads the list again. */
    val triggerLinkHistoryUpdate = MutableSharedFlow<Unit>()

    /**
     * Inserts only when link is non-null and linkExists returns 0, so a link already stored is not
     * added again. An item with no link is never saved.
     */
    /** Tells the callback, on an IO thread, whether a download with this name exists. */
    fun fetchByName(name: String, callback: (Boolean) -> Unit) {
        viewModelScope.launch(kotlinx.coroutines.Dispatchers.IO) { callback(localRepository.isNameExists(name)) }
    }

    fun saveLinkHistory(linkHistory: LinkHistory) {
        viewModelScope.launch(Dispatchers.IO) {
            linkHistory.link?.let {
                if (localRepository.linkExists(it) == 0) {
                    localRepository.insertLinkHistory(linkHistory)
                }
            }
        }
    }

    /** Loads the saved links once into historyState. */
    fun loadAllLinks() {
        viewModelScope.launch(Dispatchers.IO) {
            historyState.value = localRepository.getLinkHistory().first()
        }
    }

    /** Deletes one saved link (an item without id is skipped), then asks the screen to reload. */
    fun deleteLinkHistory(linkHistory: LinkHistory) {
        viewModelScope.launch(Dispatchers.IO) {
            app.shorts.deleteLinkHistory(localRepository, linkHistory)
            triggerLinkHistoryUpdate.emit(Unit)
        }
    }
}
