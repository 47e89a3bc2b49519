package app.model

/** The state of one link lookup, as Response carries it. */
enum class VideoStatus {
    IDLE, LOADING, SUCCESS, FAILURE
}
