/*
 * Waits half a second, then asks the activity's deep-link listener, if one is set, to download the
 * given URL.
 */
package app.main

import com.example.videodownloader.presentation.activity.MainActivity
import kotlinx.coroutines.delay

suspend fun downloadAfterDelay(
    mainActivity: MainActivity,
    url: String
) {
    delay(500)
    mainActivity.deepLinkListener?.downloadVideo(url)
}
