package app.download2

import okhttp3.OkHttpClient

/** The app-wide HTTP client, with the 10 MB disk cache, set once during app init. */
object NetworkClient {
    @JvmStatic
    var client: OkHttpClient? = null
}
