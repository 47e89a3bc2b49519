/*
 * Routes clicks from the social media download screen by an action code fixed at construction: 0
 * logs a search-bar tap, 1 leaves the screen through an optional interstitial, 2 clears the link
 * field, 3 pastes clipboard text into it, 4 validates the link and starts a download, and any
 * other code dismisses the fragment's bottom sheet. Analytics events for codes 0, 3 and 4 depend
 * on fragment.socialAppId and are posted only while the fragment has an activity.
 */
package app.ui.callbacks

import androidx.navigation.fragment.NavHostFragment
import android.content.ClipboardManager
import android.content.Context
import android.view.View
import android.webkit.URLUtil
import app.ads.AdHelper
import com.example.videodownloader.R
import com.example.videodownloader.presentation.activity.MainActivity
import com.example.videodownloader.presentation.fragment.SocialMediaDownloadFragment
import config.AppConfig

class SocialMediaClickListener(
    val fragment: SocialMediaDownloadFragment,
    val action: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                fragment.activity?.let { ctx ->
                    val appId = fragment.socialAppId
                    // Only the four listed app ids log an event; any other id logs nothing for
                    // this tap.
                    when (appId) {
                        "TIKTOK" -> fragment.postAnalytics(ctx, "tiktok_search_bar_click")
                        "DAILYMOTION" -> fragment.postAnalytics(ctx, "dailymotion_search_bar_click")
                        "INSTAGRAM" -> fragment.postAnalytics(ctx, "insta_search_bar_click")
                        "FACEBOOK" -> fragment.postAnalytics(ctx, "facebook_search_bar_click")
                    }
                }
            }

            1 -> {
                if (AppConfig.showInterAllAppAd) {
                    val pendingAdConfig = SocialMediaFetchCallback(fragment)
                    val activity = fragment.activity
                    // If the host is not MainActivity the ad is not shown and the screen stays
                    // open, since the pop happens only in the else branch.
                    if (activity is MainActivity && AppConfig.showInterAllAppAd) {
                        AdHelper.showInterstitial(
                            activity,
                            AppConfig.interAllAppId,
                            true,
                            "Social_Media_Fragment",
                            pendingAdConfig
                        )
                    }
                } else {
                    // Without an ad the screen is popped at once, and the destination check means
                    // a repeated click cannot pop the screen beneath it.
                    val entry = NavHostFragment.findNavController(fragment).currentBackStackEntry
                    if (entry != null && entry.destination.id == R.id.Social_Media_Fragment) {
                        NavHostFragment.findNavController(fragment).popBackStack()
                    }
                }
            }

            2 -> {
                fragment.binding.linkInput.setText("")
            }

            3 -> {
                fragment.activity?.let { ctx ->
                    val appId = fragment.socialAppId
                    when (appId) {
                        "TIKTOK" -> fragment.postAnalytics(ctx, "tiktok_paste_click")
                        "DAILYMOTION" -> fragment.postAnalytics(ctx, "dailymotion_paste_click")
                        "INSTAGRAM" -> fragment.postAnalytics(ctx, "insta_paste_click")
                        "FACEBOOK" -> fragment.postAnalytics(ctx, "facebook_paste_click")
                    }
                }
                // The analytics above run before this point, so a tap from a host other than
                // MainActivity is still logged but pastes nothing.
                val context = fragment.activity as? MainActivity ?: return
                val clipboard =
                    context.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager ?: return
                if (clipboard.hasPrimaryClip()) {
                    val description = clipboard.primaryClipDescription
                    // Only text clips are pasted, and only their first item; a clip of any other
                    // type leaves the field unchanged.
                    if (description?.hasMimeType("text/*") == true) {
                        val item = clipboard.primaryClip?.getItemAt(0)
                        val textToPaste = item?.text
                        fragment.binding.linkInput.setText(textToPaste)
                    }
                }
            }

            4 -> {
                fragment.activity?.let { ctx ->
                    val appId = fragment.socialAppId
                    when (appId) {
                        "TIKTOK" -> fragment.postAnalytics(ctx, "tiktok_download_btn_click")
                        "DAILYMOTION" -> fragment.postAnalytics(
                            ctx,
                            "dailymotion_download_btn_click"
                        )

                        "INSTAGRAM" -> fragment.postAnalytics(ctx, "insta_download_btn_click")
                        "FACEBOOK" -> fragment.postAnalytics(ctx, "facebook_download_btn_click")
                    }
                    // The generic download event is posted for every app id, after the
                    // app-specific one.
                    fragment.postAnalytics(ctx, "download_btn_click")
                }
                fragment.hideKeyboard()
                val urlText = fragment.binding.linkInput.text.toString()
                when {
                    // Input such as "abc" fails isValidUrl and gets the failed-to-fetch error on
                    // the field; only text passing both checks reaches startDownload.
                    !URLUtil.isValidUrl(urlText) -> {
                        fragment.binding.linkInput.error =
                            fragment.getString(R.string.failed_to_fetch_link)
                    }

                    urlText.isEmpty() -> {
                        fragment.binding.linkInput.error =
                            fragment.getString(R.string.failed_to_fetch_link)
                    }

                    else -> {
                        fragment.startDownload(urlText)
                    }
                }
            }

            else -> fragment.bottomSheetDialog?.dismiss()
        }
    }
}
