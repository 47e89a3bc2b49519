package app.state

/** The Dailymotion channels shown as sections of the video hub. */
object VideoCategory {
    const val SHORTFILMS = "shortfilms"
    const val FUN = "fun"
    const val NEWS = "news"
    const val TV = "tv"
    const val TECH = "tech"
    const val VIDEOGAMES = "videogames"
}
