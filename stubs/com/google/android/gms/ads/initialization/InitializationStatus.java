// Stand-in for AdMob's InitializationStatus (play-services-ads is not served). No mediation
// adapters exist here, so it reports nothing.
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
