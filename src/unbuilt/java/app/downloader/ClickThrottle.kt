package app.downloader

import android.view.View
import app.ui.GlideViewHolderRegistry

// Time of the last accepted click, shared by all throttled listeners.
var lastClickTime = 0L


/**
 * Uses the 1000 ms window, sharing its timestamp with the 600 ms variant.
 */
fun View.setThrottledClickListener(action: () -> Unit) {
    setOnClickListener(ThrottledClickListener(1, action))
}

fun GlideViewHolderRegistry.onThrottledClick(action: () -> Unit) {
    register(ThrottledClickListener(0, action))
}
