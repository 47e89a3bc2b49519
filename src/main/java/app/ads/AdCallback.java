/*
 * Declares ad, logging and purchase events as default methods with empty bodies, on top of
 * AdEventListener's, so an implementer overrides only what it handles and every other call does
 * nothing. Neither interface has an abstract method, so AdCallback cannot be written as a lambda;
 * Kotlin callers use an object expression. Many names come as overloads taking nothing, a NativeAd
 * or a String. The caller's argument type picks one at compile time, so overriding one overload
 * never catches calls to another.
 */
package app.ads;

import android.os.Bundle;
import com.google.android.gms.ads.nativead.NativeAd;

/**
 * Callback for ad loading, showing and logging events (native, banner, interstitial, app-open,
 * rewarded) and for purchase events. Every method does nothing by default; implementers override
 * the events they handle. showNativeAd is called when a native ad a screen waits for has loaded.
 */
public interface AdCallback extends AdEventListener {
    /**
     * The log methods receive only a message text; with empty bodies, a callback that overrides
     * none of them records nothing.
     */
    default void logAdClick(String p0) {
    }
    default void logAdClosed(String p0) {
    }
    default void logAdDebug(String p0) {
    }
    default void logAdDismiss(String p0) {
    }
    default void logAdError(String p0) {
    }
    default void logAdEvent(String p0) {
    }
    default void logAdFailure(String p0) {
    }
    default void logAdImpression(String p0) {
    }
    default void logAdInfo(String p0) {
    }
    default void logAdLoad(String p0) {
    }
    default void logAdLoadError(String p0) {
    }
    default void logAdOpen(String p0) {
    }
    default void logAdRequest(String p0) {
    }
    default void logAdReward(String p0) {
    }
    default void logAdShow(String p0) {
    }
    /**
     * Takes a Bundle as well as a String; the default leaves both untouched, so nothing reads the
     * Bundle unless this is overridden.
     */
    default void logBillingEvent(Bundle p0, String p1) {
    }
    default void logError(String p0) {
    }
    default void logInfo(String p0) {
    }
    default void logNativeAdClicked(NativeAd p0) {
    }
    default void logNativeAdClosed(NativeAd p0) {
    }
    default void logNativeAdFailed(NativeAd p0) {
    }
    default void logNativeAdImpression(NativeAd p0) {
    }
    default void logNativeAdShown(NativeAd p0) {
    }
    default void logPurchase() {
    }
    default void logWarning(String p0) {
    }
    default void onAdAlreadyLoaded(String p0) {
    }
    default void onAdAlreadyLoading(String p0) {
    }
    default void onAdAttached() {
    }
    /**
     * Passing a null literal to this name is ambiguous between the NativeAd and String overloads
     * and does not compile without a cast; the same holds for the other names that take both.
     */
    default void onAdClicked(NativeAd p0) {
    }
    default void onAdClicked(String p0) {
    }
    /**
     * With three forms, a callback that must react to every close overrides all three.
     */
    default void onAdClosed() {
    }
    default void onAdClosed(NativeAd p0) {
    }
    default void onAdClosed(String p0) {
    }
    default void onAdClosedNative(NativeAd p0) {
    }
    default void onAdDestroyed() {
    }
    default void onAdDetached() {
    }
    default void onAdDisabled(String p0) {
    }
    /**
     * These sit beside the inherited no-argument onAdDismissed, which AdHelper.showInterstitial
     * calls when no ad can be shown and whose override runs its onDone continuation, so overriding
     * only these misses that signal.
     */
    default void onAdDismissed(NativeAd p0) {
    }
    default void onAdDismissed(String p0) {
    }
    default void onAdDisplayStarted(String p0) {
    }
    default void onAdError(String p0) {
    }
    default void onAdFailed(NativeAd p0) {
    }
    default void onAdFailed(String p0) {
    }
    /**
     * NativePreLoadAdManager calls this String form with the load error's message when a preload
     * fails; NativeAdRowCallback overrides it to hide its row.
     */
    default void onAdFailedToLoad(String p0) {
    }
    default void onAdFinished() {
    }
    default void onAdFlowFinished() {
    }
    default void onAdIdMissing(String p0) {
    }
    default void onAdImpression(NativeAd p0) {
    }
    default void onAdImpression(String p0) {
    }
    default void onAdImpressionA(NativeAd p0) {
    }
    default void onAdImpressionB(NativeAd p0) {
    }
    default void onAdLeftApp(String p0) {
    }
    default void onAdLoadError(String p0) {
    }
    default void onAdLoadFailed(String p0) {
    }
    default void onAdLoadRequest(String p0) {
    }
    default void onAdLoadStarted(String p0) {
    }
    /**
     * Distinct from the inherited onAdLoaded(NativeAd), which is the form NativePreLoadAdManager
     * calls with the loaded ad; overriding this String form does not receive that ad.
     */
    default void onAdLoaded(String p0) {
    }
    default void onAdLoadedA(NativeAd p0) {
    }
    default void onAdLoadedB(NativeAd p0) {
    }
    default void onAdLoading(String p0) {
    }
    default void onAdOpened() {
    }
    default void onAdOpened(NativeAd p0) {
    }
    default void onAdOpened(String p0) {
    }
    default void onAdPaid(String p0) {
    }
    default void onAdPause() {
    }
    default void onAdPaused() {
    }
    default void onAdReady(NativeAd p0) {
    }
    default void onAdRefreshed() {
    }
    default void onAdRefreshed(NativeAd p0) {
    }
    default void onAdRequestFinished() {
    }
    default void onAdRequestStarted() {
    }
    default void onAdRequested(NativeAd p0) {
    }
    default void onAdRequested(String p0) {
    }
    default void onAdResume() {
    }
    default void onAdResumed() {
    }
    default void onAdRevenuePaid(NativeAd p0) {
    }
    default void onAdRewarded(String p0) {
    }
    default void onAdShowFailed(String p0) {
    }
    default void onAdShown() {
    }
    default void onAdShown(NativeAd p0) {
    }
    default void onAdShown(String p0) {
    }
    /**
     * Sits beside AdEventListener's no-argument onAdSkipped; which one runs depends on whether the
     * caller passes a String.
     */
    default void onAdSkipped(String p0) {
    }
    default void onAdStart() {
    }
    default void onAdStateChanged(String p0) {
    }
    default void onAdStatus(String p0) {
    }
    default void onAdTagged(String p0) {
    }
    default void onAdTimeout(String p0) {
    }
    default void onAdTracked(String p0) {
    }
    default void onAppOpenFailed(String p0) {
    }
    default void onAppOpenShowFailed(String p0) {
    }
    default void onBannerFailed(String p0) {
    }
    default void onBannerLoaded() {
    }
    default void onBannerLoaded(String p0) {
    }
    default void onBannerShowFailed(String p0) {
    }
    default void onDebug(String p0) {
    }
    default void onError(String p0) {
    }
    default void onEventTracked(String p0) {
    }
    default void onFailureNotice(String p0) {
    }
    default void onInfo(String p0) {
    }
    /**
     * Takes no argument, unlike the other interstitial events here, which carry a String.
     */
    default void onInterstitialAdNull() {
    }
    default void onInterstitialFailed(String p0) {
    }
    default void onInterstitialShowFailed(String p0) {
    }
    default void onInterstitialShown() {
    }
    default void onLoadError(String p0) {
    }
    default void onNativeAdClicked(NativeAd p0) {
    }
    default void onNativeAdClosed(NativeAd p0) {
    }
    default void onNativeAdDismissed(NativeAd p0) {
    }
    default void onNativeAdFailed(NativeAd p0) {
    }
    default void onNativeAdFailed(String p0) {
    }
    default void onNativeAdImpression(NativeAd p0) {
    }
    /**
     * Separate from onAdLoaded(NativeAd) and onNativeLoaded(NativeAd); taking the same argument
     * does not make these share a call.
     */
    default void onNativeAdLoaded(NativeAd p0) {
    }
    default void onNativeAdOpened(NativeAd p0) {
    }
    default void onNativeAdShown(NativeAd p0) {
    }
    default void onNativeClicked(NativeAd p0) {
    }
    default void onNativeClosed(NativeAd p0) {
    }
    default void onNativeFailed(String p0) {
    }
    default void onNativeImpression(NativeAd p0) {
    }
    default void onNativeLoaded(NativeAd p0) {
    }
    default void onNativeOpened(NativeAd p0) {
    }
    default void onNativeShown(NativeAd p0) {
    }
    default void onNoInternet(String p0) {
    }
    default void onNotice(String p0) {
    }
    default void onPremiumUser() {
    }
    default void onPurchaseCompleted() {
    }
    default void onPurchased() {
    }
    default void onRewardedFailed(String p0) {
    }
    default void onRewardedShowFailed(String p0) {
    }
    default void onSyncError(String p0) {
    }
    default void onWarning(String p0) {
    }
    default void showDebug(String p0) {
    }
    default void showError(String p0) {
    }
    default void showInfo(String p0) {
    }
    default void showMessage(String p0) {
    }
    /**
     * NativeAdRowCallback overrides this to place a loaded ad into its row; the default here drops
     * the ad.
     */
    default void showNativeAd(NativeAd p0) {
    }
    default void showNotice(String p0) {
    }
    default void showSuccess(String p0) {
    }
    /**
     * The show methods only receive text; with these defaults nothing is displayed unless an
     * implementer overrides them.
     */
    default void showWarning(String p0) {
    }
}
