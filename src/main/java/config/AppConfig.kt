package config

/**
 * Remote-config values the app reads (ad unit ids, native-ad colours, flags) plus the few pieces of
 * ad state that screens share. CallbackDispatcher kind 3 copies the fetched remote config into the
 * first block; until a fetch succeeds the defaults below apply. Ad flags default to on (the ads then
 * simply never fill); ad unit ids default to empty, as no remote value has been fetched.
 */
object AppConfig {
    // ---- Copied from remote config by CallbackDispatcher kind 3 (key in the comment) ----
    /** capping_time: seconds that must pass after an interstitial before the next one. */
    @JvmField var cappingTime: Int = 30

    /** native_home_strategy / native_exit_strategy: which native layout the screen uses. */
    @JvmField var nativeHomeStrategy: Int = 1
    @JvmField var nativeExitStrategy: Int = 1

    // native_<screen>_cta_btn_color / _cta_text_color / _cta_roundness / _cta_bottom
    @JvmField var nativeHomeCtaBtnColor: String = DEFAULT_CTA_COLOR
    @JvmField var nativeHomeCtaTextColor: String = DEFAULT_CTA_TEXT_COLOR
    @JvmField var nativeHomeCtaRoundness: Float = DEFAULT_CTA_ROUNDNESS
    @JvmField var nativeLanguageCtaBottom: Boolean = true
    @JvmField var nativeLanguageCtaBtnColor: String = DEFAULT_CTA_COLOR
    @JvmField var nativeLanguageCtaTextColor: String = DEFAULT_CTA_TEXT_COLOR
    @JvmField var nativeLanguageCtaRoundness: Float = DEFAULT_CTA_ROUNDNESS
    @JvmField var nativeExitCtaBtnColor: String = DEFAULT_CTA_COLOR
    @JvmField var nativeExitCtaTextColor: String = DEFAULT_CTA_TEXT_COLOR
    @JvmField var nativeExitCtaRoundness: Float = DEFAULT_CTA_ROUNDNESS
    @JvmField var nativeTrendingCtaBottom: Boolean = true
    @JvmField var nativeTrendingCtaBtnColor: String = DEFAULT_CTA_COLOR
    @JvmField var nativeTrendingCtaTextColor: String = DEFAULT_CTA_TEXT_COLOR
    @JvmField var nativeTrendingCtaRoundness: Float = DEFAULT_CTA_ROUNDNESS
    @JvmField var nativeDownloadCtaBtnColor: String = DEFAULT_CTA_COLOR
    @JvmField var nativeDownloadCtaTextColor: String = DEFAULT_CTA_TEXT_COLOR
    @JvmField var nativeDownloadCtaRoundness: Float = DEFAULT_CTA_ROUNDNESS
    @JvmField var nativeSocialMediaCtaBottom: Boolean = true
    @JvmField var nativeSocialMediaCtaBtnColor: String = DEFAULT_CTA_COLOR
    @JvmField var nativeSocialMediaCtaTextColor: String = DEFAULT_CTA_TEXT_COLOR
    @JvmField var nativeSocialMediaCtaRoundness: Float = DEFAULT_CTA_ROUNDNESS
    @JvmField var nativeDownloadBottomSheetCtaBtnColor: String = DEFAULT_CTA_COLOR
    @JvmField var nativeDownloadBottomSheetCtaTextColor: String = DEFAULT_CTA_TEXT_COLOR
    @JvmField var nativeDownloadBottomSheetCtaRoundness: Float = DEFAULT_CTA_ROUNDNESS

    /** show_native_language_ob / show_native_interest */
    @JvmField var showNativeLanguageOb: Boolean = true
    @JvmField var showNativeInterest: Boolean = true

    /** show_exit_inter_ad */
    @JvmField var showExitInterAd: Boolean = true

    /** native_banner_collapsible: 0 no banner, 1 adaptive banner, 2 collapsible banner. */
    @JvmField var nativeBannerCollapsible: Int = 1

    /** show_native_download_bottom_sheet: master switch for the native ad of every download sheet. */
    @JvmField var showNativeDownloadBottomSheet: Boolean = true

    /** social_media_icons */
    @JvmField var showSocialMediaAd: Boolean = true

    /** can_show_premium / premium_dialog_show_first */
    @JvmField var canShowPremium: Boolean = true
    @JvmField var premiumDialogShowFirst: Boolean = false

    /** feature_ob_1 / feature_ob_2: native-ad status of the two onboarding feature screens (1 = show). */
    @JvmField var featureOb1: Int = 1
    @JvmField var featureOb2: Int = 1

    /** ob_full_screen_native */
    @JvmField var obFullScreenNative: Boolean = true

    /** intro_screen_strategy1: which onboarding screen comes first (0, 1 or 2). */
    @JvmField var introScreenStrategy1: Int = 0

    @JvmField var languageObBannerId: String = ""
    @JvmField var downloadScreenNativeAdSize: String = "3a"
    @JvmField var playerScreenNativeAdSize: String = "3a"
    @JvmField var languageObAdId: String = ""
    @JvmField var onboardingFullScreenNativeAdId: String = ""

    @JvmField var showAppOpen: Boolean = true
    @JvmField var appOpenAdId: String = ""
    @JvmField var showInterstitialSplashAd: Boolean = true
    @JvmField var interstitialSplashAdId: String = ""
    @JvmField var showInterAllAppAd: Boolean = true
    @JvmField var interAllAppId: String = ""

