package states

import com.example.videodownloader.domain.model.SavedStatus
import com.example.videodownloader.domain.model.Whatsapp

/** What a WhatsApp status screen shows: nothing yet, the statuses found, or the saved ones. */
sealed class MediaState {
    object Idle : MediaState()
}

class MediaListState(val media: List<Whatsapp>) : MediaState()

class SavedStatusState(var statuses: List<SavedStatus> = emptyList()) : MediaState()
