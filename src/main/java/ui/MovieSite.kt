package ui

/**
 * The movie sites the Watch Movies screen offers as chips: the chip title and the page the web view opens. The
 * code names each site only by the key its address contains (see MovieWebViewClient), so each page is an address
 * under the reserved .example domain holding that key.
 */
enum class MovieSite(val title: String, key: String) {
    SOLAR_MOVIES("Solar Movies", "solarmovies"),
    HIMOVIES("himvoies", "himovies"),
    MYFLIXERZ("myflixerz", "myflixerz"),
    MOVIESJOY("moviesjoy", "moviesjoy"),
    FMOVIES("fmovies", "fmovies"),
    TINYZONE("Tinyzone", "tinyzone"),
    YESMOVIES("Yesmovies", "yesmovies"),
    MUSICHQ("Musichq", "musichq"),
    TUBI("Tubi", "tubi"),
    PLEX("Plex", "plex"),
    CRACKLE("Crackle", "crackle"),
    KANOPY("Kanopy", "kanopy"),
    BOLLYWOOD("Bollywood Movies", "bollywood");

    val url: String = "https://$key.example/"
}
