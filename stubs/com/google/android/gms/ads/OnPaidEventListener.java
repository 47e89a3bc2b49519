// Stand-in for AdMob's OnPaidEventListener (play-services-ads is not served). Never called here.
package com.google.android.gms.ads;

public interface OnPaidEventListener {
    void onPaidEvent(AdValue adValue);
}
