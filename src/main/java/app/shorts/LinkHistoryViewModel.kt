package app.shorts

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import app.model.LinkHistory
import com.example.videodownloader.domain.repository.LocalRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class LinkHistoryViewModel(
    private val localRepository: LocalRepository,
    application: Application
) : AndroidViewModel(application) {
    private val historyState = MutableStateFlow<List<LinkHistory>>(emptyList())
    val historyFlow = historyState.asStateFlow()

    /**
     * Inserts only when link is non-null and linkExists returns 0, so a link already stored is not
     * added again. An item with no link is never saved.
     */
    fun saveLinkHistory(linkHistory: LinkHistory) {
        viewModelScope.launch(Dispatchers.IO) {
            linkHistory.link?.let {
                if (localRepository.linkExists(it) == 0) {
                    localRepository.insertLinkHistory(linkHistory)
                }
            }
        }
    }
}
