// Stand-in for AdMob's AdMobAdapter (play-services-ads is not served). Callers only name the class
// when adding network extras to a request.
package com.google.ads.mediation.admob;

public final class AdMobAdapter {
    private AdMobAdapter() {
    }
}
