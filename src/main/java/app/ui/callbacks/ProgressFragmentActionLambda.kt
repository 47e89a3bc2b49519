/*
 * Runs one action for the progress screen, chosen by kind, and returns Unit so it fits a
 * no-argument function type. Kind 0 builds a popup from popup_menu_delete_pending_download,
 * anchors it to the options button and wires its two buttons to ProgressPopupClickListener with
 * kinds 0 and 1. The other kinds log an analytics event and play one of the first two trending
 * videos.
 */
package app.ui.callbacks

import android.view.Gravity
import android.view.LayoutInflater
import android.widget.ImageButton
import android.widget.PopupWindow
import android.widget.TextView
import com.example.videodownloader.R
import com.example.videodownloader.presentation.fragment.ProgressFragment
import app.status.WhatsAppStatusPaths
import kotlin.Unit

internal class ProgressFragmentActionLambda(
    private val fragment: ProgressFragment,
    private val kind: Int
) :
    Function0<Any?> {

    override fun invoke(): Any {
        when (kind) {
            0 -> {
                val btnMoreOptions = fragment.binding.progressOptions as ImageButton
                val context = fragment.activity
                // With no attached activity there is no context to inflate the popup, so kind 0
                // does nothing.
                if (context != null) {
                    val view = LayoutInflater.from(context).inflate(R.layout.popup_menu_delete_pending_download, null)
                    val btnDelete: TextView = view.findViewById<TextView>(R.id.cancel_btn)!!
                    val btnDeleteAll: TextView = view.findViewById<TextView>(R.id.delete_all)!!
                    // -2 is WRAP_CONTENT for width and height, and true makes the popup focusable.
                    val popupWindow = PopupWindow(view, -2, -2, true)
                    popupWindow.animationStyle = R.style.CustomPopupMenuAnimation
                    val currentTheme = fragment.preferences.language
                    // These three language indexes (right-to-left languages) place the popup top-start at offset (40, 250).
                    // Every other language uses top-end at (40, 200).
                    if (currentTheme == 1 || currentTheme == 13 || currentTheme == 23) {
                        popupWindow.showAtLocation(btnMoreOptions, Gravity.TOP or Gravity.START, 40, 250)
                    } else {
                        popupWindow.showAtLocation(btnMoreOptions, Gravity.END or Gravity.TOP, 40, 200)
                    }
                    // Both listeners get the popup window so they can close it after acting; kind
                    // 0 is the single cancel and kind 1 is delete-all.
                    btnDelete.setOnClickListener(ProgressPopupClickListener(fragment, popupWindow, context, 0))
                    btnDeleteAll.setOnClickListener(ProgressPopupClickListener(fragment, popupWindow, context, 1))
                }
            }
            // Kinds 1 and 3 play trendingVideos[0], and kind 2 and the default play
            // trendingVideos[1], so the list needs at least two entries.
            1 -> {
                // The analytics event is skipped when the fragment is detached, but playback is
                // still attempted.
                fragment.activity?.let { fragment.postAnalytics(it, "progress_watch_video_click") }
                fragment.playVideo(WhatsAppStatusPaths.trendingVideos[0].url)
            }
            2 -> {
                fragment.activity?.let { fragment.postAnalytics(it, "progress_watch_video_click") }
                fragment.playVideo(WhatsAppStatusPaths.trendingVideos[1].url)
            }
            3 -> {
                fragment.activity?.let { fragment.postAnalytics(it, "progress_watch_video_click") }
                fragment.playVideo(WhatsAppStatusPaths.trendingVideos[0].url)
            }
            else -> {
                fragment.activity?.let { fragment.postAnalytics(it, "progress_watch_video_click") }
                fragment.playVideo(WhatsAppStatusPaths.trendingVideos[1].url)
            }
        }
        return Unit
    }
}
