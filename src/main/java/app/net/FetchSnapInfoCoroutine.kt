package app.net

import app.task.TaskSuspendLambda
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// n selects the service: 0 = Facebook, 1 = Instagram, 2 = TikTok, anything else = Twitter
internal suspend fun fetchSnapInfo(n: Int, platform: String, token: String) {
    // Each branch ends in exactly one report on the matching listener, run on the main thread; a
    // success goes through TaskSuspendLambda, which first stops the timeout timer. The
    // TikTok not-found path also reaches Main, through waitBeforeStop.
    when (n) {
        0 -> {
            runCatching {
                val url = "${SnapSession.snapUrl}v1/fb?url=$platform"
                val response = SnapSession.getApiService().requestSnapFacebook("YOUR_API_KEY", token, "Ktor client", SnapSession.snapHost, "application/json; charset=utf-8", url)
                // Facebook reports failure through the error flag, not a status code.
                // A null body throws here and is reported as not found by onFailure below.
                if (response!!.error) {
                    withContext(Dispatchers.Main) { SnapSession.facebookListener.onFailure() }
                } else {
                    withContext(Dispatchers.Main) { TaskSuspendLambda(1, response)() }
                }
            }.onFailure {
                // A thrown request or parsing failure is reported the same way as a negative
                // response.
                withContext(Dispatchers.Main) { SnapSession.facebookListener.onFailure() }
            }
        }
        1 -> {
            runCatching {
                val url = "${SnapSession.snapUrl}v1/instagram?url=$platform"
                val response = SnapSession.getApiService().requestSnapInstagram("YOUR_API_KEY", token, "Ktor client", SnapSession.snapHost, "application/json; charset=utf-8", url)
                // Only status_code 0 counts as found. Any other code is reported as not found.
                if (response!!.status_code == 0) {
                    withContext(Dispatchers.Main) { TaskSuspendLambda(2, response)() }
                } else {
                    withContext(Dispatchers.Main) { SnapSession.instagramListener.onFailure() }
                }
            }.onFailure {
                withContext(Dispatchers.Main) { SnapSession.instagramListener.onFailure() }
            }
        }
        2 -> {
            runCatching {
                val url = "${SnapSession.snapUrl}v1/tiktok?url=$platform"
                val response = SnapSession.getApiService().requestSnapTiktok("YOUR_API_KEY", token, "Ktor client", SnapSession.snapHost, "application/json; charset=utf-8", url)
                // TikTok counts as found only on status "100", compared ignoring case. Every other
                // status, and any thrown failure, goes to waitBeforeStop, which reports not found.
                if (response!!.status.equals("100", false)) {
                    withContext(Dispatchers.Main) { TaskSuspendLambda(3, response)() }
                } else {
                    SnapSession.waitBeforeStop()
                }
            }.onFailure {
                SnapSession.waitBeforeStop()
            }
        }
        else -> {
            runCatching {
                val url = "${SnapSession.snapUrl}v1/twitter?url=$platform"
                val response = SnapSession.getApiService().requestSnapTwitter("YOUR_API_KEY", token, "Ktor client", SnapSession.snapHost, "application/json; charset=utf-8", url)
                if (!response!!.error) {
                    withContext(Dispatchers.Main) { TaskSuspendLambda(4, response)() }
                } else {
                    withContext(Dispatchers.Main) { SnapSession.twitterListener.onFailure() }
                }
            }.onFailure {
                withContext(Dispatchers.Main) { SnapSession.twitterListener.onFailure() }
            }
        }
    }
}
