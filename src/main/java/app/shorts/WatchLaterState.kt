package app.shorts

/** The videos saved for later, as WatchLaterViewModel publishes them. */
class WatchLaterState(var watchLater: MutableList<com.example.videodownloader.domain.model.WatchLater> = mutableListOf()) {
    companion object {
        /** Nothing loaded yet. */
        val Idle = WatchLaterState()

        /** The stored list is being read. */
        val Loading = WatchLaterState()
    }
}
