package app.api

import app.state.VideoCategory

/** Values the video hub shares. */
object Constants {
    /** The Dailymotion service, built on first use. */
    val lazyVideoService: Lazy<VideoService> = lazy { ServiceProvider(kind = 0).invoke() as VideoService }

    /** The channels whose videos the hub's home list shows. */
    val homeCategories = listOf(
        VideoCategory.SHORTFILMS,
        VideoCategory.FUN,
        VideoCategory.NEWS,
        VideoCategory.TV,
        VideoCategory.TECH,
        VideoCategory.VIDEOGAMES
    )
}
