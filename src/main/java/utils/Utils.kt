package utils

import android.os.SystemClock
import android.util.Log
import app.downloader.lastClickTime

/** Small helpers the home screen calls. */
object Utils {
    /** How many times a returning session asked for the user-level update. */
    @JvmField var userLevel: Int = 0

    /** Runs [action] unless another throttled click ran within the last 1000 ms. */
    @JvmStatic
    fun safeClick(action: () -> Unit) {
        if (SystemClock.elapsedRealtime() - lastClickTime >= 1000) {
            action()
            lastClickTime = SystemClock.elapsedRealtime()
        }
    }

    /** Raises the user level by one (once per session, when MainActivity asks for it). */
    @JvmStatic
    fun updateUserLevel() {
        userLevel++
        Log.i("check_user_level", "User level: $userLevel")
    }
}
