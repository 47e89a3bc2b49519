package app.shorts

import com.example.videodownloader.domain.model.VideoApiData

/** State of the link lookup the social media download screen starts (VideoLinkViewModel.state). */
sealed class LinkState {
    object Idle : LinkState()
    object Loading : LinkState()
    data class Error(val message: String?) : LinkState()
    data class ResponseRetrieved(val apiData: VideoApiData) : LinkState()
}
