/*
 * Shows the exit confirmation sheet with an ad slot and an optional row of short videos, and
 * finishes the host activity when the user confirms. On view creation it sets the home screen's
 * open flag, then uses the exit strategy setting to pick one of three ad paths: a cached native
 * ad, a pending native listener while one is still loading, or a new banner sized after layout.
 * For the shorts row to appear at creation, videos must be assigned before the view is created;
 * setUpShortsRecycler can also fill it later. Pausing always dismisses the sheet, and both
 * onDismiss and onDestroyView clear the open flag again.
 */
package app.dialogs

import app.download.ExitShortsHolder
import com.example.videodownloader.domain.model.TrendingVideo
import android.app.Dialog
import android.content.DialogInterface
import android.os.Build
import android.os.Bundle
import android.util.DisplayMetrics
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import app.adapter.VideoListAdapter
import app.ads.AdManager
import app.ads.NativeAdStyle
import config.AppConfig
import app.databinding.ExitSheetBinding
import app.prefs.AppPreferences
import app.shorts.VideoLinkViewModel
import com.example.videodownloader.R
import com.example.videodownloader.presentation.activity.MainActivity
import com.example.videodownloader.presentation.fragment.HomeFragment
import com.example.videodownloader.presentation.fragment.ShortsViewFragment
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError

class ExitDialogFragment() : HiltFragment(0) {

    var adLoader: AppPreferences? = null

    /**
     * Read once in onViewCreated; an empty list hides the shorts section.
     */
    var videos: List<TrendingVideo> = emptyList()

    /**
     * Created on first use and then reused, so a later setUpShortsRecycler call refills the same
     * adapter.
     */
    var shortsAdapter: VideoListAdapter? = null

    /**
     * Kept so onDestroyView can destroy the banner; stays null when a native ad path is taken.
     */
    var adView: AdView? = null

    private var pageCallback: OnBackPressedCallback? = null

    /**
     * Inflated on first access and kept for the fragment instance, so the inset listener set in
     * onCreate and the root returned by onCreateView are the same view.
     */
    val binding by lazy { ExitSheetBinding.inflate(layoutInflater) }

    val logTag: String = "banner_ad_log"

    private val videoLinkViewModel: VideoLinkViewModel by viewModels()

