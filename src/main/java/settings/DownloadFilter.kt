package settings

/** Which platform's downloads the downloads list shows; stored by name in AppPreferences. */
enum class DownloadFilter {
    ALL,
    FACEBOOK,
    INSTAGRAM,
    TWITTER,
    PINTEREST,
    DAILYMOTION,
    TIKTOK
}
