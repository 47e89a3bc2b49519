package app.state

import com.example.videodownloader.core.extractor.VideoResponse

/** What the video hub shows for the selected country. */
sealed interface HubState

object LoadingState : HubState

/** A new country load has started; the old sections are cleared. */
object ResetState : HubState

object OfflineState : HubState

/** The videos of each section, keyed by VideoCategory. */
data class ContentState(val videoResponses: Map<String, VideoResponse>) : HubState
