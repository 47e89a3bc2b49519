package logging

import android.util.Log

/** Writes "prefix + message" to the log under tag. */
object DebugLog {
    @JvmStatic
    fun log(prefix: String, message: Any?, tag: String) {
        Log.d(tag, prefix + message)
    }

    @JvmStatic
    fun logWarning(prefix: String, message: Any?, tag: String) {
        Log.w(tag, prefix + message)
    }
}
