package app.ads;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;

/**
 * Listener for ad and screen events. Every method does nothing by default; a listener overrides
 * the events it cares about (an interstitial's dismissal and impression, a native ad's load, or the
 * host screen's back/pause/resume/exit events).
 */
public interface AdEventListener {
    default void onAdDismissed() {
    }
    default void onAdImpression() {
    }
    default void onAdShowed() {
    }
    default void onAdFailedToShow() {
    }
    default void onAdLoaded(NativeAd p0) {
    }
    default void onAdFailedToLoad(LoadAdError p0) {
    }
    default void onAdSkipped() {
    }
    default void onBack() {
    }
    default void onPause() {
    }
    default void onResume() {
    }
    default void onDestroy() {
    }
    default void onExitConfirmed() {
    }
    default void onExitRequested() {
    }
    default void onTrendingStart() {
    }
    default void onTrendingStop() {
    }
    default void onTrendingRefresh() {
    }
}
