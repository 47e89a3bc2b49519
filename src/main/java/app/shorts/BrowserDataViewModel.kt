package app.shorts

import android.app.Application
import androidx.lifecycle.ViewModel
import com.example.videodownloader.domain.repository.LocalRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * localRepository is public, and deleteTab and insertSearchEngine reach the repository through
 * this view model.
 */
class BrowserDataViewModel(
    val localRepository: LocalRepository,
    application: Application
) : ViewModel() {
    private val browserState = MutableStateFlow<List<Any>>(emptyList())
    val browserFlow = browserState.asStateFlow()

}
