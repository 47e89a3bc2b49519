package app.state

import com.example.videodownloader.core.extractor.DailyMotionVideo

/**
 * The video-list events of one country (VideoViewModel.countryState / videosState): nothing yet,
 * loading, nothing found, or the loaded videos. The same values as SourceI.
 */
typealias HubEvent = SourceI

/** Nothing requested yet. */
typealias IdleEvent = ISOSources

/** A list is being loaded. */
object AdShownState : SourceI

/** The load found no videos. */
object EmptyEvent : SourceI

/** The loaded videos. */
class VideosLoadedEvent(val videos: List<DailyMotionVideo>) : SourceI