    @JvmField var canShowNativeHomeAd: Boolean = true
    @JvmField var canShowHomeDownloadBottomSheetAd: Boolean = true
    @JvmField var showHomeNativeAdWithMedia: Boolean = true
    @JvmField var nativeHomeAdId: String = ""
    @JvmField var canShowDownloadCompletedNativeAd: Boolean = true
    @JvmField var canShowWatchTrendingDownloadBottomSheetNativeAd: Boolean = true
    @JvmField var canShowDailymotionPlayerDownloadBottomSheetNativeAd: Boolean = true
    @JvmField var canShowLanguageNativeAd: Boolean = true
    @JvmField var canShowLanguageObNativeAd: Boolean = true
    @JvmField var canShowSelectedHashtagDownloadBottomSheetNativeAd: Boolean = true
    @JvmField var canShowShortsDownloadBottomSheetNativeAd: Boolean = true
    @JvmField var canShowSocialMediaNativeAd: Boolean = true
    @JvmField var canShowSocialMediaDownloadBottomSheetNativeAd: Boolean = true
    @JvmField var canShowTrendingScreenNativeAd: Boolean = true
    @JvmField var canShowWatchMoviesDownloadBottomSheetNativeAd: Boolean = true
    @JvmField var canShowAdaptiveBannerAd: Boolean = true
    @JvmField var canShowWebViewDownloadBottomSheetNativeAd: Boolean = true
    @JvmField var showSocialMediaNativeAdWithMedia: Boolean = true
    @JvmField var showTrendingNativeAdWithMedia: Boolean = true
    @JvmField var showLanguageNativeAdWithMedia: Boolean = true
    @JvmField var showLanguageObNativeAdWithMedia: Boolean = true
    @JvmField var showExitNativeWithMedia: Boolean = true
    @JvmField var canShowNativeFullScreenScroll: Boolean = true
    @JvmField var genericNativeAdId: String = ""
    @JvmField var canShowNativeOb1Ad: Boolean = true
    @JvmField var nativeOb1AdId: String = ""
    @JvmField var canShowNativeOb2Ad: Boolean = true
    @JvmField var nativeOb2AdId: String = ""
    @JvmField var canShowPlayerNativeAd: Boolean = true
    @JvmField var nativePlayerAdId: String = ""
    @JvmField var canShowDownloadScreenNativeAd: Boolean = true
    @JvmField var nativeDownloadScreenAdId: String = ""
    @JvmField var canShowExitScreenNativeAd: Boolean = true
    @JvmField var nativeExitScreenAdId: String = ""
    @JvmField var exitBannerAdId: String = ""
    @JvmField var nativeScrollAdId: String = ""
    @JvmField var adaptiveBannerAdId: String = ""

    /** premium_position / premium_cross: where the premium entry sits and when its close button shows. */
    @JvmField var premiumPosition: Int = 0
    @JvmField var premiumCross: Int = 0

    /** currency_threshold: ad revenue (in the ad currency) after which the revenue event is sent. */
    @JvmField var currencyThreshold: Double = 0.01

    // ---- Values screens read that the remote-config copy does not set (defaults only) ----
    /** Master ad switch. */
    @JvmField var adsEnabled: Boolean = true
    @JvmField var languageNativeAdId: String = ""
    @JvmField var isDownloadDialogNativeEnabled: Boolean = true
    @JvmField var variant: String = "3a"
    @JvmField var onboardingMode: Int = 1
    @JvmField var onboardingExitMode: Int = 0
    @JvmField var onboardingState: Int = 0
    @JvmField var onboardingStep: Int = 1
    @JvmField var onboardingAdMode: Int = 1
    @JvmField var can_show_onb_onduo_analytic: Boolean = true
    @JvmField var premiumVariant: Int = 0
    @JvmField var skipNotificationPermission: Boolean = false
    @JvmField var skipStartupTask: Boolean = false
    @JvmField var useUrlLookup: Boolean = true
    @JvmField var useNativeStyleB: Boolean = true

    // Full-screen (shorts) native ad styling
    @JvmField var adColor: String = "#000000"
    @JvmField var adTextColor: String = DEFAULT_CTA_TEXT_COLOR
    @JvmField var adCornerRadius: Float = DEFAULT_CTA_ROUNDNESS

    // ---- Shared ad state (not remote config) ----
    @JvmField var isInterstitialShowing: Boolean = false
    @JvmField var lastInterstitialDismissTime: Long = 0L
    @JvmField var isFullScreenNativeShowing: Boolean = false
    @JvmField var isFullScreenAdShowing: Boolean = false
    @JvmField var lastAdDismissTime: Long = 0L
    @JvmField var isAppOpenPaused: Boolean = false
    @JvmField var isAppOpenBlocked: Boolean = false
    @JvmField var isPlayerReady: Boolean = false
    @JvmField var homeCreateViewFlag: Boolean = true
    @JvmField var homeViewCreatedFlag: Boolean = true
    @JvmField var checkSplashAdPref: Boolean = true
    @JvmField var can_show_analytic: Boolean = false
    @JvmField var premiumScreenShown: Boolean = false
    @JvmField var showOnboarding: Boolean = true
    @JvmField var isSplashShowing: Boolean = false
    @JvmField var splashAdShown: Boolean = false

    const val DEFAULT_CTA_COLOR = "#1A73E8"
    const val DEFAULT_CTA_TEXT_COLOR = "#FFFFFF"
    const val DEFAULT_CTA_ROUNDNESS = 8f
}
