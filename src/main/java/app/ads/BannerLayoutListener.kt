/*
 * Runs once after the banner container has been laid out. It turns the container's pixel size into
 * dp and requests an inline adaptive banner of that size. It then attaches a listener that gets
 * the holder, container, layout and completion callback.
 */
package app.ads

import android.view.ViewTreeObserver
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.example.videodownloader.core.ads.LoadBannerAdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize

class BannerLayoutListener(
    private val adHolder: BannerAdHolder,
    private val container: FrameLayout,
    private val layout: ConstraintLayout,
    private val bannerCallback: () -> Unit,
) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        // Removed on the first call, because global layout fires on every layout pass and the
        // banner must be requested only once.
        container.viewTreeObserver.removeOnGlobalLayoutListener(this)

        val adWidthPixels = container.width
        val adHeightPixels = container.height

        // Pixels over density give dp, truncated: a 1080 px wide container at density 2.75 gives
        // 392 dp.
        val adWidth = (adWidthPixels / adHolder.activity.resources.displayMetrics.density).toInt()
        val adHeight = (adHeightPixels / adHolder.activity.resources.displayMetrics.density).toInt()

        AdHelper.logEvent(adHolder.activity, "onboarding_banner_ad_ready_to_request")

        try {
            // Any exception is caught below, so a failed request leaves the banner unloaded and
            // bannerCallback is never passed on.
            val size = AdSize.getInlineAdaptiveBannerAdSize(adWidth, adHeight)
            adHolder.adView?.setAdSize(size)
            val adRequest = AdRequest.Builder().build()
            adHolder.adView?.loadAd(adRequest)
            adHolder.adView?.adListener = LoadBannerAdListener(adHolder,container,layout,bannerCallback)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