    /**
     * Defers banner sizing until the container has a layout pass, passing the display metrics and
     * density to the layout listener, which hands the chosen AdSize to completion. When the host
     * is not the main activity nothing is registered, so completion never runs and no banner is
     * requested.
     */
    private fun addBannerLayoutListener(parentLayout: FrameLayout, completion: (AdSize) -> Unit) {
        (activity as? MainActivity)?.let { mainActivity ->

            val display = mainActivity.windowManager.defaultDisplay as android.view.Display
            val outMetrics = DisplayMetrics()
            display.getMetrics(outMetrics)

            val screenWidth = outMetrics.density

            parentLayout.viewTreeObserver.addOnGlobalLayoutListener(

                AdSizeLayoutListener(parentLayout, outMetrics, screenWidth, completion)
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, 2132083054)
        // Insets are only logged and returned unchanged, so this listener does not alter layout.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { view, insets ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                val bottomInset = insets?.systemGestureInsets?.bottom ?: 0
                Log.d("height_insets", "bottomInset is:$bottomInset")
            }
            insets
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // The animation is set on the window's existing attributes object and applies only when
        // the dialog has a window.
        dialog.window?.attributes?.let {
            val params = dialog.window?.attributes
            params?.windowAnimations = 2132082990
        }
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        isCancelable = true

        // An enabled callback with an empty body swallows back presses sent through the activity
        // while this view lives; tied to viewLifecycleOwner, it also unregisters with the view.
        pageCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
            }
        }
        activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner, pageCallback!!)

        return binding.root
    }

    /**
     * The open flag is reset here as well as in onDismiss, so it clears whichever of the two runs.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        adView?.destroy()
        adView = null
        pageCallback?.remove()
        pageCallback = null

        HomeFragment.isExitDialogOpen = false
    }

    override fun onCancel(dialog: DialogInterface) {
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        HomeFragment.isExitDialogOpen = false
    }

    /**
     * Any pause, such as leaving the app, closes the sheet, so it is not shown again on return.
     */
    override fun onPause() {
        super.onPause()
        dismiss()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Set before any ad work; onDismiss and onDestroyView reset it.
        HomeFragment.isExitDialogOpen = true

        // Reserves container height before an ad arrives. Strategy 2 passes 240 with media or 100
        // without, and only when the exit native ad is allowed. Any other strategy passes 240 for
        // the banner.
        if (AppConfig.nativeExitStrategy == 2) {
            if (AppConfig.canShowExitScreenNativeAd) {
                if (AppConfig.showExitNativeWithMedia)
                    AdManager.setAdHeight(binding.parentBannerContainer, 240)
                else
                    AdManager.setAdHeight(binding.parentBannerContainer, 100)
            }
        } else {
            AdManager.setAdHeight(binding.parentBannerContainer, 240)
        }

        activity?.let { activity ->
            if (activity is MainActivity) {

                Log.d(
                    "native_exit_strategy",
                    AppConfig.nativeExitStrategy.toString()
                )
                // Strategy 2 shows the cached native ad in the media style or the compact style.
                // If none is cached but one is loading, a pending listener fills this sheet later;
                // otherwise the slot is hidden.
                if (AppConfig.nativeExitStrategy == 2) {
                    if (AdManager.nativeAd != null) {
                        if (AppConfig.showExitNativeWithMedia) {
                            AdManager.setAdHeight(binding.parentBannerContainer, 240)
                            AdManager.showNativeAd(
                                AdManager.nativeAd!!,
                                activity,
                                binding.parentBannerContainer,
                                binding.admobContainer,
                                NativeAdStyle.NATIVE_6A,
                                "Exit",
                                AppConfig.nativeExitCtaBtnColor,
                                AppConfig.nativeExitCtaTextColor,
                                AppConfig.nativeExitCtaRoundness,
                                true
                            )
                        } else {
                            AdManager.setAdHeight(binding.parentBannerContainer, 100)
                            AdManager.showNativeAd(
                                AdManager.nativeAd!!,
                                activity,
                                binding.parentBannerContainer,
                                binding.admobContainer,
                                NativeAdStyle.NATIVE_7B,
                                "Exit",
                                AppConfig.nativeExitCtaBtnColor,
                                AppConfig.nativeExitCtaTextColor,
                                AppConfig.nativeExitCtaRoundness,
                                true
                            )
                        }
                    } else {
                        if (AdManager.isLoading) {
                            // Assigning replaces any pending callback stored earlier.
                            AdManager.pendingCallback = ExitNativeAdListener(
                                this,
                                activity
                            )
                        } else {
                            binding.parentBannerContainer.visibility = View.GONE
                        }
                    }
                } else {
                    // Every strategy value other than 2 builds a new banner for this sheet.
                    loadExitBannerAd(
                        binding.parentBannerContainer,
                        binding.admobContainer,
                        binding.loadingAd,
                        AppConfig.exitBannerAdId
                    )
                }

            }

        }


        Log.d("Exit_tag", "initViews: here")
        if (videos.isNotEmpty()) {
            setUpShortsRecycler(videos)
        } else {
            binding.shortsLayout.visibility = View.GONE
        }

        // No only closes the sheet; Yes closes it and finishes the activity.
        binding.btnNo.setOnClickListener {
            dismiss()
        }

        binding.btnYes.setOnClickListener {
            dismiss()
            activity?.finish()
        }
    }

    /**
     * Builds a banner for bannerId, makes it the only child of admobLayout, and requests the ad
     * only after the layout listener supplies a size, since the size has to be set before loading.
     * A successful load hides the loading text and a failed load hides the whole parent layout.
     * Errors while creating the banner are logged or ignored, leaving the slot as it was.
     */
    private fun loadExitBannerAd(
        parentLayout: ConstraintLayout,
        admobLayout: FrameLayout,
        loadingText: TextView,
        bannerId: String
    ) {
        Log.i(logTag, "loadExitBannerAd: Loading Exit Banner Ad")
        val hostActivity = activity
        if (hostActivity is MainActivity) {
            try {
                adView = AdView(hostActivity).apply { this.adUnitId = bannerId }
                adView?.setOnPaidEventListener { adValue ->
                    Log.d(logTag, "onPaidEvent: ${adValue.valueMicros} ${adValue.currencyCode}")
                }
                // Clearing first leaves only the new banner in the container on repeated calls.
                admobLayout.removeAllViews()
                admobLayout.addView(adView)
                // Size and load the banner once the container has been laid out
                addBannerLayoutListener(admobLayout) { adSize ->
                    adView?.setAdSize(adSize)
                    // The listener is attached before loadAd so neither callback is missed.
                    adView?.adListener = object : AdListener() {
                        override fun onAdLoaded() {
                            loadingText.visibility = View.GONE
                        }

                        override fun onAdFailedToLoad(error: LoadAdError) {
                            parentLayout.visibility = View.GONE
                        }
                    }
                    adView?.loadAd(AdRequest.Builder().build())
                }
            } catch (e: IllegalStateException) {
                Log.d(logTag, "loadBannerAd: ${e.printStackTrace()}")
            } catch (e: WindowManager.BadTokenException) {
                Log.d(logTag, "loadBannerAd: ${e.printStackTrace()}")
            } catch (e: Exception) {
            }
        }
    }

    /**
     * An empty list hides the section and returns early. Otherwise the top-level shorts layout
     * stays hidden while the included disShortsLayout row carries the videos.
     */
    fun setUpShortsRecycler(videos: List<TrendingVideo>) {
        if (videos.isEmpty()) {
            binding.shortsLayout.visibility = View.GONE
            return
        }
        Log.d("Exit_tag", "called")
        if (shortsAdapter == null) {
            shortsAdapter = VideoListAdapter(1)
        }
        // Every video is appended, not just the 15 shown, and each call appends the full list
        // again.
        ShortsViewFragment.shortsList.addAll(videos)
        binding.shortsLayout.visibility = View.GONE
        binding.disShortsLayout.root.visibility = View.VISIBLE
        // For example, 40 videos put 15 in the row, while all 40 go to the shared list and to the
        // tap holder.
        shortsAdapter?.setData(videos.take(15))
        binding.disShortsLayout.shortsRv.adapter = shortsAdapter
        // A tapped short closes this dialog and opens the shorts player on these videos
        // (UiCallback kind 3 reads this listener slot).
        shortsAdapter?.listener = ExitShortsHolder(videos, this)
        // This listener only stays in place when the method runs after onViewCreated; when
        // onViewCreated calls it, the finishing Yes listener assigned afterwards replaces this
        // one.
        binding.btnYes.setOnClickListener {
            dismiss()
        }
    }

}
