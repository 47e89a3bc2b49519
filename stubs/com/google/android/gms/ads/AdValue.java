// Stand-in for AdMob's AdValue (play-services-ads is not served). Ads never fill, so no paid event
// and no value is ever reported.
package com.google.android.gms.ads;

public abstract class AdValue {
    public abstract long getValueMicros();

    public abstract String getCurrencyCode();
}
