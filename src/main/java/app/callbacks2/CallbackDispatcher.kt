/*
 * Routes callbacks from many screens through one function type: each instance pairs a receiver
 * object with a case number, and invoke casts the receiver and the argument to the types that case
 * expects. The cases copy remote config values into AppConfig and then signal the splash holder,
 * filter download models against pending or finished ids, switch views on tap or network status,
 * hand a URL to the video player activity, and start WhatsApp status loading in a view model's
 * scope. The three URL cases reset shared static state on VideoPlayerActivity before they set the
 * URL and start the activity. Cases 4, 6 and 7 return Booleans and can act as predicates, and
 * every other case returns Unit. A receiver or argument of the wrong type for its case throws at
 * the cast.
 */
package app.callbacks2

import android.content.Intent
import android.util.Log
import android.view.View
import androidx.lifecycle.viewModelScope
import androidx.viewpager2.widget.ViewPager2
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import com.example.videodownloader.presentation.fragment.onboarding.DispatcherHolder
import config.AppConfig
import app.coroutines.StateMachineLambda
import app.model.DownloadModel
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import app.shorts.MediaViewModel
import app.shorts.StatusDownloadViewModel
import app.shorts.WhatsAppMediaViewModel
import states.WhatsappError
import states.WhatsappLoading
import com.billing.videoplayer.VideoPlayerActivity
import com.example.videodownloader.R
import com.example.videodownloader.core.extractor.DailyMotionVideo
import com.example.videodownloader.domain.model.PendingDownload
import com.example.videodownloader.presentation.activity.MainActivity
import com.example.videodownloader.presentation.fragment.DailyMotionPlayer
import com.example.videodownloader.presentation.fragment.GalleryViewerFragment
import com.example.videodownloader.presentation.fragment.ProgressFragment
import com.example.videodownloader.presentation.fragment.ShortsViewFragment
import com.example.videodownloader.presentation.fragment.SocialMediaDownloadFragment
import com.example.videodownloader.presentation.fragment.TrendingFragment
import com.example.videodownloader.presentation.fragment.ViewAllVidsFragment
import com.example.videodownloader.presentation.fragment.WebViewFragment
import com.example.videodownloader.presentation.fragment.whatsapp.AudioFragment
import com.example.videodownloader.presentation.fragment.whatsapp.ImagesFragment
import com.example.videodownloader.presentation.fragment.whatsapp.VideosFragment
import com.example.videodownloader.presentation.fragment.whatsapp.WhatsappBaseFragment
import com.example.videodownloader.presentation.fragment.whatsapp.WhatsappGalleryFragment
import app.support.setVideoPlayerField
import java.io.File

/**
 * One callback type shared by several screens: [caseId] selects the behaviour and
 * [receiver] is the object the callback was created for.
 */
