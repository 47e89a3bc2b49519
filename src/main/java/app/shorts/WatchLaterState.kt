package app.shorts

/** The ids of the videos saved for later, as WatchLaterViewModel publishes them. */
class WatchLaterState(var watchLater: MutableList<Long> = mutableListOf()) {
    companion object {
        /** Nothing loaded yet. */
        val Idle = WatchLaterState()

        /** The stored list is being read. */
        val Loading = WatchLaterState()
    }
}
