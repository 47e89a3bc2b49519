// Stand-in for AdMob's NativeAd (play-services-ads is not served). Ads never fill here, so no
// instance is ever handed to the app.
package com.google.android.gms.ads.nativead;

public abstract class NativeAd {
}
