package app.downloader

import android.view.View
import com.thekhaeng.pushdownanim.PushDownAnim

// Time of the last accepted click, shared by all throttled listeners.
var lastClickTime = 0L


/**
 * Uses the 1000 ms window, sharing its timestamp with the 600 ms variant.
 */
fun View.setThrottledClickListener(action: () -> Unit) {
    setOnClickListener(ThrottledClickListener(1, action))
}

fun PushDownAnim.onThrottledClick(action: () -> Unit) {
    setOnClickListener(ThrottledClickListener(0, action))
}