class CallbackDispatcher(
    @JvmField public val receiver: Any,
    @JvmField public val caseId: Int,
) : (Any?) -> Any? {

    /**
     * Takes one argument of any type and returns Any?, so one class can serve as a listener, an
     * observer or a predicate. The caller must pass the argument type the chosen case casts to. A
     * null argument throws in any case that casts to a non-null type, such as Boolean, String,
     * DownloadModel or DailyMotionVideo.
     */
    override fun invoke(p1: Any?): Any? {

        // Case numbers outside 0 to 18 fall through to else and do nothing, and then return Unit.
        when (caseId) {

            // Kinds 0 to 2 were Room's own database callbacks (storing the opened database,
            // creating the open helper, running a callable on a connection); the real Room
            // library runs them itself, so nothing is left to do here.
            0, 1, 2 -> {
            }

            // Runs the whole copy on every call, so a second fetch overwrites every stored field
            // with the new values. For a key that is missing, the library's getters return their
            // static defaults: 0 for longs and doubles, false for booleans and an empty string for
            // strings.
            3 -> {
                // Copies the fetched remote config into AppConfig; values that are read but not stored are ignored.
                val rcs = receiver as FirebaseRemoteConfig
                // Long.toInt keeps only the low 32 bits, so a value that fits in an Int passes
                // through unchanged and a larger one wraps; for example, 4294967301 becomes 5.
                AppConfig.cappingTime = rcs.getLong("capping_time").toInt()
                rcs.getBoolean("show_onboarding_always")
                AppConfig.nativeHomeStrategy = rcs.getLong("native_home_strategy").toInt()
                // Color strings are stored as text and not parsed here, so a malformed color
                // reaches AppConfig as it is; an absent key stores the empty string.
                AppConfig.nativeHomeCtaBtnColor = rcs.getString("native_home_cta_btn_color")
                AppConfig.nativeHomeCtaTextColor = rcs.getString("native_home_cta_text_color")
                // toFloatOrNull gives null on text that is not a number, for example "" or
                // "8dp", and the roundness field then keeps its previous value.
                AppConfig.nativeHomeCtaRoundness = rcs.getString("native_home_cta_roundness").toFloatOrNull() ?: AppConfig.nativeHomeCtaRoundness
                // Boolean flags overwrite the stored value on every fetch, including with the
                // default false when the key is absent.
                AppConfig.showNativeLanguageOb = rcs.getBoolean("show_native_language_ob")
                AppConfig.showNativeInterest = rcs.getBoolean("show_native_interest")
                AppConfig.nativeLanguageCtaBottom = rcs.getBoolean("native_language_cta_bottom")
                AppConfig.nativeLanguageCtaBtnColor = rcs.getString("native_language_cta_btn_color")
                AppConfig.nativeLanguageCtaTextColor = rcs.getString("native_language_cta_text_color")
                AppConfig.nativeLanguageCtaRoundness = rcs.getString("native_language_cta_roundness").toFloatOrNull() ?: AppConfig.nativeLanguageCtaRoundness
                AppConfig.showExitInterAd = rcs.getBoolean("show_exit_inter_ad")
                AppConfig.nativeExitStrategy = rcs.getLong("native_exit_strategy").toInt()
                rcs.getBoolean("native_exit_cta_bottom")
                AppConfig.nativeExitCtaBtnColor = rcs.getString("native_exit_cta_btn_color")
                AppConfig.nativeExitCtaTextColor = rcs.getString("native_exit_cta_text_color")
                AppConfig.nativeExitCtaRoundness = rcs.getString("native_exit_cta_roundness").toFloatOrNull() ?: AppConfig.nativeExitCtaRoundness
                rcs.getBoolean("show_native_trending")
                AppConfig.nativeTrendingCtaBottom = rcs.getBoolean("native_trending_cta_bottom")
                AppConfig.nativeTrendingCtaBtnColor = rcs.getString("native_trending_cta_btn_color")
                AppConfig.nativeTrendingCtaTextColor = rcs.getString("native_trending_cta_text_color")
                AppConfig.nativeTrendingCtaRoundness = rcs.getString("native_trending_cta_roundness").toFloatOrNull() ?: AppConfig.nativeTrendingCtaRoundness
                rcs.getBoolean("show_native_download")
                rcs.getBoolean("native_download_cta_bottom")
                AppConfig.nativeDownloadCtaBtnColor = rcs.getString("native_download_cta_btn_color")
                AppConfig.nativeDownloadCtaTextColor = rcs.getString("native_download_cta_text_color")
                AppConfig.nativeDownloadCtaRoundness = rcs.getString("native_download_cta_roundness").toFloatOrNull() ?: AppConfig.nativeDownloadCtaRoundness
                rcs.getBoolean("show_native_progress")
                rcs.getBoolean("native_progress_cta_bottom")
                rcs.getString("native_progress_cta_btn_color")
                rcs.getString("native_progress_cta_text_color")
                // The parsed value is thrown away, but the parse still runs. A bad string under an
                // unused key gives null and is ignored.
                rcs.getString("native_progress_cta_roundness").toFloatOrNull()
                rcs.getBoolean("show_native_social_media")
                AppConfig.nativeSocialMediaCtaBottom = rcs.getBoolean("native_social_media_cta_bottom")
                AppConfig.nativeSocialMediaCtaBtnColor = rcs.getString("native_social_media_cta_btn_color")
                AppConfig.nativeSocialMediaCtaTextColor = rcs.getString("native_social_media_cta_text_color")
                AppConfig.nativeSocialMediaCtaRoundness = rcs.getString("native_social_media_cta_roundness").toFloatOrNull() ?: AppConfig.nativeSocialMediaCtaRoundness
                // toIntOrNull accepts only whole numbers: "2.0" or "" gives null, and the field then
                // keeps its previous value.
                AppConfig.nativeBannerCollapsible = rcs.getString("native_banner_collapsible").toIntOrNull() ?: AppConfig.nativeBannerCollapsible
                AppConfig.showNativeDownloadBottomSheet = rcs.getBoolean("show_native_download_bottom_sheet")
                AppConfig.nativeDownloadBottomSheetCtaBtnColor = rcs.getString("native_download_bottom_sheet_cta_btn_color")
                AppConfig.nativeDownloadBottomSheetCtaTextColor = rcs.getString("native_download_bottom_sheet_cta_text_color")
                AppConfig.nativeDownloadBottomSheetCtaRoundness = rcs.getString("native_download_bottom_sheet_cta_roundness").toFloatOrNull() ?: AppConfig.nativeDownloadBottomSheetCtaRoundness
                rcs.getString("native_settings_cta_btn_color")
                rcs.getString("native_settings_cta_text_color")
                rcs.getString("native_settings_cta_roundness").toFloatOrNull()
                rcs.getString("native_supported_devices_cta_btn_color")
                rcs.getString("native_supported_devices_cta_text_color")
                rcs.getString("native_supported_devices_cta_roundness").toFloatOrNull()
                rcs.getString("native_help_cta_btn_color")
                rcs.getString("native_help_cta_text_color")
                rcs.getString("native_help_cta_roundness").toFloatOrNull()
                rcs.getString("native_browser_cta_btn_color")
                rcs.getString("native_browser_cta_text_color")
                rcs.getString("native_browser_cta_roundness").toFloatOrNull()
                rcs.getBoolean("show_new_user_guide")
                rcs.getLong("welcome_native")
                rcs.getLong("home_native_strategy")
                rcs.getLong("step1_native_strategy")
                rcs.getLong("step2_native_strategy")
                rcs.getLong("step3_native_strategy")
                rcs.getLong("sup_device_native_strategy")
                rcs.getLong("app_setting_native_strategy")
                rcs.getLong("browser_setting_native_strategy")
                AppConfig.showSocialMediaAd = rcs.getBoolean("social_media_icons")
                AppConfig.canShowPremium = rcs.getBoolean("can_show_premium")
                AppConfig.premiumDialogShowFirst = rcs.getBoolean("premium_dialog_show_first")
                rcs.getLong("premium_close_btn_strategy")
                rcs.getLong("onboarding_inapp_screen")
                rcs.getLong("in_app_ob_screen")
                rcs.getBoolean("interstitial_on_download")
                rcs.getLong("app_flow_strategy")
                rcs.getString("insta_scrapper_base_url_new")
                rcs.getLong("ob_feature_screens")
                // Same Long-to-Int narrowing as capping_time: only the low 32 bits are kept.
                AppConfig.featureOb1 = rcs.getLong("feature_ob_1").toInt()
                AppConfig.featureOb2 = rcs.getLong("feature_ob_2").toInt()
                rcs.getLong("feature_ob_3")
                AppConfig.obFullScreenNative = rcs.getBoolean("ob_full_screen_native")
                // The double is truncated toward zero, so 2.9 becomes 2 and -1.5 becomes -1; NaN
                // becomes 0.
                AppConfig.introScreenStrategy1 = rcs.getDouble("intro_screen_strategy1").toInt()
                // Ad unit ids are copied as raw strings; an absent key stores an empty id.
                AppConfig.languageObBannerId = rcs.getString("language_ob_banner_id")
                AppConfig.downloadScreenNativeAdSize = rcs.getString("download_screen_native_ad_size")
                AppConfig.playerScreenNativeAdSize = rcs.getString("player_screen_native_ad_size")
                AppConfig.languageObAdId = rcs.getString("language_ob_ad_id")
                AppConfig.onboardingFullScreenNativeAdId = rcs.getString("onboarding_full_screen_native_ad_id")
                AppConfig.showAppOpen = rcs.getBoolean("show_app_open")
                AppConfig.appOpenAdId = rcs.getString("app_open_ad_id")
                AppConfig.showInterstitialSplashAd = rcs.getBoolean("show_interstitial_splash_ad")
                AppConfig.interstitialSplashAdId = rcs.getString("interstitial_splash_ad_id")
                AppConfig.showInterAllAppAd = rcs.getBoolean("show_inter_all_app_ad")
                AppConfig.interAllAppId = rcs.getString("inter_all_app_id")
                AppConfig.canShowNativeHomeAd = rcs.getBoolean("can_show_native_home_ad")
                AppConfig.canShowHomeDownloadBottomSheetAd = rcs.getBoolean("can_show_home_download_bottom_sheet_ad")
                AppConfig.showHomeNativeAdWithMedia = rcs.getBoolean("show_home_native_ad_with_media")
                AppConfig.nativeHomeAdId = rcs.getString("native_home_ad_id")
                AppConfig.canShowDownloadCompletedNativeAd = rcs.getBoolean("can_show_download_completed_native_ad")
                AppConfig.canShowWatchTrendingDownloadBottomSheetNativeAd = rcs.getBoolean("can_show_watch_tending_download_bottom_sheet_native_ad")
                AppConfig.canShowDailymotionPlayerDownloadBottomSheetNativeAd = rcs.getBoolean("can_show_dailymotion_player_download_bottom_sheet_native_ad")
                AppConfig.canShowLanguageNativeAd = rcs.getBoolean("can_show_language_native_ad")
                AppConfig.canShowLanguageObNativeAd = rcs.getBoolean("can_show_language_ob_native_ad")
                AppConfig.canShowSelectedHashtagDownloadBottomSheetNativeAd = rcs.getBoolean("can_show_selected_hashtag_download_bottom_sheet_native_ad")
                AppConfig.canShowShortsDownloadBottomSheetNativeAd = rcs.getBoolean("can_show_shorts_download_bottom_sheet_native_ad")
                AppConfig.canShowSocialMediaNativeAd = rcs.getBoolean("can_show_social_media_native_ad")
                AppConfig.canShowSocialMediaDownloadBottomSheetNativeAd = rcs.getBoolean("can_show_social_media_download_bottom_sheet_native_ad")
                AppConfig.canShowTrendingScreenNativeAd = rcs.getBoolean("can_show_trending_screen_native_ad")
                AppConfig.canShowWatchMoviesDownloadBottomSheetNativeAd = rcs.getBoolean("can_show_watch_movies_download_bottom_sheet_native_ad")
                AppConfig.canShowAdaptiveBannerAd = rcs.getBoolean("can_show_adaptive_banner_ad")
                AppConfig.canShowWebViewDownloadBottomSheetNativeAd = rcs.getBoolean("can_show_web_view_download_bottom_sheet_native_ad")
                AppConfig.showSocialMediaNativeAdWithMedia = rcs.getBoolean("show_social_media_native_ad_with_media")
                AppConfig.showTrendingNativeAdWithMedia = rcs.getBoolean("show_trending_native_ad_with_media")
                AppConfig.showLanguageNativeAdWithMedia = rcs.getBoolean("show_language_native_ad_with_media")
                AppConfig.showLanguageObNativeAdWithMedia = rcs.getBoolean("show_language_ob_native_ad_with_media")
                AppConfig.showExitNativeWithMedia = rcs.getBoolean("show_exit_native_with_media")
                AppConfig.canShowNativeFullScreenScroll = rcs.getBoolean("can_show_native_full_screen_scroll")
                AppConfig.genericNativeAdId = rcs.getString("generic_native_ad_id")
                AppConfig.canShowNativeOb1Ad = rcs.getBoolean("can_show_native_ob_1_ad")
                AppConfig.nativeOb1AdId = rcs.getString("native_ob_1_ad_id")
                AppConfig.canShowNativeOb2Ad = rcs.getBoolean("can_show_native_ob_2_ad")
                AppConfig.nativeOb2AdId = rcs.getString("native_ob_2_ad_id")
                AppConfig.canShowPlayerNativeAd = rcs.getBoolean("can_show_player_native_ad")
                AppConfig.nativePlayerAdId = rcs.getString("native_player_ad_id")
                AppConfig.canShowDownloadScreenNativeAd = rcs.getBoolean("can_show_download_screen_native_ad")
                AppConfig.nativeDownloadScreenAdId = rcs.getString("native_download_screen_ad_id")
                AppConfig.canShowExitScreenNativeAd = rcs.getBoolean("can_show_exit_screen_native_ad")
                AppConfig.nativeExitScreenAdId = rcs.getString("native_exit_screen_ad_id")
                AppConfig.exitBannerAdId = rcs.getString("exit_banner_ad_id")
                AppConfig.nativeScrollAdId = rcs.getString("native_scroll_ad_id")
                AppConfig.adaptiveBannerAdId = rcs.getString("adaptive_banner_ad_id")
                // Both premium values are doubles truncated to Int in the same way, for example
                // 3.7 becomes 3.
                AppConfig.premiumPosition = rcs.getDouble("premium_position").toInt()
                rcs.getDouble("system_nav")
                AppConfig.premiumCross = rcs.getDouble("premium_cross").toInt()
                // Kept as a Double without truncation, unlike the other numeric values read with
                // getDouble.
                AppConfig.currencyThreshold = rcs.getDouble("currency_threshold")
                // Called last, after every field above has been written, so code run by
                // onSplashReady sees the new config. If no holder instance is set, the safe call
                // skips the signal and the config is still stored.
                DispatcherHolder.instance?.onSplashReady()
            }

            // Returns true only when the activity is in picture-in-picture mode. In that case the
            // static inPipMode flag is cleared before finish is called.
            4 -> {
                val vpa = receiver as VideoPlayerActivity
                // The argument must be a non-null Boolean; anything else throws here before any
                // state changes.
                val isInPip = p1 as Boolean
                if (isInPip) {
                    VideoPlayerActivity.inPipMode = false
                    vpa.finish()
                    return true
                }
                return false
            }

            // Opens the player for one URL from the DailyMotion dialog; cases 11 and 14 do the
            // same from other fragments.
            5 -> {
                val dmp = receiver as DailyMotionPlayer
                val url = p1 as String
                // The local and URL list modes are switched off and their lists emptied before the
                // URL is set, so both lists are empty and both list modes are off when the URL is
                // handed on.
                VideoPlayerActivity.isLocalMode = false
                VideoPlayerActivity.playlistItems.clear()
                VideoPlayerActivity.isUrlMode = false
                VideoPlayerActivity.urlList.clear()
                VideoPlayerActivity.isDownloading = true
                setVideoPlayerField(url)
                val act = dmp.activity
                // If the fragment has no activity, or its activity is not MainActivity, no screen
                // is started, but the static player fields above have already been changed.
                if (act != null && act is MainActivity) {
                    dmp.startActivity(Intent(act, VideoPlayerActivity::class.java))
                }
            }

            // Returns true for a download that is in progress and whose id is not in the pending
            // list. For example, with pending ids 4 and 7, an in-progress download with id 9 gives
            // true, id 7 gives false, and any download whose inProgress is false or null gives
            // false.
            6 -> {
                val pending = receiver as List<PendingDownload>
                val download = p1 as DownloadModel
                if (download.inProgress == true) {
                    // An empty pending list matches no id, so every in-progress download passes.
                    if (pending.isEmpty()) return true
                    for (item in pending) {
                        if (item.downloadId == download.downloadId) return false
                    }
                    return true
                }
                return false
            }

            // Returns true for a finished download whose id is not in the set. Only inProgress
            // exactly false counts: null gives false. With the set {3, 5}, a finished download
            // with id 4 passes and one with id 5 does not. A null id matches only if the set holds
            // null.
            7 -> {
                val results = receiver as Set<Int?>
                val download = p1 as DownloadModel
                return download.inProgress == false &&
                       !results.contains(download.downloadId)
            }

            // Toggles each layout on its own current state: VISIBLE becomes GONE, and any other
            // state, GONE or INVISIBLE, becomes VISIBLE. The log line runs on every call, taps or
            // not.
            8 -> {
                val gvf = receiver as GalleryViewerFragment
                val singleTapDetected = p1 as Boolean
                Log.d("SINGLE_TAP_TAG", "onViewCreated: Tap detected $singleTapDetected")
                if (singleTapDetected) {
                    gvf.binding.bottomLayout.visibility =
                        if (gvf.binding.bottomLayout.visibility == View.VISIBLE) {
                            View.GONE
                        } else {
                            View.VISIBLE
                        }
                    gvf.binding.headerLayout.visibility =
                        if (gvf.binding.headerLayout.visibility == View.VISIBLE) {
                            View.GONE
                        } else {
                            View.VISIBLE
                        }
                }
            }

            // Only status 0 puts the adapter into waiting mode; null and every other value clear
            // it. notifyDataSetChanged rebinds all rows, so the flag shows in each row.
            9 -> {
                val pf = receiver as ProgressFragment
                val status = p1 as Int?
                if (status == null || status != 0) {
                    pf.progressAdapter.isWaitingForNetwork = false
                    pf.progressAdapter.notifyDataSetChanged()
                } else {
                    pf.progressAdapter.isWaitingForNetwork = true
                    pf.progressAdapter.notifyDataSetChanged()
                }
            }

            // Status 0 shows the retry layout and hides the pager; null or any other value does
            // the reverse. Both views are set on each call, so exactly one of the two is visible
            // afterwards.
            10 -> {
                val svf = receiver as ShortsViewFragment
                val state = p1 as Int?
                svf.binding.retryLayout.root.visibility =
                    if (state != null && state == 0) View.VISIBLE else View.GONE
                if (state == null || state != 0) {
                    svf.binding.viewPager.visibility = View.VISIBLE
                } else {
                    svf.binding.viewPager.visibility = View.GONE
                }
            }

            11 -> {
                val smdf = receiver as SocialMediaDownloadFragment
                val url = p1 as String
                VideoPlayerActivity.isLocalMode = false
                VideoPlayerActivity.playlistItems.clear()
                VideoPlayerActivity.isUrlMode = false
                VideoPlayerActivity.urlList.clear()
                VideoPlayerActivity.isDownloading = true
                setVideoPlayerField(url)
                val act = smdf.activity
                if (act != null && act is MainActivity) {
                    smdf.startActivity(Intent(act, VideoPlayerActivity::class.java))
                }
            }

            // Same rule as case 10: only status 0 shows the connect prompt, and null or any other
            // value hides it.
            12 -> {
                val tf = receiver as TrendingFragment
                val status = p1 as Int?
                tf.binding.connectInternet.root.visibility =
                    if (status != null && status == 0) View.VISIBLE else View.GONE
            }

            // The video id and title go into DailyMotionPlayer's static fields just before the
            // dialog is built without arguments. The dialog is shown through the parent fragment
            // manager under the tag "MyDialog".
            13 -> {
                val vavf = receiver as ViewAllVidsFragment
                val video = p1 as DailyMotionVideo
                DailyMotionPlayer.videoId = video.id
                DailyMotionPlayer.videoTitle = video.title
                DailyMotionPlayer()
                    .show(vavf.parentFragmentManager, "MyDialog")
            }

            14 -> {
                val wvf = receiver as WebViewFragment
                val url = p1 as String
                VideoPlayerActivity.isLocalMode = false
                VideoPlayerActivity.playlistItems.clear()
                VideoPlayerActivity.isUrlMode = false
                VideoPlayerActivity.urlList.clear()
                VideoPlayerActivity.isDownloading = true
                setVideoPlayerField(url)
                val act = wvf.activity
                if (act != null && act is MainActivity) {
                    wvf.startActivity(Intent(act, VideoPlayerActivity::class.java))
                }
            }

            // Does nothing unless permission is granted and the fragment is attached to an
            // activity. The parent fragment must be a WhatsappBaseFragment, or the cast throws
            // outside the try block.
            15 -> {
                val af = receiver as AudioFragment
                val hasPermission = p1 as Boolean
                if (hasPermission) {
                    val act = af.activity
                    if (act != null) {
                        val parent = af.parentFragment as WhatsappBaseFragment
                        val viewModel: WhatsAppMediaViewModel = parent.statusViewModel
                        val stateFlow = viewModel.state
                        // The state is set to Loading before the new flow is built, so an earlier
                        // error or result is replaced before loading starts.
                        stateFlow.value = WhatsappLoading
                        // An exception thrown while the flow is created or launched is published
                        // as WhatsappError instead of escaping the observer. A null message falls
                        // back to "unexpected error".
                        try {
                            val flow = viewModel.repository
                                .createImageStatusFlow(act)
                            // Each emitted item is passed to a StateMachineLambda built for this
                            // view model with id 22; cases 16 and 17 use 23 and 25 with their own
                            // view models.
                            val lambda = StateMachineLambda(viewModel, null, 22)
                            val collecting = flow.onEach(lambda as suspend (Any?) -> Unit)
                            val scope = viewModel.viewModelScope
                            // The collection runs in viewModelScope, so it ends when the view
                            // model is cleared. The Job returned by launchIn is not kept, and each
                            // call with permission granted launches another collection.
                            collecting.launchIn(scope)
                            // Returning here skips the catch block; the value is Unit, the same as
                            // the final return.
                            return Unit
                        } catch (e: Exception) {
                            // Only exceptions thrown while the flow is built or launched reach
                            // this catch. An exception thrown later, during collection, happens
                            // inside the launched coroutine and is not caught here.
                            stateFlow.value = WhatsappError(e.message ?: "unexpected error")
                        }
                    }
                }
            }

            16 -> {
                val imgf = receiver as ImagesFragment
                val hasPermission = p1 as Boolean
                // This log line runs on every call, whether permission is granted or not.
                Log.d("WHATSAPP_IMAGES_FRAGMENT", "observer called")
                if (hasPermission) {
                    val act = imgf.activity
                    if (act != null) {
                        val parent = imgf.parentFragment as WhatsappBaseFragment
                        // Uses the parent's chatViewModel, while case 15 uses statusViewModel and
                        // case 17 uses primaryViewModel, so each tab drives a separate state flow.
                        val saViewModel: StatusDownloadViewModel =
                            parent.chatViewModel
                        val sf = saViewModel.state
                        // As in case 15, the state is reset to Loading first, and failures in the
                        // calls below become WhatsappError.
                        sf.value = WhatsappLoading
                        try {
                            val flow = saViewModel.repository
                                .createImageStatusFlow(act)
                            val lambda = StateMachineLambda(saViewModel, null, 23)
                            val cf = flow.onEach(lambda as suspend (Any?) -> Unit)
                            val scope = saViewModel.viewModelScope
                            cf.launchIn(scope)
                            return Unit
                        } catch (e: Exception) {
                            sf.value = WhatsappError(e.message ?: "unexpected error")
                        }
                    }
                }
            }

            17 -> {
                val vf = receiver as VideosFragment
                val hasPermission = p1 as Boolean
                if (hasPermission) {
                    val act = vf.activity
                    if (act != null) {
                        val parent = vf.parentFragment as WhatsappBaseFragment
                        // Reads from primaryViewModel but builds its flow with the same
                        // createImageStatusFlow call as the other two tabs.
                        val mediaVModel: MediaViewModel = parent.primaryViewModel
                        val sf = mediaVModel.state
                        // As in case 15, the state is reset to Loading first, and failures in the
                        // calls below become WhatsappError.
                        sf.value = WhatsappLoading
                        try {
                            val flow = mediaVModel.repository
                                .createImageStatusFlow(act)
                            val lambda = StateMachineLambda(mediaVModel, null, 25)
                            val cf = flow.onEach(lambda as suspend (Any?) -> Unit)
                            val scope = mediaVModel.viewModelScope
                            cf.launchIn(scope)
                            return Unit
                        } catch (e: Exception) {
                            sf.value = WhatsappError(e.message ?: "unexpected error")
                        }
                    }
                }
            }

            // A non-null file gives the saved message and null gives the generic error. Both
            // snackbars are anchored on the gallery's view pager, whose binding view must be a
            // ViewPager2, or the cast throws.
            18 -> {
                val wgf = receiver as WhatsappGalleryFragment
                val copiedFile = p1 as File?
                if (copiedFile != null) {
                    val msg = wgf.getString(R.string.file_saved_whatsapp_local)
                    wgf.showSnackBar(msg, wgf.binding.wsViewpager as ViewPager2)
                } else {
                    val msg = wgf.getString(R.string.something_went_wrong)
                    wgf.showSnackBar(msg, wgf.binding.wsViewpager as ViewPager2)
                }
            }

            else -> {
                // Navigation's FragmentNavigator builds its own view-lifecycle observer for each
                // back stack entry (library internals); nothing is left to do here.
            }
        }

        // The result for cases 0 to 3, 5, 8 to 18 and else. Cases 4, 6 and 7 return their Boolean
        // before this line, and 15 to 17 return Unit early once the collection is launched.
        return Unit
    }
}
