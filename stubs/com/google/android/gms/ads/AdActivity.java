// Stand-in for AdMob's AdActivity (play-services-ads is not served). Ads never fill here, so it is
// never started; callers only test whether an activity is one.
package com.google.android.gms.ads;

import android.app.Activity;

public final class AdActivity extends Activity {
}
