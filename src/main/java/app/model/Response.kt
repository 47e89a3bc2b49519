package app.model

import com.example.videodownloader.domain.model.VideoApiData

data class Response(
    val status: VideoStatus,
    val data: VideoApiData?,
    val message: String
) {

    /**
     * Leaves data null. With no arguments it gives IDLE status and an empty message.
     */
    constructor(
        status: VideoStatus = VideoStatus.IDLE,
        message: String = ""
    ) : this(status, null, message)
}
